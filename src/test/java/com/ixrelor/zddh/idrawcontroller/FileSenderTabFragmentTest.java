/*
 * Drives the file-sender tab (position 1) against a GrblMachine. choose writes a G-code file to
 * the cache directory and returns it through the picker intent that the Select button starts. The
 * test then streams that file, toggles check mode, taps override buttons and stops a long job
 * midway. Row counts, elapsed time and overrides are read both from the tab's text views and from
 * the FileSenderListener and MachineStatusListener that grblLink holds.
 */
package com.ixrelor.zddh.idrawcontroller;

import static com.ixrelor.zddh.idrawcontroller.MachineFixture.connectedActivity;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.idle;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.texts;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixrelor.zddh.idrawcontroller.listeners.FileSenderListener;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import grbl.GrblMachine;

@RunWith(RobolectricTestRunner.class)
public class FileSenderTabFragmentTest {

    /**
     * No picker actually runs, so the started intent is taken from the shadow and answered with
     * RESULT_OK and the file's Uri. The final idle lets the tab read the file and refresh.
     */
    private static void choose(ConnectionActivity activity, String name, String content) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes());
        activity.findViewById(R.id.select_gcode_file).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    @Test
    public void streamsTheChosenFileWithCheckModeOverridesAndStop() throws Exception {
        GrblMachine machine = MachineFixture.pairBluetoothMachine();
        ConnectionActivity activity = connectedActivity(machine, 1);
        FileSenderListener fileSender = activity.grblLink.getFileSender();
        MachineStatusListener status = activity.grblLink.getMachineStatus();

        activity.findViewById(R.id.start_streaming).performClick();
        // With no file chosen, Start only shows a toast and no job begins, so the start time stays
        // null.
        assertEquals(activity.getString(R.string.text_no_file), ShadowToast.getTextOfLatestToast());
        assertNull(fileSender.getJobStartTime());

        // Of the five lines, the comment-only line and the blank line are not counted, so the tab
        // shows 3 rows and 0 sent.
        choose(activity, "part.nc", "(part)\nG21 G90\n\nG0 X1 Y1 ; rapid\nG1 X3 F200\n");
        List<String> shown = texts(activity.binding.tabLayoutPager);
        assertTrue(shown.toString(), shown.containsAll(List.of("part.nc", "3 | 0")));

        activity.findViewById(R.id.start_streaming).performClick();
        // The job is done once the sender is back to Idle with all 3 rows sent; the last row, G1
        // X3, leaves machine X at 3.
        assertTrue(waitFor(() -> fileSender.getStatus().equals("Idle") && fileSender.getRowsSent() == 3));
        assertEquals(3.0, machine.getMachinePosition()[0], 0);
        shown = texts(activity.binding.tabLayoutPager);
        assertTrue(shown.toString(), shown.containsAll(List.of("3 | 3", "0:00:00")));

        activity.findViewById(R.id.enable_checking).performClick();
        // Check mode appears both as the Check state and in the toggle's own text, and a second
        // tap turns it off.
        assertTrue(waitFor(() -> status.getState().equals("Check")));
        assertTrue(waitFor(() -> MachineFixture.text(activity, R.id.enable_checking).endsWith("Check mode on")));
        activity.findViewById(R.id.enable_checking).performClick();
        assertTrue(waitFor(() -> status.getState().equals("Idle")));

        // Starting from 100 percent, coarse plus gives feed 110 and fine minus gives spindle 99.
        // Rapid low gives 25, which is checked on the status listener.
        activity.findViewById(R.id.feed_override_coarse_plus).performClick();
        activity.findViewById(R.id.spindle_override_fine_minus).performClick();
        activity.findViewById(R.id.rapid_override_low).performClick();
        assertTrue(waitFor(() -> texts(activity.binding.tabLayoutPager).contains("110:99:0.0")));
        assertEquals(25, (int) status.getOverridePercents().rapid);

        // The 500 pairs make 1000 rows. Tapping Stop right after Start ends the job before all
        // rows are sent, and the sender reports Idle at once.
        choose(activity, "long.nc", String.join("\n", Collections.nCopies(500, "G0 X1\nG0 X2")));
        activity.findViewById(R.id.start_streaming).performClick();
        activity.findViewById(R.id.stop_streaming).performClick();
        assertEquals("Idle", fileSender.getStatus());
        assertTrue(fileSender.getRowsSent() < 1000);
        assertTrue(waitFor(() -> activity.grblLink.getConsole().getMessages().contains("Grbl 1.1h")));
    }
}
