package com.ixrelor.zddh.idrawcontroller;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import grbl.GrblMachine;

/**
 * Starts the app in its host, Robolectric, as a user would: the launcher opens SplashActivity,
 * which opens the stored connection screen; Connect reaches the GRBL stand-in; one move is sent.
 * It prints what the screen shows and asserts nothing. Not part of the test run: the README says
 * how to start it (-Dconnection=bluetooth or usbotg).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MachineFixture.RecordingUsbManager.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String type = System.getProperty("connection", "bluetooth");
        MachineFixture.storeConnectionType(type);
        GrblMachine machine = type.equals("usbotg") ? MachineFixture.attachUsbMachine() : MachineFixture.pairBluetoothMachine();
        ConnectionActivity activity = MachineFixture.launch();
        System.out.println("Stored connection type: " + type + "; SplashActivity opened " + activity.getClass().getSimpleName());
        print("Before connecting", activity);
        MachineFixture.connect(activity);
        activity.grblLink.sendCommand("G0 X10 Y5");
        MachineFixture.settle(activity);
        print("Connected to the GRBL stand-in, after G0 X10 Y5", activity);
    }

    private static void print(String title, ConnectionActivity activity) {
        System.out.println("== " + title + " ==");
        System.out.println("Toolbar: " + activity.binding.toolbar.getTitle());
        printRows(activity.binding.getRoot());
        if (activity.binding.viewLastToast.getVisibility() == View.VISIBLE) {
            System.out.println("Toast card: " + MachineFixture.texts(activity.binding.viewToast));
        }
        TabLayout tabs = activity.binding.tabLayout;
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == tabs.getSelectedTabPosition() ? "[" + tabs.getTabAt(i).getText() + "] " : tabs.getTabAt(i).getText() + " ");
        }
        System.out.println("Tabs: " + titles);
        System.out.println("Open tab: " + MachineFixture.texts(activity.binding.tabLayoutPager.getChildAt(0)));
    }

    private static void printRows(View view) {
        if (view instanceof TableRow && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + String.join(" | ", MachineFixture.texts(view)));
        } else if (view instanceof ViewGroup && !(view instanceof android.support.v4.view.ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
