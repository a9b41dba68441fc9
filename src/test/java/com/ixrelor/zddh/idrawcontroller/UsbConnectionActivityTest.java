/*
 * Runs the connection screens with the USB manager replaced by MachineFixture's recording shadow.
 * One test connects to a simulated USB machine and reads its status off the screen. The other
 * switches the connection type through the menu and checks which screen the next launch opens.
 */
package com.ixrelor.zddh.idrawcontroller;

import static com.ixrelor.zddh.idrawcontroller.MachineFixture.connect;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.launch;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.settle;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.storeConnectionType;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MachineFixture.RecordingUsbManager.class)
public class UsbConnectionActivityTest {

    @Test
    public void connectsToTheUsbMachineAndShowsItsStatus() {
        storeConnectionType("usbotg");
        MachineFixture.attachUsbMachine();
        ConnectionActivity activity = launch();
        assertEquals(UsbConnectionActivity.class, activity.getClass());

        connect(activity);
        activity.grblLink.sendCommand("G0 X4 Y2");
        settle(activity);
        List<String> header = texts(activity.binding.getRoot());
        // After G0 X4 Y2 the header shows the state, both positions to two decimals and the modal
        // groups. The collected texts serve as the failure message.
        assertTrue(header.toString(), header.containsAll(List.of("Idle", "4.00", "2.00", "G54 G21 G90")));
    }

    @Test
    public void switchingTheConnectionTypeStoresItForTheNextLaunch() {
        // With nothing stored, launch opens the Bluetooth screen.
        ConnectionActivity bluetooth = launch();
        shadowOf(bluetooth).clickMenuItem(R.id.action_switch_connection_type);
        assertTrue(bluetooth.isFinishing());
        assertEquals(UsbConnectionActivity.class, launch().getClass());

        // The menu item toggles, so a second switch returns to Bluetooth.
        shadowOf(launch()).clickMenuItem(R.id.action_switch_connection_type);
        assertEquals(BluetoothConnectionActivity.class, launch().getClass());
    }
}
