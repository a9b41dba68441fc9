/*
 * Works the same way as FragmentJoggingTabBindingImpl, binding the same jogging tab views to a
 * MachineStatusListener; the only difference is that the alarm icon is drawn at 24dp instead of
 * 18dp. Setting the listener or one of its properties marks bits in mDirtyFlags (0x1 listener, 0x2
 * jogging, 0x4 state, 0x8 full refresh). executeBindings takes and clears those bits and refreshes
 * the step/feed label, the enabled state of the command buttons and the alarm icon, each only when
 * its bits are set.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.view.View;

import com.ixrelor.zddh.idrawcontroller.BR;
import com.ixrelor.zddh.idrawcontroller.R;

public class FragmentJoggingTabBindingLargeImpl extends FragmentJoggingTabBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 26 to 29 of the bindings array are located through these view ids; the other slots
     * come from mapBindings walking the layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.jogging_step_feed_view, 26);
        sViewsWithIds.put(R.id.reset_zero_layout, 27);
        sViewsWithIds.put(R.id.wpos_layout, 28);
        sViewsWithIds.put(R.id.custom_button_layout, 29);
    }
    /**
     * Slot 0 is the root scroll view, kept here since the base constructor takes no parameter for
     * it.
     */
    private final android.widget.ScrollView mboundView0;
    /**
     * Slot 14 is the alarm button, held locally so executeBindings can change both its enabled
     * state and its icon.
     */
    private final com.joanzapata.iconify.widget.IconButton mboundView14;

    public FragmentJoggingTabBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 30 matches the highest slot, 29, plus one; a smaller count would leave the later
        // casts without entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentJoggingTabBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the single observed object, machineStatus in slot 0. Argument
        // order has to match the FragmentJoggingTabBinding constructor, otherwise casts fail or
        // fields point at the wrong views.
        super(bindingComponent, root, 1
            , (com.joanzapata.iconify.widget.IconButton) bindings[22]
            , (com.joanzapata.iconify.widget.IconButton) bindings[23]
            , (com.joanzapata.iconify.widget.IconButton) bindings[24]
            , (com.joanzapata.iconify.widget.IconButton) bindings[25]
            , (com.joanzapata.iconify.widget.IconButton) bindings[5]
            , (com.joanzapata.iconify.widget.IconButton) bindings[13]
            , (android.widget.TableRow) bindings[29]
            , (com.joanzapata.iconify.widget.IconButton) bindings[15]
            , (com.joanzapata.iconify.widget.IconButton) bindings[16]
            , (com.joanzapata.iconify.widget.IconButton) bindings[17]
            , (com.joanzapata.iconify.widget.IconButton) bindings[9]
            , (com.joanzapata.iconify.widget.IconButton) bindings[6]
            , (com.joanzapata.iconify.widget.IconButton) bindings[8]
            , (com.ixrelor.zddh.idrawcontroller.helpers.AngledTextBottomLeft) bindings[10]
            , (com.ixrelor.zddh.idrawcontroller.helpers.AngledText225) bindings[12]
            , (com.ixrelor.zddh.idrawcontroller.helpers.AngledTextTopLeft) bindings[2]
            , (com.ixrelor.zddh.idrawcontroller.helpers.AngledText45) bindings[4]
            , (com.joanzapata.iconify.widget.IconButton) bindings[11]
            , (com.joanzapata.iconify.widget.IconButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TableRow) bindings[27]
            , (com.joanzapata.iconify.widget.IconButton) bindings[7]
            , (com.joanzapata.iconify.widget.IconButton) bindings[18]
            , (com.joanzapata.iconify.widget.IconButton) bindings[19]
            , (com.joanzapata.iconify.widget.IconButton) bindings[20]
            , (com.joanzapata.iconify.widget.IconButton) bindings[21]
            , (android.widget.TableRow) bindings[28]
            );
        // Views with no command get their tag cleared after mapping; the others below store a
        // string that click code can read back with getTag.
        this.customButton1.setTag(null);
        this.customButton2.setTag(null);
        this.customButton3.setTag(null);
        this.customButton4.setTag(null);
        this.customButton98.setTag(null);
        this.customButton99.setTag(null);
        // Constant command strings, one per axis, with nothing to format.
        this.gotoXZero.setTag("G10 L20 P0 X0");
        this.gotoYZero.setTag("G10 L20 P0 Y0");
        this.gotoZZero.setTag("G10 L20 P0 Z0");
        this.jogCancel.setTag(null);
        // Each axis template takes three positional arguments, and the negative ones carry the
        // minus sign in the text itself.
        this.jogXNegative.setTag("$J=%sG91X-%sF%s");
        this.jogXPositive.setTag("$J=%sG91X%sF%s");
        // %2$s appears twice, so one amount drives both X and Y; formatting the bottom-right
        // template with "G21", "2" and "800" yields "$J=G21G91X2Y-2F800".
        this.jogXyBottomLeft.setTag("$J=%1$sG91X-%2$sY-%2$sF%3$s");
        this.jogXyBottomRight.setTag("$J=%1$sG91X%2$sY-%2$sF%3$s");
        this.jogXyTopLeft.setTag("$J=%1$sG91X-%2$sY%2$sF%3$s");
        this.jogXyTopRight.setTag("$J=%1$sG91X%2$sY%2$sF%3$s");
        this.jogYNegative.setTag("$J=%sG91Y-%sF%s");
        this.jogYPositive.setTag("$J=%sG91Y%sF%s");
        this.joggingStepFeed.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (com.joanzapata.iconify.widget.IconButton) bindings[14];
        this.mboundView14.setTag("$X");
        this.runHomingCycle.setTag(null);
        this.wposG54.setTag("G54");
        this.wposG55.setTag("G55");
        this.wposG56.setTag("G56");
        this.wposG57.setTag("G57");
        // Links the binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Forces an initial pass; with no listener set yet, the buttons stay enabled, the
        // bell-slash icon shows and the label reads "null | null".
        invalidateAll();
    }

    /**
     * Assigns 0x8 rather than ORing it, and 0x8 is part of both update masks, so every view is
     * rebuilt on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports true whenever any bit is set; only executeBindings sets the flags back to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.machineStatus and returns false for any other id; a value that is not a
     * MachineStatusListener fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.machineStatus == variableId) {
            setMachineStatus((com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration on slot 0 moves the listener from the old object to the new one, so its
     * property changes arrive in onFieldChange; bit 0x1 then refreshes both the label and the
     * state views.
     */
    public void setMachineStatus(com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener machineStatus) {
        updateRegistration(0, machineStatus);
        this.mMachineStatus = machineStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.machineStatus);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed field, so all other ids fall through to false and no rebind
     * happens.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMachineStatus((com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all sets 0x1, jogging sets 0x2 and state sets 0x4; true requests a rebind, and other
     * properties return false.
     */
    private boolean onChangeMachineStatus(com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener machineStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.jogging) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.state) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copy-and-clear happens under the lock, so updates made while this pass runs set new
        // bits and schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener machineStatus = mMachineStatus;
        com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener.Jogging machineStatusJogging = null;
        java.lang.Double machineStatusJoggingStep = null;
        java.lang.Double machineStatusJoggingFeed = null;
        java.lang.String machineStatusState = null;
        java.lang.String joggingStepAndFeedConcat = null;
        boolean isConnectedToMachine = false;
        java.lang.String joggingStepToString = null;
        java.lang.String joggingFeedToString = null;
        boolean machineStatusStateEqualsAlarm = false;
        java.lang.String alarmIconText = null;
        boolean machineStatusStateEqualsUnknown = false;

        // Nothing is computed unless one of the four input bits is set.
        if ((dirtyFlags & 0xfL) != 0) {

                // Mask 0xb (0x1, 0x2, 0x8) decides whether the step/feed label needs new text.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (machineStatus != null) {
                            // read machineStatus.jogging
                            machineStatusJogging = machineStatus.getJogging();
                        }
                        // A missing listener or jogging object simply leaves step and feed null.
                        if (machineStatusJogging != null) {
                            // read machineStatus.jogging.step
                            machineStatusJoggingStep = machineStatusJogging.step;
                            // read machineStatus.jogging.feed
                            machineStatusJoggingFeed = machineStatusJogging.feed;
                        }


                        // The null checks avoid calling toString on null, but the concatenation
                        // still prints "null": step 0.25 with feed 1200.0 becomes "0.25 | 1200.0".
                        if (machineStatusJoggingStep != null) {
                            // read machineStatus.jogging.step.toString()
                            joggingStepToString = machineStatusJoggingStep.toString();
                        }
                        if (machineStatusJoggingFeed != null) {
                            // read machineStatus.jogging.feed.toString()
                            joggingFeedToString = machineStatusJoggingFeed.toString();
                        }

                        // read (machineStatus.jogging.step.toString()) + (" | ")
                        joggingStepAndFeedConcat = (joggingStepToString) + (" | ");
                        // read ((machineStatus.jogging.step.toString()) + (" | ")) + (machineStatus.jogging.feed.toString())
                        joggingStepAndFeedConcat = (joggingStepAndFeedConcat) + (joggingFeedToString);
                }
                // Mask 0xd (0x1, 0x4, 0x8) decides whether the state-driven values are recomputed.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (machineStatus != null) {
                            // read machineStatus.state
                            machineStatusState = machineStatus.getState();
                        }


                        // With a null state neither comparison runs, so the buttons stay enabled
                        // and no alarm bell is shown.
                        if (machineStatusState != null) {
                            // read machineStatus.state.equals("Alarm")
                            machineStatusStateEqualsAlarm = machineStatusState.equals("Alarm");
                            // read machineStatus.state.equals("Unknown")
                            machineStatusStateEqualsUnknown = machineStatusState.equals("Unknown");
                        }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(machineStatusStateEqualsAlarm) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read (machineStatus.state.equals("Alarm")) ? ("{fa-bell 24dp @color/colorPrimary}") : ("{fa-bell-slash-o 24dp}")
                        alarmIconText = ((machineStatusStateEqualsAlarm)) ? ("{fa-bell 24dp @color/colorPrimary}") : ("{fa-bell-slash-o 24dp}");
                        // controls stay enabled unless the machine state is unknown
                        isConnectedToMachine = !machineStatusStateEqualsUnknown;
                }
        }

        // Matches the 0xd mask above, so these values are applied only right after they were
        // computed; a jogging-only pass leaves these views untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            this.customButton1.setEnabled(isConnectedToMachine);
            this.customButton2.setEnabled(isConnectedToMachine);
            this.customButton3.setEnabled(isConnectedToMachine);
            this.customButton4.setEnabled(isConnectedToMachine);
            this.customButton98.setEnabled(isConnectedToMachine);
            this.customButton99.setEnabled(isConnectedToMachine);
            this.gotoXZero.setEnabled(isConnectedToMachine);
            this.gotoYZero.setEnabled(isConnectedToMachine);
            this.gotoZZero.setEnabled(isConnectedToMachine);
            this.jogCancel.setEnabled(isConnectedToMachine);
            this.jogXNegative.setEnabled(isConnectedToMachine);
            this.jogXPositive.setEnabled(isConnectedToMachine);
            this.jogXyBottomLeft.setEnabled(isConnectedToMachine);
            this.jogXyBottomRight.setEnabled(isConnectedToMachine);
            this.jogXyTopLeft.setEnabled(isConnectedToMachine);
            this.jogXyTopRight.setEnabled(isConnectedToMachine);
            this.jogYNegative.setEnabled(isConnectedToMachine);
            this.jogYPositive.setEnabled(isConnectedToMachine);
            this.mboundView14.setEnabled(isConnectedToMachine);
            // The Iconify markup picks a colored 24dp bell only for the exact state "Alarm", and a
            // 24dp bell-slash otherwise.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, alarmIconText);
            this.runHomingCycle.setEnabled(isConnectedToMachine);
            this.wposG54.setEnabled(isConnectedToMachine);
            this.wposG55.setEnabled(isConnectedToMachine);
            this.wposG56.setEnabled(isConnectedToMachine);
            this.wposG57.setEnabled(isConnectedToMachine);
        }
        // Runs only when jogging, the whole listener or a full refresh is pending.
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.joggingStepFeed, joggingStepAndFeedConcat);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
