/*
 * Binds a file-sender panel to two observable sources. A FileSenderListener supplies the G-code
 * file name, row counts, elapsed time and streaming status. A MachineStatusListener supplies the
 * machine state, compile-time options, override percentages and spindle speed. Setters and change
 * callbacks store or observe a source, OR a bit into mDirtyFlags under a lock and ask for a
 * rebind. executeBindings later takes and clears those bits, reads only the values whose bits are
 * set, and writes text and enabled states to the views, with registration slots 0 and 1 tying each
 * source to its change handler.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrelor.zddh.idrawcontroller.BR;
import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.listeners.FileSenderListener;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

public class FragmentFileSenderTabBindingImpl extends FragmentFileSenderTabBinding {

    /**
     * Both stay null, so mapBindings is given no included layouts and no id-to-index table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final ScrollView mboundView0;
    /**
     * Indexed by bindings slot: 1 shows the G-code file name, 3 the row counts, 4 the elapsed
     * time, 5 the overrides label and 6 the override values.
     */
    private final TextView mboundView1;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;

    public FragmentFileSenderTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout under root and returns an array of 21 views, one slot per
        // bound view; the private constructor casts each slot to the type it expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentFileSenderTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching registration slots 0 and 1; slots 2
        // and 7 to 20 fill the icon views held by the base class, slot 0 is the root ScrollView
        // and slots 1 and 3 to 6 are kept here.
        super(bindingComponent, root, 2
            , (IconButton) bindings[7]
            , (IconButton) bindings[10]
            , (IconButton) bindings[13]
            , (IconButton) bindings[11]
            , (IconButton) bindings[12]
            , (IconButton) bindings[20]
            , (IconButton) bindings[19]
            , (IconButton) bindings[18]
            , (IconTextView) bindings[2]
            , (IconButton) bindings[14]
            , (IconButton) bindings[17]
            , (IconButton) bindings[15]
            , (IconButton) bindings[16]
            , (IconButton) bindings[8]
            , (IconButton) bindings[9]
            );
        // Each bound view's tag is reset to null once mapped, leaving setRootTag to tag only the
        // root.
        this.enableChecking.setTag(null);
        this.feedOverrideCoarseMinus.setTag(null);
        this.feedOverrideCoarsePlus.setTag(null);
        this.feedOverrideFineMinus.setTag(null);
        this.feedOverrideFinePlus.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rapidOverrideLow.setTag(null);
        this.rapidOverrideMedium.setTag(null);
        this.rapidOverridesReset.setTag(null);
        this.selectGcodeFile.setTag(null);
        this.spindleOverrideCoarseMinus.setTag(null);
        this.spindleOverrideCoarsePlus.setTag(null);
        this.spindleOverrideFineMinus.setTag(null);
        this.spindleOverrideFinePlus.setTag(null);
        this.startStreaming.setTag(null);
        this.stopStreaming.setTag(null);
        setRootTag(root);
        // The field initializer has already run by now, so invalidateAll replaces its all-ones
        // value with 0x800 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is part of every mask tested in executeBindings (0x805 & 0x800 is nonzero,
                // for example), so the next pass rewrites every view whichever sources are set,
                // null ones included.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still waiting; executeBindings zeroes the bits as it takes
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for ids other than fileSender and machineStatus so the caller knows the
        // value was ignored; a value of the wrong type for a known id fails the cast.
        boolean variableSet = true;
        if (BR.fileSender == variableId) {
            setFileSender((FileSenderListener) variable);
        }
        else if (BR.machineStatus == variableId) {
            setMachineStatus((MachineStatusListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileSender(FileSenderListener fileSender) {
        // Slot 0 must match case 0 in onFieldChange; re-registering drops the listener from any
        // previous fileSender.
        updateRegistration(0, fileSender);
        this.mFileSender = fileSender;
        synchronized(this) {
            // Bit 0x1 lies in the masks 0x805, 0x831, 0x841 and 0x88b, so the file name, rows,
            // elapsed time and select-file button all re-read the new object, even when it is
            // null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fileSender);
        super.requestRebind();
    }
    @Override
    public void setMachineStatus(MachineStatusListener machineStatus) {
        // Slot 1 pairs with case 1 in onFieldChange; bit 0x2 reaches every machineStatus mask
        // (0x882, 0x902, 0xa02, 0xf02 and 0x88b).
        updateRegistration(1, machineStatus);
        this.mMachineStatus = machineStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.machineStatus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true lets the framework
        // schedule a rebind, while an unexpected slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFileSender((FileSenderListener) object, fieldId);
            case 1 :
                return onChangeMachineStatus((MachineStatusListener) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all means the whole object changed and marks it with the same bit as setFileSender.
     * Other ids get their own bits: 0x4 feeds the file name, 0x10 and 0x20 the row counts, 0x40
     * the elapsed time, 0x8 the select-file button. Unknown ids return false and schedule nothing.
     */
    private boolean onChangeFileSender(FileSenderListener fileSender, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.gcodeFileName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == BR.status) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == BR.rowsInFile) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == BR.rowsSent) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == BR.elapsedTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x80 feeds the state-driven controls, 0x100 the compile-time options, 0x200 the rapid
     * override, 0x400 the other overrides. BR._all again marks the whole object.
     */
    private boolean onChangeMachineStatus(MachineStatusListener machineStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == BR.state) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == BR.compileTimeOptions) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == BR.overridePercents) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == BR.spindleSpeed) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Any other property id returns false and leaves mDirtyFlags unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change arriving while views are
            // being written sets a fresh bit and gets its own pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into locals so the whole pass works from one snapshot of each reference.
        FileSenderListener fileSender = mFileSender;
        MachineStatusListener machineStatus = mMachineStatus;
        String fileSenderGcodeFileName = null;
        String fileSenderElapsedTime = null;
        String rowsText = null;
        String machineStatusState = null;
        boolean machineStatusStateEqualsCheck = false;
        boolean machineStatusStateEqualsIdle = false;
        boolean controlsEnabled = false;
        String checkModeText = null;
        boolean compileTimeOptionsVariableSpindle = false;
        String overridesLabel = null;
        String feedSpindleText = null;
        String rapidLowText = null;
        String rapidMediumText = null;
        String rapidResetText = null;

        // 0x875 covers the fileSender object, its name, row and time bits and 0x800, but not the
        // status bit 0x8, which feeds only the select-file button further down.
        if ((dirtyFlags & 0x875L) != 0) {
            if ((dirtyFlags & 0x805L) != 0 && fileSender != null) {
                // read fileSender.gcodeFileName
                fileSenderGcodeFileName = fileSender.getGcodeFileName();
            }
            if ((dirtyFlags & 0x841L) != 0 && fileSender != null) {
                // read fileSender.elapsedTime
                fileSenderElapsedTime = fileSender.getElapsedTime();
            }
            if ((dirtyFlags & 0x831L) != 0) {
                Integer fileSenderRowsSent = null;
                Integer fileSenderRowsInFile = null;
                if (fileSender != null) {
                    // read fileSender.rowsSent
                    fileSenderRowsSent = fileSender.getRowsSent();
                    // read fileSender.rowsInFile
                    fileSenderRowsInFile = fileSender.getRowsInFile();
                }
                String rowsSentText = fileSenderRowsSent != null ? fileSenderRowsSent.toString() : null;
                String rowsInFileText = fileSenderRowsInFile != null ? fileSenderRowsInFile.toString() : null;
                // Concatenation turns a missing count into the word null; rowsInFile 120 and
                // rowsSent 45 give "120 | 45", total first.
                rowsText = rowsInFileText + " | " + rowsSentText;
            }
        }

        // 0xf8b joins every machineStatus bit with the fileSender object and status bits, since
        // the select-file button depends on both sources.
        if ((dirtyFlags & 0xf8bL) != 0) {

            if ((dirtyFlags & 0x88bL) != 0) {

                    // State is read under 0x88b so that a change to the fileSender object or its
                    // status (0x1 or 0x8) still has the machine state needed for the select-file
                    // rule.
                    if (machineStatus != null) {
                        // read machineStatus.state
                        machineStatusState = machineStatus.getState();
                    }

                    // Check and Unknown are evaluated only when the machine state itself may have
                    // changed (0x882); a null state leaves both false, so controls stay enabled
                    // and check mode shows as off.
                    if ((dirtyFlags & 0x882L) != 0) {
                        boolean machineStatusStateEqualsUnknown = false;
                        if (machineStatusState != null) {
                            // read machineStatus.state.equals("Check")
                            machineStatusStateEqualsCheck = machineStatusState.equals("Check");
                            // read machineStatus.state.equals("Unknown")
                            machineStatusStateEqualsUnknown = machineStatusState.equals("Unknown");
                        }
                        if(machineStatusStateEqualsCheck) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                        checkModeText = enableChecking.getResources().getString(machineStatusStateEqualsCheck ? R.string.text_check_mode_on : R.string.text_check_mode_off);
                        // Every override, streaming and check-mode button is disabled only while
                        // the state string is exactly "Unknown".
                        controlsEnabled = !machineStatusStateEqualsUnknown;
                    }
                    if (machineStatusState != null) {
                        // read machineStatus.state.equals("Idle")
                        machineStatusStateEqualsIdle = machineStatusState.equals("Idle");
                    }
                    if ((dirtyFlags & 0x88bL) != 0) {
                        if(machineStatusStateEqualsIdle) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                // Bit 0x40000 marks a state other than Idle, so the block after
                                // this one can still learn whether the state is Check.
                                dirtyFlags |= 0x40000L;
                        }
                    }
            }

            // Compile-time options and override percents are fetched together whenever the
            // machineStatus object, either of them or spindle speed changes.
            if ((dirtyFlags & 0xf02L) != 0) {
                    MachineStatusListener.CompileTimeOptions compileTimeOptions = null;
                    MachineStatusListener.OverridePercents overridePercents = null;
                    if (machineStatus != null) {
                        // read machineStatus.compileTimeOptions
                        compileTimeOptions = machineStatus.getCompileTimeOptions();
                        // read machineStatus.overridePercents
                        overridePercents = machineStatus.getOverridePercents();
                    }
                    if (compileTimeOptions != null) {
                        // read machineStatus.compileTimeOptions.variableSpindle
                        compileTimeOptionsVariableSpindle = compileTimeOptions.variableSpindle;
                    }
                    if ((dirtyFlags & 0x902L) != 0) {
                        if(compileTimeOptionsVariableSpindle) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    if ((dirtyFlags & 0xf02L) != 0) {
                        // Bit 0x800000 is what later permits the spindleSpeed read, so the speed
                        // is fetched only while variable spindle is on; a null compileTimeOptions
                        // counts as off.
                        if(compileTimeOptionsVariableSpindle) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }

                    Integer overridePercentsFeed = null;
                    Integer overridePercentsSpindle = null;
                    if (overridePercents != null) {
                        // read machineStatus.overridePercents.feed
                        overridePercentsFeed = overridePercents.feed;
                        // read machineStatus.overridePercents.spindle
                        overridePercentsSpindle = overridePercents.spindle;
                    }
                    if ((dirtyFlags & 0x902L) != 0) {
                        // The label picks one of two string resources by the variableSpindle
                        // option alone.
                        overridesLabel = mboundView5.getResources().getString(compileTimeOptionsVariableSpindle ? R.string.text_overrides_fsv : R.string.text_overrides_fs);
                    }
                    String overridePercentsFeedToString = overridePercentsFeed != null ? overridePercentsFeed.toString() : null;
                    String overridePercentsSpindleToString = overridePercentsSpindle != null ? overridePercentsSpindle.toString() : null;
                    // Feed 100 and spindle 80 give "100:80"; a null overridePercents gives
                    // "null:null".
                    feedSpindleText = overridePercentsFeedToString + ":" + overridePercentsSpindleToString;

                    if ((dirtyFlags & 0xa02L) != 0) {
                        // read machineStatus.overridePercents.rapid
                        int overridePercentsRapid = ViewDataBinding.safeUnbox(overridePercents != null ? overridePercents.rapid : null);
                        boolean overridePercentsRapidEquals50 = overridePercentsRapid == 50;
                        boolean overridePercentsRapidEquals100 = overridePercentsRapid == 100;
                        boolean overridePercentsRapidEquals25 = overridePercentsRapid == 25;
                        if(overridePercentsRapidEquals50) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                        if(overridePercentsRapidEquals100) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                        if(overridePercentsRapidEquals25) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                        // the active rapid override is drawn larger and highlighted
                        rapidLowText = overridePercentsRapidEquals25 ? "{fa-rocket 18dp @color/colorAccent} R25" : "{fa-rocket 16dp} R25";
                        rapidMediumText = overridePercentsRapidEquals50 ? "{fa-rocket 18dp @color/colorAccent} R50" : "{fa-rocket 16dp} R50";
                        rapidResetText = overridePercentsRapidEquals100 ? "{fa-rocket 18dp @color/colorAccent} R100" : "{fa-rocket 16dp} R100";
                    }
            }
        }

        // Reached when the state is not Idle; if only fileSender or its status changed, the 0x882
        // block was skipped, so Check is worked out here for the select-file rule.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (machineStatusState != null) {
                // read machineStatus.state.equals("Check")
                machineStatusStateEqualsCheck = machineStatusState.equals("Check");
            }
            if ((dirtyFlags & 0x882L) != 0) {
                if(machineStatusStateEqualsCheck) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        String spindleSpeedText = null;
        // With variable spindle on and a speed of 12000 this yields ":12000", later appended to
        // the feed and spindle pair.
        if ((dirtyFlags & 0x800000L) != 0) {
                // read machineStatus.spindleSpeed
                spindleSpeedText = ":" + String.valueOf(machineStatus != null ? machineStatus.getSpindleSpeed() : null);
        }

        boolean machineStatusIdleOrChecking = false;
        if ((dirtyFlags & 0x88bL) != 0) {
            // Bit 0x8000000 then gates the fileSender status read, so that status is fetched only
            // while the machine is Idle or in Check mode.
            machineStatusIdleOrChecking = machineStatusStateEqualsIdle || machineStatusStateEqualsCheck;
            if(machineStatusIdleOrChecking) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
        }

        String overridesText = null;
        if ((dirtyFlags & 0xf02L) != 0) {
            // For example "100:80" becomes "100:80:12000" with variable spindle on, and stays
            // "100:80" without it.
            overridesText = feedSpindleText + (compileTimeOptionsVariableSpindle ? spindleSpeedText : "");
        }

        boolean fileSenderStatusEqualsIdle = false;
        if ((dirtyFlags & 0x8000000L) != 0) {
                String fileSenderStatus = null;
                if (fileSender != null) {
                    // read fileSender.status
                    fileSenderStatus = fileSender.getStatus();
                }
                if (fileSenderStatus != null) {
                    // read fileSender.status.equals("Idle")
                    fileSenderStatusEqualsIdle = fileSenderStatus.equals("Idle");
                }
        }

        // The file picker is enabled only when the machine is Idle or Check and the sender status
        // is exactly "Idle"; a machine in Idle with any other sender status leaves it disabled.
        boolean selectGcodeFileEnabled = (dirtyFlags & 0x88bL) != 0 && machineStatusIdleOrChecking && fileSenderStatusEqualsIdle;

        // Each view is written only when its mask matched, so views whose inputs did not change
        // keep their previous text and enabled state.
        if ((dirtyFlags & 0x882L) != 0) {
            this.enableChecking.setEnabled(controlsEnabled);
            TextViewBindingAdapter.setText(this.enableChecking, checkModeText);
            this.feedOverrideCoarseMinus.setEnabled(controlsEnabled);
            this.feedOverrideCoarsePlus.setEnabled(controlsEnabled);
            this.feedOverrideFineMinus.setEnabled(controlsEnabled);
            this.feedOverrideFinePlus.setEnabled(controlsEnabled);
            this.rapidOverrideLow.setEnabled(controlsEnabled);
            this.rapidOverrideMedium.setEnabled(controlsEnabled);
            this.rapidOverridesReset.setEnabled(controlsEnabled);
            this.spindleOverrideCoarseMinus.setEnabled(controlsEnabled);
            this.spindleOverrideCoarsePlus.setEnabled(controlsEnabled);
            this.spindleOverrideFineMinus.setEnabled(controlsEnabled);
            this.spindleOverrideFinePlus.setEnabled(controlsEnabled);
            this.startStreaming.setEnabled(controlsEnabled);
            this.stopStreaming.setEnabled(controlsEnabled);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, fileSenderGcodeFileName);
        }
        if ((dirtyFlags & 0x831L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, rowsText);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, fileSenderElapsedTime);
        }
        if ((dirtyFlags & 0x902L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, overridesLabel);
        }
        if ((dirtyFlags & 0xf02L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, overridesText);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            TextViewBindingAdapter.setText(this.rapidOverrideLow, rapidLowText);
            TextViewBindingAdapter.setText(this.rapidOverrideMedium, rapidMediumText);
            TextViewBindingAdapter.setText(this.rapidOverridesReset, rapidResetText);
        }
        if ((dirtyFlags & 0x88bL) != 0) {
            // Written under the same mask that computed the value, so the false default from a
            // skipped computation is never applied.
            this.selectGcodeFile.setEnabled(selectGcodeFileEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
