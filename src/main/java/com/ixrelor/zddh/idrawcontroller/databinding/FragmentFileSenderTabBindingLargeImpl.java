/*
 * Keeps a file-streaming screen's views in step with two observable objects, a FileSenderListener
 * and a MachineStatusListener. Setters and field-change callbacks only set bits in a shared dirty
 * mask under the object's lock and then ask for a rebind. executeBindings takes and clears that
 * mask in one step, reads both listeners, and updates only the views whose masks overlap the bits
 * that were set. Bits 0x1 to 0x400 each stand for one object or one of its properties, and 0x800
 * stands for a full refresh, so every view mask includes 0x800. Higher bits are set only on a
 * local copy inside executeBindings, to record which way a condition went.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ixrelor.zddh.idrawcontroller.BR;
import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.listeners.FileSenderListener;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;

/**
 * Concrete binding that uses the _large check-mode strings; the superclass holds the button fields
 * and the two variables that the setters here assign.
 */
public class FragmentFileSenderTabBindingLargeImpl extends FragmentFileSenderTabBinding  {

    /**
     * Both lookup tables are null, so the view array comes from mapBindings with no included
     * layouts and no views that are looked up by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Shows the G-code file name and is rewritten when the mask meets 0x805.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shows the rows text, for example "120 | 45", and is rewritten under mask 0x831.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shows the elapsed time and is rewritten under mask 0x841.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Shows the overrides label chosen from the compile-time options, under mask 0x902.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Shows the feed:spindle override text, with the spindle speed appended when the spindle speed
     * is variable, under mask 0xf02.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Pending-change bits shared by the setters, the onChange callbacks and executeBindings,
     * always read and written under synchronized(this). The value starts with every bit set, and
     * the constructor's call to invalidateAll then replaces it with 0x800.
     */
    private long mDirtyFlags = -1L;

    /**
     * 21 is the size of the view array, indices 0 to 20, which the private constructor casts into
     * buttons and text views.
     */
    public FragmentFileSenderTabBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentFileSenderTabBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed objects: slot 0 is fileSender and slot 1 is machineStatus,
        // the same slots used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.joanzapata.iconify.widget.IconButton) bindings[7]
            , (com.joanzapata.iconify.widget.IconButton) bindings[10]
            , (com.joanzapata.iconify.widget.IconButton) bindings[13]
            , (com.joanzapata.iconify.widget.IconButton) bindings[11]
            , (com.joanzapata.iconify.widget.IconButton) bindings[12]
            , (com.joanzapata.iconify.widget.IconButton) bindings[20]
            , (com.joanzapata.iconify.widget.IconButton) bindings[19]
            , (com.joanzapata.iconify.widget.IconButton) bindings[18]
            , (com.joanzapata.iconify.widget.IconTextView) bindings[2]
            , (com.joanzapata.iconify.widget.IconButton) bindings[14]
            , (com.joanzapata.iconify.widget.IconButton) bindings[17]
            , (com.joanzapata.iconify.widget.IconButton) bindings[15]
            , (com.joanzapata.iconify.widget.IconButton) bindings[16]
            , (com.joanzapata.iconify.widget.IconButton) bindings[8]
            , (com.joanzapata.iconify.widget.IconButton) bindings[9]
            );
        // Clears the lookup tag of each bound view once the view array has been built.
        this.enableChecking.setTag(null);
        this.feedOverrideCoarseMinus.setTag(null);
        this.feedOverrideCoarsePlus.setTag(null);
        this.feedOverrideFineMinus.setTag(null);
        this.feedOverrideFinePlus.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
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
        // Links the root view to this binding; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough here, because 0x800 is part of every
                // mask in executeBindings, so any bits it replaces would add nothing.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x800 after invalidateAll, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the one that setFileSender or setMachineStatus also notifies with.
        // Any other id is left alone and reported as not set.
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
    public void setFileSender(@Nullable FileSenderListener fileSender) {
        // Registers slot 0 on the new object before the field is stored, so property changes from
        // it reach onFieldChange; this replaces any earlier registration in that slot.
        updateRegistration(0, fileSender);
        this.mFileSender = fileSender;
        synchronized(this) {
            // Bit 0x1 is part of every mask that reads fileSender, so all file-sender views
            // refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fileSender);
        super.requestRebind();
    }
    @Override
    public void setMachineStatus(@Nullable MachineStatusListener machineStatus) {
        updateRegistration(1, machineStatus);
        this.mMachineStatus = machineStatus;
        synchronized(this) {
            // Bit 0x2 is part of every mask that reads machineStatus (0x88b, 0x882, 0xf02, 0x902
            // and 0xa02).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.machineStatus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown slot reports no change,
        // so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeFileSender((FileSenderListener) object, fieldId);
            case 1 :
                return onChangeMachineStatus((MachineStatusListener) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all means the whole object changed. Each other handled id sets its own bit, and the
     * masks in executeBindings decide which views that bit refreshes.
     */
    private boolean onChangeFileSender(FileSenderListener fileSender, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.gcodeFileName) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.rowsInFile) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.rowsSent) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.elapsedTime) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same scheme as onChangeFileSender: state sets 0x80, compileTimeOptions 0x100,
     * overridePercents 0x200 and spindleSpeed 0x400, and any other id returns false.
     */
    private boolean onChangeMachineStatus(MachineStatusListener machineStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.state) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.compileTimeOptions) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.overridePercents) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.spindleSpeed) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask in one locked step, so a change that arrives during the bind
        // sets fresh bits and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once, so the whole pass works from one snapshot even if a setter
        // runs meanwhile.
        com.ixrelor.zddh.idrawcontroller.listeners.FileSenderListener fileSender = mFileSender;
        com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener machineStatus = mMachineStatus;
        java.lang.String fileSenderGcodeFileName = null;
        java.lang.String fileSenderElapsedTime = null;
        java.lang.String rowsText = null;

        // 0x875 covers the file-sender text fields; status (0x8) is left out because status only
        // feeds the file button's enabled state further down.
        if ((dirtyFlags & 0x875L) != 0) {
            // Only a gcodeFileName change, a new fileSender or a full refresh re-reads the file
            // name.
            if ((dirtyFlags & 0x805L) != 0) {
                if (fileSender != null) {
                    // read fileSender.gcodeFileName
                    fileSenderGcodeFileName = fileSender.getGcodeFileName();
                }
            }
            if ((dirtyFlags & 0x841L) != 0) {
                if (fileSender != null) {
                    // read fileSender.elapsedTime
                    fileSenderElapsedTime = fileSender.getElapsedTime();
                }
            }
            if ((dirtyFlags & 0x831L) != 0) {
                java.lang.Integer fileSenderRowsSent = null;
                java.lang.Integer fileSenderRowsInFile = null;
                if (fileSender != null) {
                    // read fileSender.rowsSent
                    fileSenderRowsSent = fileSender.getRowsSent();
                    // read fileSender.rowsInFile
                    fileSenderRowsInFile = fileSender.getRowsInFile();
                }
                // A null count becomes null before concatenation, and Java prints that as the text
                // null; with 120 rows in the file and 45 sent, the result is "120 | 45".
                java.lang.String rowsSentString = fileSenderRowsSent != null ? fileSenderRowsSent.toString() : null;
                java.lang.String rowsInFileString = fileSenderRowsInFile != null ? fileSenderRowsInFile.toString() : null;
                // read ((fileSender.rowsInFile) + (" | ")) + (fileSender.rowsSent)
                rowsText = rowsInFileString + " | " + rowsSentString;
            }
        }

        boolean stateIdleOrCheck = false;
        boolean stateIdle = false;
        boolean stateCheck = false;
        boolean notStateUnknown = false;
        boolean variableSpindle = false;
        java.lang.String machineStatusState = null;
        java.lang.String enableCheckingText = null;
        java.lang.String overridesLabelText = null;
        java.lang.String feedSpindleText = null;
        java.lang.String rapidOverrideLowText = null;
        java.lang.String rapidOverrideMediumText = null;
        java.lang.String rapidOverridesResetText = null;

        // 0xf8b gathers everything derived from machineStatus; it also includes 0x1 and 0x8
        // because the file button's enabled state mixes the machine state with fileSender.status.
        if ((dirtyFlags & 0xf8bL) != 0) {
            // 0x88b: the state is needed both for the Check and Unknown tests and for the file
            // button.
            if ((dirtyFlags & 0x88bL) != 0) {
                if (machineStatus != null) {
                    // read machineStatus.state
                    machineStatusState = machineStatus.getState();
                }

                // Only a state change or a whole-object refresh recomputes the check-mode text and
                // the Unknown test; a null state counts as neither Check nor Unknown, so the
                // buttons stay enabled.
                if ((dirtyFlags & 0x882L) != 0) {
                    boolean stateUnknown = false;
                    if (machineStatusState != null) {
                        // read machineStatus.state.equals("Check")
                        stateCheck = machineStatusState.equals("Check");
                        // read machineStatus.state.equals("Unknown")
                        stateUnknown = machineStatusState.equals("Unknown");
                    }

                    // Records the branch on the local copy only; these bits never reach
                    // mDirtyFlags.
                    if(stateCheck) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }

                    // read ((machineStatus.state.equals("Check")) ? (enableChecking.getResources.getString(R.string.text_check_mode_on_large)) : (enableChecking.getResources.getString(R.string.text_check_mode_off_large)))
                    enableCheckingText = enableChecking.getResources().getString(stateCheck ? R.string.text_check_mode_on_large : R.string.text_check_mode_off_large);
                    // read !machineStatus.state.equals("Unknown")
                    notStateUnknown = !stateUnknown;
                }

                // read machineStatus.state.equals("Idle")
                stateIdle = (machineStatusState) != null ? machineStatusState.equals("Idle") : false;

                // 0x4000 means the state is not Idle; it is tested below to fill in stateCheck
                // when the 0x882 block was skipped.
                if(stateIdle) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

            // 0xf02 means compile options, override percents, spindle speed or a whole refresh
            // changed.
            if ((dirtyFlags & 0xf02L) != 0) {
                com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener.CompileTimeOptions machineStatusCompileTimeOptions = null;
                com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener.OverridePercents machineStatusOverridePercents = null;
                if (machineStatus != null) {
                    // read machineStatus.compileTimeOptions
                    machineStatusCompileTimeOptions = machineStatus.getCompileTimeOptions();
                    // read machineStatus.overridePercents
                    machineStatusOverridePercents = machineStatus.getOverridePercents();
                }
                // With no compile options, variableSpindle stays false, so the short label is used
                // and no spindle speed is appended.
                if (machineStatusCompileTimeOptions != null) {
                    // read machineStatus.compileTimeOptions.variableSpindle
                    variableSpindle = machineStatusCompileTimeOptions.variableSpindle;
                }

                if ((dirtyFlags & 0x902L) != 0) {
                    if(variableSpindle) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // 0x80000 marks variableSpindle as true, and it is the only condition under which
                // spindleSpeedText is built below.
                if(variableSpindle) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }

                java.lang.Integer machineStatusOverridePercentsFeed = null;
                java.lang.Integer machineStatusOverridePercentsSpindle = null;
                if (machineStatusOverridePercents != null) {
                    // read machineStatus.overridePercents.feed
                    machineStatusOverridePercentsFeed = machineStatusOverridePercents.feed;
                    // read machineStatus.overridePercents.spindle
                    machineStatusOverridePercentsSpindle = machineStatusOverridePercents.spindle;
                }

                // The label depends only on compile options, so its mask leaves out the override
                // and speed bits; it uses text_overrides_fsv for a variable spindle and
                // text_overrides_fs otherwise.
                if ((dirtyFlags & 0x902L) != 0) {
                    // read ((machineStatus.compileTimeOptions.variableSpindle) ? (R.string.text_overrides_fsv) : (R.string.text_overrides_fs))
                    overridesLabelText = mboundView5.getResources().getString(variableSpindle ? R.string.text_overrides_fsv : R.string.text_overrides_fs);
                }

                // Null percents print as the text null, so a missing overridePercents shows as
                // "null:null".
                java.lang.String machineStatusOverridePercentsFeedString = machineStatusOverridePercentsFeed != null ? machineStatusOverridePercentsFeed.toString() : null;
                java.lang.String machineStatusOverridePercentsSpindleString = machineStatusOverridePercentsSpindle != null ? machineStatusOverridePercentsSpindle.toString() : null;
                // read ((machineStatus.overridePercents.feed) + (":")) + (machineStatus.overridePercents.spindle)
                feedSpindleText = machineStatusOverridePercentsFeedString + ":" + machineStatusOverridePercentsSpindleString;

                // 0xa02: only override-percent changes or a full refresh re-run the rapid buttons.
                if ((dirtyFlags & 0xa02L) != 0) {
                    // read safeUnbox(machineStatus.overridePercents.rapid)
                    int machineStatusOverridePercentsRapid = ViewDataBinding.safeUnbox(machineStatusOverridePercents != null ? machineStatusOverridePercents.rapid : null);
                    // safeUnbox turns a null rapid value into 0, which matches none of 25, 50 or
                    // 100, so all three buttons get their plain text.
                    boolean rapid50 = machineStatusOverridePercentsRapid == 50;
                    boolean rapid100 = machineStatusOverridePercentsRapid == 100;
                    boolean rapid25 = machineStatusOverridePercentsRapid == 25;

                    if(rapid50) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                    if(rapid100) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                    if(rapid25) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }

                    // the active rapid override is shown in the accent colour
                    rapidOverrideLowText = rapid25 ? "{fa-rocket 24dp @color/colorAccent} R25" : "{fa-rocket 24dp} R25";
                    // With rapid at 50, only R50 gets the accent colour, and R25 and R100 keep the
                    // plain form.
                    rapidOverrideMediumText = rapid50 ? "{fa-rocket 24dp @color/colorAccent} R50" : "{fa-rocket 24dp} R50";
                    rapidOverridesResetText = rapid100 ? "{fa-rocket 24dp @color/colorAccent} R100" : "{fa-rocket 24dp} R100";
                }
            }
        }
        // Handles the case where only fileSender or its status changed: the 0x882 block did not
        // run, so stateCheck is still false. If the state is not Idle, it is read here, so a
        // machine in Check still counts toward stateIdleOrCheck.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (machineStatusState != null) {
                // read machineStatus.state.equals("Check")
                stateCheck = machineStatusState.equals("Check");
            }
            if ((dirtyFlags & 0x882L) != 0) {
                if(stateCheck) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        java.lang.String spindleSpeedText = null;
        // Built only when variableSpindle is true, because only then is it appended to the
        // overrides text.
        if ((dirtyFlags & 0x80000L) != 0) {
            // read (":") + (machineStatus.spindleSpeed)
            spindleSpeedText = ":" + java.lang.String.valueOf(machineStatus != null ? machineStatus.getSpindleSpeed() : null);
        }
        if ((dirtyFlags & 0x88bL) != 0) {
            // read machineStatus.state.equals("Idle") || machineStatus.state.equals("Check")
            stateIdleOrCheck = stateIdle || stateCheck;

            if(stateIdleOrCheck) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
        }
        java.lang.String overridesText = null;
        if ((dirtyFlags & 0xf02L) != 0) {
            // For example, feed 100, spindle 90, a variable spindle and speed 1000 give
            // "100:90:1000"; without a variable spindle the text is "100:90".
            overridesText = feedSpindleText + (variableSpindle ? spindleSpeedText : "");
        }
        boolean fileSenderStatusIdle = false;
        // 0x800000 is set only when the machine is Idle or in Check, so fileSender.status is read
        // only then.
        if ((dirtyFlags & 0x800000L) != 0) {
            java.lang.String fileSenderStatus = null;
            if (fileSender != null) {
                // read fileSender.status
                fileSenderStatus = fileSender.getStatus();
            }
            // read fileSender.status.equals("Idle")
            fileSenderStatusIdle = fileSenderStatus != null ? fileSenderStatus.equals("Idle") : false;
        }
        boolean selectGcodeFileEnabled = false;
        if ((dirtyFlags & 0x88bL) != 0) {
            // The file picker is enabled only when the machine is Idle or in Check and the file
            // sender's status is Idle; for example, a state of Run disables it whatever the status
            // is.
            selectGcodeFileEnabled = stateIdleOrCheck ? fileSenderStatusIdle : false;
        }

        // An Unknown state disables the check-mode button and every override and streaming button;
        // a null state leaves them enabled.
        if ((dirtyFlags & 0x882L) != 0) {
            this.enableChecking.setEnabled(notStateUnknown);
            TextViewBindingAdapter.setText(this.enableChecking, enableCheckingText);
            this.feedOverrideCoarseMinus.setEnabled(notStateUnknown);
            this.feedOverrideCoarsePlus.setEnabled(notStateUnknown);
            this.feedOverrideFineMinus.setEnabled(notStateUnknown);
            this.feedOverrideFinePlus.setEnabled(notStateUnknown);
            this.rapidOverrideLow.setEnabled(notStateUnknown);
            this.rapidOverrideMedium.setEnabled(notStateUnknown);
            this.rapidOverridesReset.setEnabled(notStateUnknown);
            this.spindleOverrideCoarseMinus.setEnabled(notStateUnknown);
            this.spindleOverrideCoarsePlus.setEnabled(notStateUnknown);
            this.spindleOverrideFineMinus.setEnabled(notStateUnknown);
            this.spindleOverrideFinePlus.setEnabled(notStateUnknown);
            this.startStreaming.setEnabled(notStateUnknown);
            this.stopStreaming.setEnabled(notStateUnknown);
        }
        // Each view is written only when its mask meets a set bit; for example, a rowsSent change
        // (0x20) touches only mboundView3.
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
            TextViewBindingAdapter.setText(this.mboundView5, overridesLabelText);
        }
        if ((dirtyFlags & 0xf02L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, overridesText);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            TextViewBindingAdapter.setText(this.rapidOverrideLow, rapidOverrideLowText);
            TextViewBindingAdapter.setText(this.rapidOverrideMedium, rapidOverrideMediumText);
            TextViewBindingAdapter.setText(this.rapidOverridesReset, rapidOverridesResetText);
        }
        // The file picker depends on both objects, which is why it uses the mixed mask 0x88b.
        if ((dirtyFlags & 0x88bL) != 0) {
            this.selectGcodeFile.setEnabled(selectGcodeFileEnabled);
        }
    }
}
