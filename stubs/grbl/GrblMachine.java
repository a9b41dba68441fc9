/*
 * Incoming bytes are split by the reader thread: realtime bytes go straight to onRealtime, and
 * newline-ended lines go through onLine to system for $ commands or to execute for g-code and
 * jogs. Those handlers, send and the public methods the host calls all lock the same object.
 * Unlike a real controller, nothing here takes time, and offsets live only in memory rather than
 * being stored across power cycles.
 */
package grbl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the machine itself (a CNC device running GRBL 1.1, not rebuilt): it reads what the
 * app writes and answers as GRBL 1.1 does, from its own state. Moves finish at once. It knows the
 * commands that the app sends: status reports, $I, $G, $#, $C, $H, $X, $J= jogs, $10, moves (G0
 * to G3, G90/G91, G20/G21), G54-G59, G10 L20, G38.2/G38.3 towards a probe surface at a set machine
 * Z, G43.1/G49, the feed hold, soft reset, jog cancel and override bytes; anything else gets
 * error:20 (a g-code) or error:3 (a $ command).
 */
public class GrblMachine {
    public static final String BANNER = "Grbl 1.1h ['$' for help]";
    private static final Pattern WORD = Pattern.compile("([A-Z])([-+]?[0-9]*\\.?[0-9]+)");

    private final double[] machine = new double[3];
    private final double[][] offsets = new double[6][3];
    private final double[] probe = new double[3];
    private int coordinateSystem;
    private boolean inches;
    private boolean relative;
    private boolean reportWorkPosition;
    private boolean probeSucceeded;
    private double toolLengthOffset;
    private double feed;
    private double spindle;
    private int feedOverride = 100;
    private int rapidOverride = 100;
    private int spindleOverride = 100;
    private double probeSurfaceZ = -5;
    private String state = "Idle";
    private OutputStream toApp;

    /** Answers what arrives on fromApp on toApp, in a thread of its own, until fromApp ends. */
    public void attach(final InputStream fromApp, OutputStream toApp) {
        this.toApp = toApp;
        Thread thread = new Thread(() -> {
            StringBuilder line = new StringBuilder();
            try {
                int b;
                while ((b = read(fromApp)) >= 0) {
                    if (b == '\n') {
                        onLine(line.toString().trim());
                        line.setLength(0);
                    } else if (b == '?' || b == '!' || b == '~' || b == 0x18 || b >= 0x80) {
                        onRealtime(b);
                    } else if (b != '\r') {
                        line.append((char) b);
                    }
                }
            } catch (IOException e) {
                // The app closed the connection.
            }
        }, "grbl-machine");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * A byte from the app. A Java pipe calls itself broken whenever the last thread that wrote to
     * it has ended, though the connection is still open: then it waits for the next writer.
     */
    private static int read(InputStream fromApp) throws IOException {
        while (true) {
            try {
                return fromApp.read();
            } catch (IOException e) {
                if (!"Write end dead".equals(e.getMessage()) && !"Pipe broken".equals(e.getMessage())) {
                    throw e;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return -1;
            }
        }
    }

    /** Where the probe touches the plate, in machine Z. */
    public synchronized void setProbeSurfaceZ(double z) {
        probeSurfaceZ = z;
    }

    /** Raises an alarm, as a limit switch would. */
    public synchronized void alarm(int code) {
        state = "Alarm";
        send("ALARM:" + code);
    }

    public synchronized double[] getMachinePosition() {
        return machine.clone();
    }

    private synchronized void send(String line) {
        try {
            toApp.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
            toApp.flush();
        } catch (IOException e) {
            // The app closed the connection.
        }
    }

    private static String format(double... values) {
        StringBuilder text = new StringBuilder();
        for (double value : values) {
            text.append(text.length() == 0 ? "" : ",").append(String.format(Locale.US, "%.3f", value));
        }
        return text.toString();
    }

    private synchronized void onRealtime(int b) {
        switch (b) {
            case '?':
                double[] offset = offsets[coordinateSystem];
                double[] work = {machine[0] - offset[0], machine[1] - offset[1], machine[2] - offset[2] - toolLengthOffset};
                // Bf, WCO and Ov go into every report here. GRBL 1.1 sends Bf only when $10 asks
                // for it, sends WCO and Ov only every so many reports, and counts real free buffer
                // space where this gives the fixed 15,128.
                send("<" + state + (reportWorkPosition ? "|WPos:" + format(work) : "|MPos:" + format(machine))
                        + "|FS:" + format(feed, spindle).replace(".000", "") + "|Bf:15,128|WCO:"
                        + format(offset[0], offset[1], offset[2] + toolLengthOffset)
                        + "|Ov:" + feedOverride + "," + rapidOverride + "," + spindleOverride + ">");
                break;
            case '!':
                if (state.equals("Idle") || state.equals("Run") || state.equals("Jog")) {
                    state = "Hold:0";
                }
                break;
            case '~':
                if (state.startsWith("Hold")) {
                    state = "Idle";
                }
                break;
            // Soft reset here keeps the distance and unit modes, the selected coordinate system
            // and the overrides, while GRBL 1.1 returns the g-code modes to their defaults and the
            // overrides to 100 percent.
            case 0x18:
                if (!state.equals("Alarm")) {
                    state = "Idle";
                }
                send(BANNER);
                break;
            case 0x90:
                feedOverride = 100;
                break;
            case 0x91:
            case 0x92:
            case 0x93:
            case 0x94:
                feedOverride = stepped(feedOverride, b - 0x91);
                break;
            case 0x95:
                rapidOverride = 100;
                break;
            case 0x96:
                rapidOverride = 50;
                break;
            case 0x97:
                rapidOverride = 25;
                break;
            case 0x99:
                spindleOverride = 100;
                break;
            case 0x9A:
            case 0x9B:
            case 0x9C:
            case 0x9D:
                spindleOverride = stepped(spindleOverride, b - 0x9A);
                break;
            default:
                // 0x85, the jog cancel: jogs here are done by the time it arrives.
                break;
        }
    }

    /** An override percent after one of the +10, -10, +1, -1 bytes, kept within 10 to 200. */
    private static int stepped(int percent, int step) {
        return Math.max(10, Math.min(200, percent + new int[]{10, -10, 1, -1}[step]));
    }

    private synchronized void onLine(String line) {
        if (line.isEmpty()) {
            return;
        }
        String upper = line.toUpperCase(Locale.US).replace(" ", "");
        if (upper.startsWith("$J=")) {
            answer(state.equals("Alarm") ? 9 : execute(upper.substring(3), true));
        } else if (upper.startsWith("$")) {
            answer(system(upper));
        } else {
            answer(state.equals("Alarm") ? 9 : execute(upper, false));
        }
    }

    private void answer(int error) {
        send(error == 0 ? "ok" : "error:" + error);
    }

    private int system(String command) {
        switch (command) {
            case "$I":
                send("[VER:1.1h.20190825:]");
                send("[OPT:V,15,128]");
                return 0;
            case "$G":
                // Motion mode, spindle and S are fixed at G0, M5 and S0 here, while GRBL 1.1
                // reports the mode and speed last programmed.
                send("[GC:G0 G" + (54 + coordinateSystem) + " G17 " + (inches ? "G20" : "G21") + " " + (relative ? "G91" : "G90")
                        + " G94 M5 M9 T0 F" + format(feed).replace(".000", "") + " S0]");
                return 0;
            case "$#":
                for (int i = 0; i < 6; i++) {
                    send("[G" + (54 + i) + ":" + format(offsets[i]) + "]");
                }
                send("[TLO:" + format(toolLengthOffset) + "]");
                send("[PRB:" + format(probe) + ":" + (probeSucceeded ? 1 : 0) + "]");
                return 0;
            case "$C":
                state = state.equals("Check") ? "Idle" : "Check";
                send("[MSG:" + (state.equals("Check") ? "Enabled" : "Disabled") + "]");
                return 0;
            case "$H":
                machine[0] = machine[1] = machine[2] = 0;
                state = "Idle";
                return 0;
            case "$X":
                if (state.equals("Alarm")) {
                    state = "Idle";
                    send("[MSG:Caution: Unlocked]");
                }
                return 0;
            // Only 0 and 1 are taken, and any other mask gets error:3, where GRBL 1.1 accepts the
            // whole bit mask.
            case "$10=0":
            case "$10=1":
                reportWorkPosition = command.endsWith("0");
                return 0;
            default:
                return 3;
        }
    }

    /** Runs one line of g-code, or a jog's; answers the GRBL error code, 0 for ok. */
    private int execute(String line, boolean jog) {
        Matcher words = WORD.matcher(line);
        Double[] target = new Double[3];
        Double lengthOffset = null;
        String motion = null;
        int setOffset = -1;
        boolean lineRelative = relative;
        boolean lineInches = inches;
        int end = 0;
        while (words.find()) {
            if (words.start() != end) {
                return 1;
            }
            end = words.end();
            char letter = words.group(1).charAt(0);
            double value = Double.parseDouble(words.group(2));
            switch (letter) {
                case 'G':
                    String g = words.group(2).replaceFirst("^0+(?=\\d)", "");
                    if (g.matches("[0-3]|38\\.[23]")) {
                        motion = g;
                    } else if (g.equals("90") || g.equals("91")) {
                        lineRelative = g.equals("91");
                    } else if (g.equals("20") || g.equals("21")) {
                        lineInches = g.equals("20");
                    } else if (g.matches("5[4-9]")) {
                        coordinateSystem = Integer.parseInt(g) - 54;
                    } else if (g.equals("10")) {
                        setOffset = coordinateSystem;
                    } else if (g.equals("43.1")) {
                        lengthOffset = 0.0;
                    } else if (g.equals("49")) {
                        toolLengthOffset = 0;
                    } else if (!g.matches("17|94|40|80")) {
                        return 20;
                    }
                    break;
                case 'X':
                case 'Y':
                case 'Z':
                    target[letter - 'X'] = value * (lineInches ? 25.4 : 1);
                    break;
                case 'F':
                    feed = value;
                    break;
                case 'S':
                    spindle = value;
                    break;
                case 'P':
                    if (setOffset >= 0 && value > 0) {
                        setOffset = (int) value - 1;
                    }
                    break;
                // L is ignored, so G10 L2 acts here like G10 L20, setting the offset from the
                // current position, where GRBL 1.1 stores the given values as the offset itself.
                case 'L':
                case 'M':
                case 'T':
                    break;
                default:
                    return 20;
            }
        }
        if (end != line.length()) {
            return 1;
        }
        // F, S and G54-G59 on a $J= line still change state here, and a jog line takes any g-code;
        // GRBL 1.1 leaves the parser state untouched after a jog and accepts only a few modal
        // words in one.
        if (!jog) {
            relative = lineRelative;
            inches = lineInches;
        }
        if (state.equals("Check")) {
            return 0;
        }
        if (setOffset >= 0) {
            for (int axis = 0; axis < 3; axis++) {
                if (target[axis] != null) {
                    offsets[setOffset][axis] = machine[axis] - target[axis] - (axis == 2 ? toolLengthOffset : 0);
                }
            }
            return 0;
        }
        if (lengthOffset != null) {
            toolLengthOffset = target[2] != null ? target[2] : 0;
            return 0;
        }
        double[] to = machine.clone();
        for (int axis = 0; axis < 3; axis++) {
            if (target[axis] != null) {
                to[axis] = lineRelative ? machine[axis] + target[axis]
                        : target[axis] + offsets[coordinateSystem][axis] + (axis == 2 ? toolLengthOffset : 0);
            }
        }
        if (motion != null && motion.startsWith("38")) {
            probeSucceeded = to[2] <= probeSurfaceZ && machine[2] >= probeSurfaceZ;
            if (probeSucceeded) {
                to[2] = probeSurfaceZ;
            }
            System.arraycopy(to, 0, probe, 0, 3);
            send("[PRB:" + format(probe) + ":" + (probeSucceeded ? 1 : 0) + "]");
            if (!probeSucceeded && motion.equals("38.2")) {
                state = "Alarm";
                send("ALARM:5");
                return 0;
            }
        }
        System.arraycopy(to, 0, machine, 0, 3);
        return 0;
    }
}
