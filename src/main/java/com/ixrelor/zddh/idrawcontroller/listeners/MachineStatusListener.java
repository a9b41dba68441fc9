/*
 * Keeps the machine's last reported state as bindable properties: the run state, the positions and
 * offsets, the parser modes, feed and spindle, the buffers, the pins, the overrides, the build
 * info and the jog settings. Each setter replaces the whole value and then notifies the binding
 * property of the same name. It does no equality check, so a status report that repeats a value
 * still fires a notification. The nested holders have only final fields, so a change is made by
 * passing a new holder to a setter.
 */
package com.ixrelor.zddh.idrawcontroller.listeners;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ixrelor.zddh.idrawcontroller.BR;
import com.ixrelor.zddh.idrawcontroller.model.Position;

/**
 * What the machine last reported about itself. Each setter tells the bindings which property
 * changed.
 */
public class MachineStatusListener extends BaseObservable {

    /** The modal state of GRBL's g-code parser, from its [GC:...] report. */
    public static class ParserState {
        /**
         * Each of the three fields may be null when the [GC:...] report held no word of that kind.
         */
        public final String coordinateSystem;
        /**
         * The units mode word: G20 or G21.
         */
        public final String unitSelection;
        /**
         * The distance mode word: G90 or G91.
         */
        public final String distanceMode;

        public ParserState(String coordinateSystem, String unitSelection, String distanceMode) {
            this.coordinateSystem = coordinateSystem;
            this.unitSelection = unitSelection;
            this.distanceMode = distanceMode;
        }
    }

    /** The input pins reported active (Pn:), one flag an axis limit. */
    public static class EnabledPins {
        /**
         * Each flag is true only when the Pn: field contains that axis letter, so a report without
         * Pn: clears all three.
         */
        public final boolean x;
        public final boolean y;
        public final boolean z;

        public EnabledPins(boolean x, boolean y, boolean z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    /** The options GRBL was built with, from its [OPT:...] report. */
    public static class CompileTimeOptions {
        /**
         * True when the first field of the [OPT:...] report contains the letter V.
         */
        public final boolean variableSpindle;

        public CompileTimeOptions(boolean variableSpindle) {
            this.variableSpindle = variableSpindle;
        }
    }

    /** The override percents (Ov:feed,rapid,spindle). */
    public static class OverridePercents {
        /**
         * Boxed percents, each 100 when nothing is overridden.
         */
        public final Integer feed;
        public final Integer rapid;
        public final Integer spindle;

        public OverridePercents(Integer feed, Integer rapid, Integer spindle) {
            this.feed = feed;
            this.rapid = rapid;
            this.spindle = spindle;
        }
    }

    /** The step and feed rate that the jog buttons use. */
    public static class Jogging {
        /**
         * Both values have fixed defaults, and only setJogging changes them.
         */
        public final Double step;
        public final Double feed;

        public Jogging(Double step, Double feed) {
            this.step = step;
            this.feed = feed;
        }
    }

    /**
     * The state shown before any status report arrives and after a disconnect.
     */
    public static final String STATE_UNKNOWN = "Unknown";

    /**
     * The word before any colon in the report's first field, so "Hold:0" is stored as "Hold".
     */
    private String state = STATE_UNKNOWN;
    private EnabledPins enabledPins = new EnabledPins(false, false, false);
    /**
     * The two positions start at the origin and are kept consistent through the offset: work
     * position equals machine position minus the offset.
     */
    private Position machinePosition = new Position(0.0, 0.0, 0.0);
    private Position workPosition = new Position(0.0, 0.0, 0.0);
    /**
     * Kept from the last report that had WCO:, and used to derive whichever position a later
     * report leaves out.
     */
    private Position workCoordsOffset = new Position(0.0, 0.0, 0.0);
    /**
     * Null until a probe has succeeded, and a failed probe leaves it as it was.
     */
    private Position lastProbePosition;
    /**
     * Defaults that match GRBL's power-up modes until the first [GC:...] report replaces them.
     */
    private ParserState parserState = new ParserState("G54", "G21", "G90");
    private Double feedRate = 0.0;
    private Double spindleSpeed = 0.0;
    /**
     * The first and second values of the Bf: field.
     */
    private Integer plannerBuffer = 0;
    private Integer serialRxBuffer = 0;
    /**
     * Updated from the [TLO:...] report.
     */
    private Double toolLengthOffset = 0.0;
    private CompileTimeOptions compileTimeOptions = new CompileTimeOptions(false);
    private OverridePercents overridePercents = new OverridePercents(100, 100, 100);
    private Jogging jogging = new Jogging(1.0, 1000.0);
    /**
     * Null until a [VER:...] report arrives.
     */
    private String buildInfo;
    /**
     * Null until the first status report, then "" whenever a report has no A: field.
     */
    private String accessoryStates;

    @Bindable
    public String getState() {
        return state;
    }

    /**
     * The state is set last when a status report is parsed, so bindings that react to it see that
     * report's other fields already updated.
     */
    public void setState(String state) {
        this.state = state;
        notifyPropertyChanged(BR.state);
    }

    @Bindable
    public EnabledPins getEnabledPins() {
        return enabledPins;
    }

    public void setEnabledPins(EnabledPins enabledPins) {
        this.enabledPins = enabledPins;
        notifyPropertyChanged(BR.enabledPins);
    }

    @Bindable
    public Position getMachinePosition() {
        return machinePosition;
    }

    /**
     * A status report sets the machine position and the work position one after the other, so a
     * binding can briefly see one of them new and the other old.
     */
    public void setMachinePosition(Position machinePosition) {
        this.machinePosition = machinePosition;
        notifyPropertyChanged(BR.machinePosition);
    }

    @Bindable
    public Position getWorkPosition() {
        return workPosition;
    }

    public void setWorkPosition(Position workPosition) {
        this.workPosition = workPosition;
        notifyPropertyChanged(BR.workPosition);
    }

    @Bindable
    public Position getWorkCoordsOffset() {
        return workCoordsOffset;
    }

    public void setWorkCoordsOffset(Position workCoordsOffset) {
        this.workCoordsOffset = workCoordsOffset;
        notifyPropertyChanged(BR.workCoordsOffset);
    }

    @Bindable
    public Position getLastProbePosition() {
        return lastProbePosition;
    }

    public void setLastProbePosition(Position lastProbePosition) {
        this.lastProbePosition = lastProbePosition;
        notifyPropertyChanged(BR.lastProbePosition);
    }

    @Bindable
    public ParserState getParserState() {
        return parserState;
    }

    public void setParserState(ParserState parserState) {
        this.parserState = parserState;
        notifyPropertyChanged(BR.parserState);
    }

    @Bindable
    public Double getFeedRate() {
        return feedRate;
    }

    public void setFeedRate(Double feedRate) {
        this.feedRate = feedRate;
        notifyPropertyChanged(BR.feedRate);
    }

    @Bindable
    public Double getSpindleSpeed() {
        return spindleSpeed;
    }

    public void setSpindleSpeed(Double spindleSpeed) {
        this.spindleSpeed = spindleSpeed;
        notifyPropertyChanged(BR.spindleSpeed);
    }

    @Bindable
    public Integer getPlannerBuffer() {
        return plannerBuffer;
    }

    public void setPlannerBuffer(Integer plannerBuffer) {
        this.plannerBuffer = plannerBuffer;
        notifyPropertyChanged(BR.plannerBuffer);
    }

    @Bindable
    public Integer getSerialRxBuffer() {
        return serialRxBuffer;
    }

    public void setSerialRxBuffer(Integer serialRxBuffer) {
        this.serialRxBuffer = serialRxBuffer;
        notifyPropertyChanged(BR.serialRxBuffer);
    }

    @Bindable
    public Double getToolLengthOffset() {
        return toolLengthOffset;
    }

    public void setToolLengthOffset(Double toolLengthOffset) {
        this.toolLengthOffset = toolLengthOffset;
        notifyPropertyChanged(BR.toolLengthOffset);
    }

    @Bindable
    public CompileTimeOptions getCompileTimeOptions() {
        return compileTimeOptions;
    }

    public void setCompileTimeOptions(CompileTimeOptions compileTimeOptions) {
        this.compileTimeOptions = compileTimeOptions;
        notifyPropertyChanged(BR.compileTimeOptions);
    }

    @Bindable
    public OverridePercents getOverridePercents() {
        return overridePercents;
    }

    public void setOverridePercents(OverridePercents overridePercents) {
        this.overridePercents = overridePercents;
        notifyPropertyChanged(BR.overridePercents);
    }

    @Bindable
    public Jogging getJogging() {
        return jogging;
    }

    public void setJogging(Jogging jogging) {
        this.jogging = jogging;
        notifyPropertyChanged(BR.jogging);
    }

    @Bindable
    public String getBuildInfo() {
        return buildInfo;
    }

    public void setBuildInfo(String buildInfo) {
        this.buildInfo = buildInfo;
        notifyPropertyChanged(BR.buildInfo);
    }

    @Bindable
    public String getAccessoryStates() {
        return accessoryStates;
    }

    public void setAccessoryStates(String accessoryStates) {
        this.accessoryStates = accessoryStates;
        notifyPropertyChanged(BR.accessoryStates);
    }
}
