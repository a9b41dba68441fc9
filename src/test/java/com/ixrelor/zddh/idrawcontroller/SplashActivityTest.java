/*
 * Checks that the splash screen finishes itself and starts the connection screen picked by the
 * stored connection type; only "usbotg" gives the USB screen.
 */
package com.ixrelor.zddh.idrawcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Null stores nothing, so the launch sees whatever this test stored before. The method returns
     * the class name of the screen the splash started.
     */
    private String openedFor(String storedType) {
        if (storedType != null) {
            MachineFixture.storeConnectionType(storedType);
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void usbotgOpensTheUsbScreen() {
        assertEquals(UsbConnectionActivity.class.getName(), openedFor("usbotg"));
    }

    @Test
    public void bluetoothNothingOrAnyOtherValueOpensTheBluetoothScreen() {
        // The null case comes first, while nothing is stored yet in this test.
        assertEquals(BluetoothConnectionActivity.class.getName(), openedFor(null));
        assertEquals(BluetoothConnectionActivity.class.getName(), openedFor("bluetooth"));
        assertEquals(BluetoothConnectionActivity.class.getName(), openedFor("serial"));
    }
}
