/*
 * Exercises the console tab (tab position 0) with a GrblMachine on the far end. Each command typed
 * and sent is cleared from the input and acted on by the machine. It is logged with a "> " prefix,
 * followed by the machine's answer. Whitespace-only input sends nothing, and turning on verbose
 * output adds status reports to the log.
 */
package com.ixrelor.zddh.idrawcontroller;

import static com.ixrelor.zddh.idrawcontroller.MachineFixture.connectedActivity;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.settle;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.text;
import static com.ixrelor.zddh.idrawcontroller.MachineFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import grbl.GrblMachine;

@RunWith(RobolectricTestRunner.class)
public class ConsoleTabFragmentTest {

    @Test
    public void sendsTheTypedCommandAndLogsWhatWasSentAndAnswered() throws Exception {
        GrblMachine machine = MachineFixture.pairBluetoothMachine();
        ConnectionActivity activity = connectedActivity(machine, 0);
        EditText input = activity.findViewById(R.id.command_input);

        input.setText("$G");
        activity.findViewById(R.id.send_command).performClick();
        // The input empties as soon as Send is tapped, before any answer arrives.
        assertEquals("", input.getText().toString());
        assertTrue(waitFor(() -> text(activity, R.id.console_logger).endsWith("> $G\n[GC:G0 G54 G17 G21 G90 G94 M5 M9 T0 F0 S0]")));

        input.setText("G0 X5");
        activity.findViewById(R.id.send_command).performClick();
        // settle waits for the answer and a later status report, so the 5.00 in the header is
        // current when it is read.
        settle(activity);
        assertEquals(5.0, machine.getMachinePosition()[0], 0);
        assertTrue(MachineFixture.texts(activity.binding.getRoot()).contains("5.00"));

        String log = text(activity, R.id.console_logger);
        input.setText("  ");
        activity.findViewById(R.id.send_command).performClick();
        // Nothing was sent, so there is no answer to wait for and only the looper is run; the log
        // must be unchanged.
        MachineFixture.idle();
        assertEquals(log, text(activity, R.id.console_logger));

        activity.findViewById(R.id.console_verbose_output).performClick();
        // Verbose output lets status reports into the log, here carrying machine X 5 from the
        // earlier G0 X5.
        assertTrue(waitFor(() -> text(activity, R.id.console_logger).contains("<Idle|MPos:5.000,0.000,0.000")));
    }
}
