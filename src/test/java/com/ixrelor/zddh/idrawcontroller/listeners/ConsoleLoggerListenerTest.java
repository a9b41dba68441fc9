/*
 * Checks what the console log keeps: status reports and ok lines only in verbose mode, and only
 * the newest MAX_LOGGED_MESSAGES lines.
 */
package com.ixrelor.zddh.idrawcontroller.listeners;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsoleLoggerListenerTest {
    private final ConsoleLoggerListener console = new ConsoleLoggerListener();

    @Test
    public void statusReportsAndOksAreLoggedOnlyWhenVerbose() {
        console.log("<Idle|MPos:0.000,0.000,0.000>");
        console.log("ok");
        console.log("[GC:G0 G54 G17 G21 G90 G94 M5 M9 T0 F0 S0]");
        // The status report and the ok were dropped; only the GC line remains.
        assertEquals("[GC:G0 G54 G17 G21 G90 G94 M5 M9 T0 F0 S0]", console.getMessages());
        console.setVerboseOutput(true);
        console.log("<Idle|MPos:0.000,0.000,0.000>");
        console.log("ok");
        // The earlier GC line plus the two now kept.
        assertEquals(3, console.getLoggedMessagesQueue().size());
        assertEquals("ok", console.getLoggedMessagesQueue().getLast());
    }

    @Test
    public void theLogKeepsOnlyTheLastLines() {
        for (int i = 0; i < ConsoleLoggerListener.MAX_LOGGED_MESSAGES + 2; i++) {
            console.log("line " + i);
        }
        assertEquals(ConsoleLoggerListener.MAX_LOGGED_MESSAGES, console.getLoggedMessagesQueue().size());
        assertEquals("line 2", console.getLoggedMessagesQueue().getFirst());
        assertEquals("line 2", console.getMessages().split("\n")[0]);
    }
}
