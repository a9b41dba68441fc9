/*
 * Drives the Bluetooth screen end to end against a GrblMachine on the far end of the paired
 * socket. The launch opens BluetoothConnectionActivity, and connect waits for a known machine
 * state. The test then moves the machine and checks the status header, raises an alarm and
 * disconnects.
 */
package com.ixrelor.zddh.idrawcontroller;

import static com.ixrelor.zddh.idrawcontroller.MachineFixture.connect;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.launch;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.settle;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.texts;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import grbl.GrblMachine;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectionActivityTest {

    @Test
    public void connectsToThePairedMachineShowsItsStatusAndDisconnects() throws Exception {
        GrblMachine machine = MachineFixture.pairBluetoothMachine();
        ConnectionActivity activity = launch();
        assertEquals(BluetoothConnectionActivity.class, activity.getClass());

        connect(activity);
        // This sets work X to 2 while machine X is 0, which makes the work offset -2. The G0 X12.5
        // that follows therefore lands at machine X 10.5, and the header shows 10.50 beside the
        // work 12.50.
        activity.grblLink.sendCommand("G10 L20 P0 X2");
        activity.grblLink.sendCommand("G0 X12.5 Y-3");
        settle(activity);
        assertArrayEquals(new double[]{10.5, -3, 0}, machine.getMachinePosition(), 0);
        List<String> header = texts(activity.binding.getRoot());
        assertTrue(header.toString(), header.containsAll(List.of("Idle", "10.50", "12.50", "-3.00", "G54 G21 G90")));

        // An alarm that the machine raises on its own reaches the last-toast card as ALARM:2.
        machine.alarm(2);
        assertTrue(waitFor(() -> texts(activity.binding.viewLastToast).contains("ALARM:2")));

        shadowOf(activity).clickMenuItem(R.id.action_disconnect);
        // After disconnecting, the shown state falls back to Unknown.
        assertTrue(waitFor(() -> texts(activity.binding.getRoot()).contains("Unknown")));
    }
}
