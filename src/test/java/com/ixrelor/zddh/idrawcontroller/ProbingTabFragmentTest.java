/*
 * Drives the probing tab of a connected screen against a simulated GRBL machine from
 * MachineFixture, as one sequence whose steps depend on each other. Each probe starts where the
 * last move left the tool, and the tool length offset is measured against the touch found earlier.
 * The machine answers in its own time, so each outcome is polled with waitFor rather than read at
 * once.
 */
package com.ixrelor.zddh.idrawcontroller;

import static com.ixrelor.zddh.idrawcontroller.MachineFixture.answerDialog;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.connectedActivity;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.settle;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.text;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.texts;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import grbl.GrblMachine;

@RunWith(RobolectricTestRunner.class)
public class ProbingTabFragmentTest {

    @Test
    public void probesZeroesWorkZAndSetsAndCancelsTheToolLengthOffset() throws Exception {
        GrblMachine machine = MachineFixture.pairBluetoothMachine();
        ConnectionActivity activity = connectedActivity(machine, 3);
        MachineStatusListener status = activity.grblLink.getMachineStatus();
        // The tab starts with these defaults and with no probe result yet.
        assertEquals("10", text(activity, R.id.probing_distance));
        assertEquals("50", text(activity, R.id.probing_feed_rate));
        assertEquals("20", text(activity, R.id.probing_plate_thickness));
        assertEquals(activity.getString(R.string.text_unknown), text(activity, R.id.last_probe_position));

        activity.findViewById(R.id.probing_distance_view).performClick();
        // Empty input is refused with a toast; the second entry is then accepted as typed.
        answerDialog("");
        assertEquals(activity.getString(R.string.text_not_a_number), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.probing_distance_view).performClick();
        answerDialog("12.5");
        assertEquals("12.5", text(activity, R.id.probing_distance));

        activity.findViewById(R.id.start_probe).performClick();
        assertTrue(waitFor(() -> text(activity, R.id.last_probe_position).equals("-5.0")));
        String log = activity.grblLink.getConsole().getMessages();
        // The probe is a relative move down by the distance at the feed rate, and G90 then returns
        // to absolute mode. With auto-zero off, no G10 offset is written.
        assertTrue(log.contains("> G91 G38.3 Z-12.5 F50\n") && log.contains("> G90\n") && !log.contains("G10"));

        activity.grblLink.sendCommand("G0 Z5");
        activity.findViewById(R.id.auto_zero_after_probe).performClick();
        activity.findViewById(R.id.start_probe).performClick();
        // With auto-zero on, the touch at machine Z -5 becomes work Z 20, the plate thickness.
        // Machine Z stays at -5, so only the work offset changed.
        assertTrue(waitFor(() -> status.getWorkPosition().getCordZ() == 20.0));
        assertEquals(-5.0, status.getMachinePosition().getCordZ(), 0);

        // A longer tool touches the plate 2 mm higher.
        machine.setProbeSurfaceZ(-3);
        activity.grblLink.sendCommand("G0 Z30");
        settle(activity);
        activity.findViewById(R.id.start_tool_length_offset).performClick();
        // The touch at -3 is 2 above the -5 found before, so the offset is 2.0, sent as G43.1
        // Z2.000.
        assertTrue(waitFor(() -> text(activity, R.id.current_tlo).equals("2.0")));
        assertTrue(activity.grblLink.getConsole().getMessages().contains("> G43.1 Z2.000\n"));
        activity.findViewById(R.id.cancel_tool_offset).performClick();
        assertTrue(waitFor(() -> text(activity, R.id.current_tlo).equals("0.0")));

        machine.setProbeSurfaceZ(-100);
        // With the surface at -100, the 12.5 mm probe finds nothing. The failure shows in the
        // last-toast view, and -3.0 from the offset probe stays shown.
        activity.findViewById(R.id.start_probe).performClick();
        assertTrue(waitFor(() -> texts(activity.binding.viewLastToast).toString().contains("Probe failed")));
        assertEquals("-3.0", text(activity, R.id.last_probe_position));
        // The probe travels the distance shown from where it starts, whatever the work offset.
        assertEquals(-3 - 12.5, machine.getMachinePosition()[2], 0);
    }
}
