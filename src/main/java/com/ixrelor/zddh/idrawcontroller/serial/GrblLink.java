/*
 * Talks to a GRBL 1.1 machine over any input and output stream pair. connect starts a reader
 * thread that passes each line to onLine and a poller that sends '?' every 200 ms. onLine logs
 * each line, parses status reports and bracketed feedback into the MachineStatusListener, and
 * pairs each "ok" or "error:" with the oldest line still in pending. Streaming sends the next row
 * only from the previous row's answer, so one streamed row at a time waits for its answer. output,
 * connection, pending and streamedRows are guarded by this object's lock, and old threads stop
 * once their connection is no longer the current one.
 */
package com.ixrelor.zddh.idrawcontroller.serial;

import com.ixrelor.zddh.idrawcontroller.listeners.ConsoleLoggerListener;
import com.ixrelor.zddh.idrawcontroller.listeners.FileSenderListener;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.ixrelor.zddh.idrawcontroller.model.Position;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The serial link to a machine running GRBL 1.1, whichever transport carries it: it sends lines
 * and real-time bytes, reads the machine's lines and puts what they report into the listeners,
 * and polls the status while connected.
 */
public class GrblLink {

    /** Receives what the machine wants the user to see: alarms, errors and messages. */
    public interface MessageListener {
        void onMessage(String message);
    }

    /** Receives the machine's answer to one line: "ok" or "error:n". */
    public interface ResponseListener {
        void onResponse(String response);
    }

    /**
     * '?' asks for a status report, '!' holds the feed, and 0x18 (Ctrl-X) is GRBL's soft reset.
     */
    public static final byte STATUS_REPORT = '?';
    public static final byte FEED_HOLD = '!';
    public static final byte SOFT_RESET = 0x18;
    public static final long POLL_INTERVAL_MS = 200;

    /** A g-code line (not a $ command, such as a jog) with a word that changes what the parser state shows. */
    private static final Pattern PARSER_STATE_WORD = Pattern.compile("(?i)(?!\\$).*G(5[4-9]|2[01]|9[01])(\\D.*|$)");

    /**
     * One sent line and its listener. GRBL answers lines in the order it got them, so the head of
     * pending owns the next answer.
     */
    private static class Pending {
        final String line;
        final ResponseListener listener;

        Pending(String line, ResponseListener listener) {
            this.line = line;
            this.listener = listener;
        }
    }

    private final MachineStatusListener machineStatus = new MachineStatusListener();
    private final ConsoleLoggerListener console = new ConsoleLoggerListener();
    private final FileSenderListener fileSender = new FileSenderListener();
    private final ArrayDeque<Pending> pending = new ArrayDeque<>();
    private MessageListener messageListener;
    private OutputStream output;
    private Closeable connection;
    /**
     * The rows of the file being streamed, or null when none is; a second startStreaming is
     * refused while it is set.
     */
    private List<String> streamedRows;

    public MachineStatusListener getMachineStatus() {
        return machineStatus;
    }

    public ConsoleLoggerListener getConsole() {
        return console;
    }

    public FileSenderListener getFileSender() {
        return fileSender;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Starts talking to the machine over the streams of an open connection, which disconnect
     * closes.
     */
    public void connect(InputStream input, OutputStream output, Closeable connection) {
        // Ends any earlier connection first; its reader and poller then find they are no longer
        // current and stop.
        disconnect();
        synchronized (this) {
            this.output = output;
            this.connection = connection;
        }
        // Both threads capture this connection object, and isCurrent compares against it, so they
        // stop once disconnect or a later connect replaces it.
        Thread reader = new Thread(() -> read(input, connection), "grbl-reader");
        reader.setDaemon(true);
        reader.start();
        Thread poller = new Thread(() -> poll(connection), "grbl-poller");
        poller.setDaemon(true);
        poller.start();
        sendCommand("$I");
        sendCommand("$G");
    }

    /** Closes the connection; the state is Unknown until the next one. */
    public void disconnect() {
        Closeable closing;
        // The fields are cleared under the lock, so any write after this finds output null and
        // fails; the old connection is closed outside the lock.
        synchronized (this) {
            closing = connection;
            connection = null;
            output = null;
        }
        if (closing != null) {
            try {
                closing.close();
            } catch (IOException ignored) {
                // It is closed as far as this link goes.
            }
        }
        // Pending answers and any stream are dropped, because the old connection cannot answer
        // them any more.
        dropUnanswered();
        machineStatus.setState(MachineStatusListener.STATE_UNKNOWN);
    }

    private void read(InputStream input, Closeable readConnection) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.US_ASCII));
        try {
            String line;
            // The check after each line keeps a line read after a disconnect or reconnect from
            // being applied; readLine returns null at the end of the stream.
            while ((line = reader.readLine()) != null && isCurrent(readConnection)) {
                onLine(line);
            }
        } catch (IOException ignored) {
            // The connection is gone.
        }
        // Only the connection that is still current is torn down, so an old reader ending late
        // cannot close a newer connection.
        if (isCurrent(readConnection)) {
            disconnect();
        }
    }

    private synchronized boolean isCurrent(Closeable readConnection) {
        return connection == readConnection;
    }

    private void poll(Closeable polledConnection) {
        while (isCurrent(polledConnection)) {
            sendRealtime(STATUS_REPORT);
            // Refreshes the elapsed time while a file streams, even between rows.
            if (FileSenderListener.STATUS_STREAMING.equals(fileSender.getStatus())) {
                updateElapsedTime();
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                // An interrupt ends the polling for good.
                return;
            }
        }
    }

    /**
     * Returns false when not connected or when the write fails.
     */
    public boolean sendCommand(String line) {
        return sendCommand(line, null);
    }

    /** Sends one line; the listener, if any, gets the machine's answer to it. */
    public boolean sendCommand(String line, ResponseListener listener) {
        // Logging, queueing and writing happen under one lock, so pending keeps the same order as
        // the lines on the wire. The entry is queued before the write and removed again if the
        // write fails, so pending holds only lines that reached the stream.
        synchronized (this) {
            if (output == null) {
                return false;
            }
            console.log("> " + line);
            pending.addLast(new Pending(line, listener));
            if (!write((line + "\n").getBytes(StandardCharsets.US_ASCII))) {
                pending.removeLast();
                return false;
            }
        }
        return true;
    }

    /** Sends one of GRBL's real-time bytes, which it acts on at once and does not answer. */
    public boolean sendRealtime(byte command) {
        // Not put into pending, since GRBL sends no "ok" for a real-time byte.
        return write(new byte[]{command});
    }

    /**
     * Synchronized so that a poller's '?' cannot split a line that another thread is writing; each
     * write is flushed at once.
     */
    private synchronized boolean write(byte[] bytes) {
        if (output == null) {
            return false;
        }
        try {
            output.write(bytes);
            output.flush();
            return true;
        } catch (IOException e) {
            // A failed write only returns false; the reader thread notices a dead connection and
            // disconnects.
            return false;
        }
    }

    /** Takes one line from the machine. */
    public void onLine(String line) {
        // Trimming also removes the '\r' of CRLF line endings before the prefix checks.
        line = line.trim();
        if (line.isEmpty()) {
            return;
        }
        console.log(line);
        // A status report such as "<Idle|MPos:1.000,2.000,0.000|FS:0,0>".
        if (line.startsWith("<") && line.endsWith(">")) {
            parseStatusReport(line.substring(1, line.length() - 1));
        } else if (line.equals("ok")) {
            answer(line);
        } else if (line.startsWith("error:")) {
            // An error is both shown to the user and taken as the answer to the oldest pending
            // line.
            showMessage(line);
            answer(line);
        } else if (line.startsWith("ALARM:")) {
            // Alarms are shown but consume no pending entry, since they answer no line.
            showMessage(line);
        } else if (line.startsWith("[") && line.endsWith("]")) {
            parseFeedback(line.substring(1, line.length() - 1));
        } else if (line.startsWith("Grbl ")) {
            // The machine was reset: whatever it had not answered is lost, a streamed file too.
            dropUnanswered();
            sendCommand("$I");
            sendCommand("$G");
        }
    }

    /** Forgets the lines that the machine has not answered, and ends a stream. */
    private void dropUnanswered() {
        // Clearing streamedRows under the lock stops any answer that is on its way from sending
        // another row.
        synchronized (this) {
            pending.clear();
            streamedRows = null;
        }
        // Ends a stream only when one is running, so an idle job's end time is not overwritten.
        if (!FileSenderListener.STATUS_IDLE.equals(fileSender.getStatus())) {
            endStreaming();
        }
    }

    private void answer(String response) {
        Pending answered;
        synchronized (this) {
            // The oldest unanswered line takes this answer; an answer with nothing pending is
            // ignored.
            answered = pending.pollFirst();
        }
        if (answered == null) {
            return;
        }
        // A line with a listener gets the answer passed to it, on the reader thread and outside
        // the lock. A line without one that changed parser modes triggers a $G refresh instead:
        // "G91" answered "ok" sends $G, whose [GC:] report then shows G91.
        if (answered.listener != null) {
            answered.listener.onResponse(response);
        } else if (response.equals("ok") && PARSER_STATE_WORD.matcher(answered.line).matches()) {
            sendCommand("$G");
        }
    }

    private void showMessage(String message) {
        // Read once, so that the null check and the call use the same listener.
        MessageListener listener = messageListener;
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    private void parseStatusReport(String report) {
        // fields[0] is the state, so the loop starts at 1. "Idle|MPos:1,2,0|WCO:1,0,0" gives the
        // fields "Idle", "MPos:1,2,0" and "WCO:1,0,0".
        String[] fields = report.split("\\|");
        Position reportedMachine = null;
        Position reportedWork = null;
        boolean pinX = false;
        boolean pinY = false;
        boolean pinZ = false;
        String accessories = "";
        // A field without a colon is skipped.
        for (int i = 1; i < fields.length; i++) {
            int colon = fields[i].indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = fields[i].substring(0, colon);
            String[] values = fields[i].substring(colon + 1).split(",");
            switch (name) {
                case "MPos":
                    reportedMachine = parsePosition(values);
                    break;
                case "WPos":
                    reportedWork = parsePosition(values);
                    break;
                case "WCO":
                    // WCO is stored inside the loop, before the positions are derived below, so a
                    // report that carries both uses its own new offset.
                    machineStatus.setWorkCoordsOffset(parsePosition(values));
                    break;
                case "FS":
                    machineStatus.setFeedRate(Double.valueOf(values[0]));
                    machineStatus.setSpindleSpeed(Double.valueOf(values[1]));
                    break;
                case "F":
                    machineStatus.setFeedRate(Double.valueOf(values[0]));
                    break;
                case "Bf":
                    machineStatus.setPlannerBuffer(Integer.valueOf(values[0]));
                    machineStatus.setSerialRxBuffer(Integer.valueOf(values[1]));
                    break;
                case "Pn":
                    pinX = values[0].contains("X");
                    pinY = values[0].contains("Y");
                    pinZ = values[0].contains("Z");
                    break;
                case "Ov":
                    machineStatus.setOverridePercents(new MachineStatusListener.OverridePercents(
                            Integer.valueOf(values[0]), Integer.valueOf(values[1]), Integer.valueOf(values[2])));
                    break;
                case "A":
                    accessories = values[0];
                    break;
                default:
                    break;
            }
        }
        // With MPos 10,5,0 and WCO 2,1,0 the work position is 8,4,0; with only WPos 8,4,0 the
        // machine position is 10,5,0. A report with neither keeps both positions.
        Position offset = machineStatus.getWorkCoordsOffset();
        if (reportedMachine != null) {
            machineStatus.setMachinePosition(reportedMachine);
            machineStatus.setWorkPosition(shift(reportedMachine, offset, -1));
        } else if (reportedWork != null) {
            machineStatus.setWorkPosition(reportedWork);
            machineStatus.setMachinePosition(shift(reportedWork, offset, 1));
        }
        // Set on every report, so pins or accessories missing from a report read as off.
        machineStatus.setEnabledPins(new MachineStatusListener.EnabledPins(pinX, pinY, pinZ));
        machineStatus.setAccessoryStates(accessories);
        // "Hold:0" is stored as "Hold"; the state is set after everything else in the report.
        machineStatus.setState(fields[0].split(":")[0]);
    }

    private static Position parsePosition(String[] values) {
        // Needs at least three values; any after the third are ignored.
        return new Position(Double.valueOf(values[0]), Double.valueOf(values[1]), Double.valueOf(values[2]));
    }

    private static Position shift(Position position, Position offset, int sign) {
        // sign -1 subtracts the offset and +1 adds it, axis by axis.
        return new Position(position.getCordX() + sign * offset.getCordX(),
                position.getCordY() + sign * offset.getCordY(),
                position.getCordZ() + sign * offset.getCordZ());
    }

    /**
     * Feedback such as "GC:G0 G54 G17 G21 G90 G94 M5 M9 T0 F0 S0" is split at the first colon into
     * a name and a value.
     */
    private void parseFeedback(String feedback) {
        int colon = feedback.indexOf(':');
        if (colon < 0) {
            return;
        }
        String name = feedback.substring(0, colon);
        String value = feedback.substring(colon + 1);
        switch (name) {
            case "GC":
                String coordinateSystem = null;
                String unitSelection = null;
                String distanceMode = null;
                for (String word : value.split(" ")) {
                    // G54 to G59 with an optional one-digit suffix such as G59.1. A mode with no
                    // matching word is stored as null.
                    if (word.matches("G5[4-9](\\.\\d)?")) {
                        coordinateSystem = word;
                    } else if (word.equals("G20") || word.equals("G21")) {
                        unitSelection = word;
                    } else if (word.equals("G90") || word.equals("G91")) {
                        distanceMode = word;
                    }
                }
                machineStatus.setParserState(new MachineStatusListener.ParserState(coordinateSystem, unitSelection, distanceMode));
                break;
            case "VER":
                machineStatus.setBuildInfo(value);
                break;
            case "OPT":
                // The first comma-separated field lists option letters: "V,15,128" means a
                // variable spindle.
                machineStatus.setCompileTimeOptions(new MachineStatusListener.CompileTimeOptions(value.split(",")[0].contains("V")));
                break;
            case "PRB":
                // "PRB:1.000,2.000,3.000:1" splits into the coordinates and a success flag; only
                // flag 1 updates the probe position.
                String[] parts = value.split(":");
                if (parts.length > 1 && parts[1].equals("1")) {
                    machineStatus.setLastProbePosition(parsePosition(parts[0].split(",")));
                } else if (isProbing()) {
                    showMessage("Probe failed: " + value);
                }
                break;
            case "TLO":
                machineStatus.setToolLengthOffset(Double.valueOf(value));
                break;
            case "MSG":
                showMessage(value);
                break;
            default:
                break;
        }
    }

    /** Whether the line the machine answers next is a probe (G38.x), not a report such as $#. */
    private synchronized boolean isProbing() {
        Pending next = pending.peekFirst();
        // Upper-cased so that "g38.2" counts as a probe too. The probe's [PRB:] report arrives
        // before its "ok", so the probe is still at the head of pending.
        return next != null && next.line.toUpperCase(Locale.US).contains("G38");
    }

    /** A file row as GRBL takes it: comments and surrounding blanks dropped. */
    public static String stripRow(String row) {
        // Parenthesised comments go first, matched non-greedily, then everything from ';' on, then
        // runs of blanks collapse: "G1 X10 (move) ; fast" gives "G1 X10", and "(a) X1 (b)" keeps
        // "X1".
        return row.replaceAll("\\(.*?\\)", "").replaceAll(";.*", "").replaceAll("\\s+", " ").trim();
    }

    /** Sends the rows one by one, each once the machine has answered the one before. */
    public void startStreaming(List<String> rows) {
        synchronized (this) {
            // Does nothing when not connected or when a stream is already running.
            if (output == null || streamedRows != null) {
                return;
            }
            // The list is kept by reference and read row by row as the answers come in.
            streamedRows = rows;
        }
        fileSender.setRowsSent(0);
        fileSender.setJobStartTime(System.currentTimeMillis());
        // The end time is cleared before the status turns to Streaming, so the elapsed time is
        // measured up to the current time again.
        fileSender.setJobEndTime(null);
        fileSender.setElapsedTime(FileSenderListener.formatElapsedTime(0));
        fileSender.setStatus(FileSenderListener.STATUS_STREAMING);
        sendNextRow();
    }

    private void sendNextRow() {
        List<String> rows;
        synchronized (this) {
            rows = streamedRows;
        }
        if (rows == null) {
            return;
        }
        // rowsSent is also the index of the next row: with 3 rows, rows 0, 1 and 2 are sent, and
        // the third answer finds next = 3 and ends the stream. An empty list ends it at once.
        int next = fileSender.getRowsSent();
        if (next >= rows.size()) {
            synchronized (this) {
                streamedRows = null;
            }
            endStreaming();
            return;
        }
        fileSender.setRowsSent(next + 1);
        // Both "ok" and "error:" lead to the next row, so an error row does not stop the stream;
        // the error is still shown through onLine.
        sendCommand(rows.get(next), new ResponseListener() {
            @Override
            public void onResponse(String response) {
                updateElapsedTime();
                sendNextRow();
            }
        });
    }

    /** Stops sending the file and halts the machine: a feed hold, then a soft reset. */
    public void stopStreaming() {
        // Cleared first, so an answer that arrives meanwhile does not send another row.
        synchronized (this) {
            streamedRows = null;
        }
        // The hold is written before the reset.
        sendRealtime(FEED_HOLD);
        sendRealtime(SOFT_RESET);
        endStreaming();
    }

    private void endStreaming() {
        fileSender.setJobEndTime(System.currentTimeMillis());
        updateElapsedTime();
        fileSender.setStatus(FileSenderListener.STATUS_IDLE);
    }

    private void updateElapsedTime() {
        Long start = fileSender.getJobStartTime();
        Long end = fileSender.getJobEndTime();
        if (start != null) {
            // A running job is measured up to the current time, a finished one up to its end time.
            long until = end != null ? end : System.currentTimeMillis();
            fileSender.setElapsedTime(FileSenderListener.formatElapsedTime(until - start));
        }
    }
}
