/*
 * Tests GrblLink by feeding GRBL reply lines straight to onLine and checking three outputs: the
 * state kept in its MachineStatusListener, the lines passed to the message listener, and the bytes
 * written to an in-memory stream. Tests that send commands first connect to a piped input that
 * nobody writes, so only the test answers.
 */
package com.ixrelor.zddh.idrawcontroller.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixrelor.zddh.idrawcontroller.listeners.FileSenderListener;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.ixrelor.zddh.idrawcontroller.model.Position;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GrblLinkTest {
    private final GrblLink link = new GrblLink();
    private final MachineStatusListener status = link.getMachineStatus();
    private final List<String> messages = new ArrayList<>();
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    /** Connects to a machine that says nothing, so that the test speaks for it. */
    private void connectSilently() throws Exception {
        link.setMessageListener(messages::add);
        link.connect(new PipedInputStream(new PipedOutputStream()), sent, () -> { });
        // Two ok answers are fed in, then what connect wrote is cleared, so each test's checks
        // start from an empty record.
        link.onLine("ok");
        link.onLine("ok");
        sent.reset();
    }

    /** What the app wrote, real-time status requests left out. */
    private String sentLines() {
        // Every '?' is dropped, so a command containing one would read shorter here.
        return new String(sent.toByteArray(), StandardCharsets.US_ASCII).replace("?", "");
    }

    private static void assertPosition(double x, double y, double z, Position position) {
        assertEquals(Arrays.asList(x, y, z), Arrays.asList(position.getCordX(), position.getCordY(), position.getCordZ()));
    }

    @Test
    public void workPositionFollowsFromMachinePositionAndTheLastOffset() {
        // Work position is MPos minus WCO: 10-2, 5-1 and -1-(-3) give 8, 4 and 2. FS holds feed
        // rate and spindle speed.
        link.onLine("<Idle|MPos:10.000,5.000,-1.000|FS:500,12000|WCO:2.000,1.000,-3.000>");
        assertEquals("Idle", status.getState());
        assertPosition(8, 4, 2, status.getWorkPosition());
        assertEquals(500.0, status.getFeedRate(), 0);
        assertEquals(12000.0, status.getSpindleSpeed(), 0);

        // No WCO here, so the last one is kept: X becomes 11-2 = 9.
        link.onLine("<Run|MPos:11.000,5.000,-1.000|FS:100,0>");
        assertPosition(9, 4, 2, status.getWorkPosition());

        // From WPos, machine position is WPos plus the kept WCO: 1+2, 1+1 and 1-3 give 3, 2 and
        // -2. F alone sets the feed rate.
        link.onLine("<Jog|WPos:1.000,1.000,1.000|F:300>");
        assertEquals("Jog", status.getState());
        assertPosition(3, 2, -2, status.getMachinePosition());
        assertEquals(300.0, status.getFeedRate(), 0);
    }

    @Test
    public void missingFieldsClearPinsAndAccessoriesAndKeepTheRest() {
        // The ":0" after Hold is not kept in the state. Pn lists active pins by letter, Bf gives
        // planner blocks then serial bytes, and Ov gives feed, rapid and spindle percents.
        link.onLine("<Hold:0|MPos:0.000,0.000,0.000|Bf:15,128|Pn:XZ|Ov:110,50,90|A:SF>");
        assertEquals("Hold", status.getState());
        assertTrue(status.getEnabledPins().x && status.getEnabledPins().z && !status.getEnabledPins().y);
        assertEquals(15, (int) status.getPlannerBuffer());
        assertEquals(128, (int) status.getSerialRxBuffer());
        assertEquals(Arrays.asList(110, 50, 90), Arrays.asList(status.getOverridePercents().feed,
                status.getOverridePercents().rapid, status.getOverridePercents().spindle));
        assertEquals("SF", status.getAccessoryStates());

        // A report without Pn or A clears those fields, while the Ov values last seen stay.
        link.onLine("<Alarm|MPos:0.000,0.000,0.000>");
        assertEquals("Alarm", status.getState());
        assertFalse(status.getEnabledPins().x || status.getEnabledPins().z);
        assertEquals("", status.getAccessoryStates());
        assertEquals(90, (int) status.getOverridePercents().spindle);
    }

    @Test
    public void feedbackLinesFillParserStateBuildOptionsProbeAndToolOffset() {
        link.setMessageListener(messages::add);
        link.onLine("[GC:G1 G55 G17 G20 G91 G94 M5 M9 T0 F0 S0]");
        // The GC modes are split into their groups.
        assertEquals("G55 G20 G91", status.getParserState().coordinateSystem + " "
                + status.getParserState().unitSelection + " " + status.getParserState().distanceMode);
        link.onLine("[VER:1.1h.20190825:]");
        // Everything after "VER:" is kept, the trailing colon included.
        assertEquals("1.1h.20190825:", status.getBuildInfo());
        link.onLine("[OPT:V,15,128]");
        assertTrue(status.getCompileTimeOptions().variableSpindle);
        // An OPT without V clears the flag set before.
        link.onLine("[OPT:N,15,128]");
        assertFalse(status.getCompileTimeOptions().variableSpindle);

        assertNull(status.getLastProbePosition());
        // The trailing 1 is the success flag; the position is stored as given.
        link.onLine("[PRB:1.000,2.000,-5.500:1]");
        Position probed = status.getLastProbePosition();
        assertPosition(1, 2, -5.5, probed);
        // A failed probe in a $# report is no news; a failed probe just asked for is.
        link.onLine("[PRB:0.000,0.000,-40.000:0]");
        assertSame(probed, status.getLastProbePosition());
        assertTrue(messages.isEmpty());

        link.onLine("[TLO:1.250]");
        assertEquals(1.25, status.getToolLengthOffset(), 0);
    }

    @Test
    public void alarmsErrorsAndMessagesGoToTheUser() {
        link.setMessageListener(messages::add);
        link.onLine("ALARM:1");
        link.onLine("error:20");
        link.onLine("[MSG:Caution: Unlocked]");
        link.onLine("ok");
        // ALARM and error lines pass whole, MSG lines lose their brackets and prefix, and ok is
        // not passed on.
        assertEquals(Arrays.asList("ALARM:1", "error:20", "Caution: Unlocked"), messages);
    }

    @Test
    public void answersReachTheirLinesInOrderAndAModalChangeAsksForTheParserState() throws Exception {
        connectSilently();
        List<String> answers = new ArrayList<>();
        // Each callback gets the answer to its own line, in the order sent, so error:2 belongs to
        // the second command.
        link.sendCommand("G0 X1", answers::add);
        link.sendCommand("G4 P-1", answers::add);
        link.onLine("ok");
        link.onLine("error:2");
        assertEquals(Arrays.asList("ok", "error:2"), answers);

        sent.reset();
        link.sendCommand("G55");
        link.onLine("ok");
        link.sendCommand("$J=G21G91X1F100");
        link.onLine("ok");
        // The ok to G55 makes the link request the parser state with $G before the jog goes out.
        // The jog names G21 and G91 but asks for no $G.
        assertEquals("G55\n$G\n$J=G21G91X1F100\n", sentLines());
    }

    @Test
    public void streamingSendsEachRowAfterTheAnswerToTheOneBefore() throws Exception {
        connectSilently();
        // Rows go one at a time: only the first is written at once, and each answer releases the
        // next.
        link.startStreaming(Arrays.asList("G0 X1", "G0 Q1", "G0 X2"));
        FileSenderListener fileSender = link.getFileSender();
        assertEquals(FileSenderListener.STATUS_STREAMING, fileSender.getStatus());
        assertEquals("G0 X1\n", sentLines());
        link.onLine("ok");
        assertEquals("G0 X1\nG0 Q1\n", sentLines());
        // The error goes through the listener that connectSilently set, and the stream goes on to
        // the next row.
        link.onLine("error:20");
        assertEquals(Arrays.asList("error:20"), messages);
        assertEquals("G0 X1\nG0 Q1\nG0 X2\n", sentLines());
        link.onLine("ok");
        assertEquals(3, (int) fileSender.getRowsSent());
        assertEquals(FileSenderListener.STATUS_IDLE, fileSender.getStatus());
        // All three rows were answered within a second, so the time reads zero.
        assertEquals("0:00:00", fileSender.getElapsedTime());
    }

    @Test
    public void stoppingHoldsAndResetsTheMachineAndSendsNoMoreRows() throws Exception {
        connectSilently();
        link.startStreaming(Arrays.asList("G0 X1", "G0 X2"));
        link.stopStreaming();
        // Stopping writes '!' (feed hold) and then Ctrl-X (soft reset) after the row already sent.
        assertEquals("G0 X1\n!\u0018", sentLines());
        assertEquals(FileSenderListener.STATUS_IDLE, link.getFileSender().getStatus());
        // A late ok to the first row releases nothing.
        link.onLine("ok");
        assertEquals("G0 X1\n!\u0018", sentLines());

        // A reset of the machine's own loses the row it had not answered: the stream ends.
        link.startStreaming(Arrays.asList("G0 X1", "G0 X2"));
        // The startup banner marks a reset of the machine.
        link.onLine("Grbl 1.1h ['$' for help]");
        assertEquals(FileSenderListener.STATUS_IDLE, link.getFileSender().getStatus());
    }

    @Test
    public void rowsLoseCommentsAndBlanksAndTimesReadAsHoursMinutesSeconds() {
        // Parenthesised comments and everything after ';' are removed, the gap they leave becomes
        // one space, and both ends are trimmed.
        assertEquals("G1 X2 F100", GrblLink.stripRow("  G1 (move) X2 F100 ; cut "));
        assertEquals("", GrblLink.stripRow("(only a comment)"));
        assertEquals("", GrblLink.stripRow("   "));
        // 3725000 ms is 3725 s, that is 1 h, 2 min and 5 s; minutes and seconds get two digits.
        assertEquals("1:02:05", FileSenderListener.formatElapsedTime(3725000));
    }

    @Test
    public void disconnectingMakesTheStateUnknown() throws Exception {
        connectSilently();
        link.onLine("<Idle|MPos:0.000,0.000,0.000>");
        link.disconnect();
        assertEquals(MachineStatusListener.STATE_UNKNOWN, status.getState());
        // Once disconnected, the link refuses to send and reports this with false.
        assertFalse(link.sendCommand("$G"));
    }
}
