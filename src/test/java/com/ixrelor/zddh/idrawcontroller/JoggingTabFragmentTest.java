/*
 * Drives the jogging tab (position 2) against a GrblMachine. The step and feed, set through a
 * dialog, shape each $J jog command, whose units come from the last parser state reported. The
 * tab's zeroing, coordinate-system, unlock, homing and custom buttons each send their own command.
 * Each click goes through settle, so the machine position and the console log can be checked right
 * after it.
 */
package com.ixrelor.zddh.idrawcontroller;

import static com.ixrelor.zddh.idrawcontroller.MachineFixture.answerDialog;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.connectedActivity;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.settle;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.text;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import grbl.GrblMachine;

@RunWith(RobolectricTestRunner.class)
public class JoggingTabFragmentTest {
    private ConnectionActivity activity;

    /**
     * settle waits until the machine has answered and then reported its status, so the next
     * assertion sees the result of the click.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        settle(activity);
    }

    private void assertLogged(String line) {
        // Sent commands appear in the console log as "> ", then the line, then a newline.
        assertTrue(line, activity.grblLink.getConsole().getMessages().contains("> " + line + "\n"));
    }

    @Test
    public void jogsByTheStepAndFeedShownAndSendsTheButtonsCommands() throws Exception {
        GrblMachine machine = MachineFixture.pairBluetoothMachine();
        activity = connectedActivity(machine, 2);
        MachineStatusListener status = activity.grblLink.getMachineStatus();
        assertEquals("1.0 | 1000.0", text(activity, R.id.jogging_step_feed));

        activity.findViewById(R.id.jogging_step_feed_view).performClick();
        // A non-numeric step is rejected with a toast. An empty feed leaves both values unchanged,
        // as the next check shows.
        answerDialog("five", "1000");
        assertEquals(activity.getString(R.string.text_not_a_number), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.jogging_step_feed_view).performClick();
        answerDialog("5", "");
        assertEquals("1.0 | 1000.0", text(activity, R.id.jogging_step_feed));
        activity.findViewById(R.id.jogging_step_feed_view).performClick();
        answerDialog("5", "1000");
        assertEquals("5.0 | 1000.0", text(activity, R.id.jogging_step_feed));

        click(R.id.jog_x_positive);
        // The jog line joins the parser's units (G21), the incremental mode G91, the signed step
        // for each axis and the feed.
        assertLogged("$J=G21G91X5.0F1000.0");
        assertArrayEquals(new double[]{5, 0, 0}, machine.getMachinePosition(), 0);
        assertTrue(MachineFixture.texts(activity.binding.getRoot()).contains("5.00"));
        click(R.id.jog_xy_top_right);
        assertLogged("$J=G21G91X5.0Y5.0F1000.0");
        click(R.id.jog_xy_bottom_left);
        assertLogged("$J=G21G91X-5.0Y-5.0F1000.0");
        // The position moves from X+ to (5,0), top right to (10,5), bottom left back to (5,0),
        // then Y+ to (5,5).
        click(R.id.jog_y_positive);
        assertArrayEquals(new double[]{5, 5, 0}, machine.getMachinePosition(), 0);

        activity.findViewById(R.id.jogging_step_feed_view).performClick();
        answerDialog("1", "500");
        // A parser-state line with G20 switches the jog units to inches. A 1.0 step then moves
        // 25.4 mm, taking X from 5 to 30.4 and Y from 5 to -20.4.
        activity.grblLink.onLine("[GC:G0 G54 G17 G20 G90 G94 M5 M9 T0 F0 S0]");
        click(R.id.jog_xy_bottom_right);
        assertLogged("$J=G20G91X1.0Y-1.0F500.0");
        assertArrayEquals(new double[]{30.4, -20.4, 0}, machine.getMachinePosition(), 1e-9);

        click(R.id.goto_x_zero);
        // G10 L20 sets work X to 0 without moving, so machine X stays at 30.4.
        assertLogged("G10 L20 P0 X0");
        assertEquals(0.0, status.getWorkPosition().getCordX(), 1e-9);
        assertEquals(30.4, status.getMachinePosition().getCordX(), 1e-9);
        click(R.id.wpos_g55);
        assertTrue(waitFor(() -> "G55".equals(status.getParserState().coordinateSystem)));

        machine.alarm(1);
        assertTrue(waitFor(() -> status.getState().equals("Alarm")));
        // The unlock view is found by its $X tag rather than by an id.
        View unlock = activity.binding.getRoot().findViewWithTag("$X");
        unlock.performClick();
        assertTrue(waitFor(() -> status.getState().equals("Idle")));
        click(R.id.run_homing_cycle);
        assertArrayEquals(new double[]{0, 0, 0}, machine.getMachinePosition(), 0);

        // An unset custom button shows a toast. A long click opens a dialog for its label and
        // command, and a later click sends that command.
        click(R.id.custom_button_1);
        assertEquals(activity.getString(R.string.text_no_custom_command), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.custom_button_1).performLongClick();
        answerDialog("Park", "G90 G0 X7");
        assertEquals("Park", text(activity, R.id.custom_button_1));
        click(R.id.custom_button_1);
        assertEquals(7.0, machine.getMachinePosition()[0], 1e-9);
    }
}
