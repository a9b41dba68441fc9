/*
 * Binds the jogging tab layout to a MachineStatusListener, turning its state and jogging values
 * into button enablement, an alarm icon and a step/feed label. The constructor maps the 30 layout
 * views, passes most of them to the FragmentJoggingTabBinding constructor, stores command
 * templates as view tags and calls invalidateAll. setMachineStatus and onChangeMachineStatus only
 * set bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits
 * and updates just the views each bit covers: 0x1 for the whole listener, 0x2 for jogging, 0x4 for
 * state and 0x8 for a full refresh.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.view.View;

import com.ixrelor.zddh.idrawcontroller.BR;
import com.ixrelor.zddh.idrawcontroller.R;

public class FragmentJoggingTabBindingImpl extends FragmentJoggingTabBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots in the bindings array, so slots 26 to 29 are filled by id;
     * mapBindings fills the lower slots from the layout itself.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.jogging_step_feed_view, 26);
        sViewsWithIds.put(R.id.reset_zero_layout, 27);
        sViewsWithIds.put(R.id.wpos_layout, 28);
        sViewsWithIds.put(R.id.custom_button_layout, 29);
    }
    /**
     * Root scroll view from slot 0, held here because the base constructor has no parameter for
     * it.
     */
    private final android.widget.ScrollView mboundView0;
    /**
     * Alarm icon button from slot 14, also kept out of the base; executeBindings sets both its
     * enabled state and its icon text.
     */
    private final com.joanzapata.iconify.widget.IconButton mboundView14;

    public FragmentJoggingTabBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills an array of 30 entries, one per slot 0 to 29, which the
        // private constructor then casts to typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentJoggingTabBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only machineStatus, registered as field 0.
        // The casts must follow the base constructor's parameter order, because a wrong slot index
        // gives a ClassCastException or puts the wrong view behind a field.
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
        // setTag(null) clears the tag a view carried after mapping; the views given non-null tags
        // below keep a command string there, which can be read back with getTag.
        this.customButton1.setTag(null);
        this.customButton2.setTag(null);
        this.customButton3.setTag(null);
        this.customButton4.setTag(null);
        this.customButton98.setTag(null);
        this.customButton99.setTag(null);
        this.gotoXZero.setTag("G10 L20 P0 X0");
        this.gotoYZero.setTag("G10 L20 P0 Y0");
        this.gotoZZero.setTag("G10 L20 P0 Z0");
        this.jogCancel.setTag(null);
        // Single-axis templates with three %s placeholders filled in order; the minus sign for the
        // negative direction is written into the template itself.
        this.jogXNegative.setTag("$J=%sG91X-%sF%s");
        this.jogXPositive.setTag("$J=%sG91X%sF%s");
        // Diagonal templates use indexed placeholders so %2$s fills both X and Y with the same
        // amount; for example, String.format with "G21", "5" and "1000" turns the top-left one
        // into "$J=G21G91X-5Y5F1000".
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
        setRootTag(root);
        // Queues the first full pass before any listener is set; with mMachineStatus still null,
        // that pass leaves the buttons enabled, shows the bell-slash icon and the label "null |
        // null".
        invalidateAll();
    }

    /**
     * Overwrites the flags instead of ORing them in; 0x8 lies inside both the 0xb and the 0xd
     * mask, so the next pass recomputes every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any bit waits for executeBindings, the only method here that resets the flags to
     * zero.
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
     * Returns false for any id other than BR.machineStatus, so the caller can tell the variable does not belong
     * to this layout.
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
     * Registering on local field 0 moves the change listener to the new object, so its later
     * property changes reach onFieldChange. notifyPropertyChanged informs observers of this
     * binding, and requestRebind schedules executeBindings.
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
     * Only local field 0 exists; any other id returns false and causes no rebind.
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
     * Picks a dirty bit from the changed property: BR._all marks everything, jogging marks only
     * the label and state marks only enablement and icon. Returning true asks for a rebind; any
     * other property returns false and is ignored.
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
        // Reading and clearing under the lock means a change that arrives during the pass sets
        // fresh bits and triggers another pass, so it is not lost.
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

        // The inner masks split the work: 0xb is bits 0x1, 0x2 and 0x8, and 0xd is 0x1, 0x4 and
        // 0x8. A jogging-only change therefore skips the state reads, and a state-only change
        // skips the jogging reads.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xbL) != 0) {

                        if (machineStatus != null) {
                            // read machineStatus.jogging
                            machineStatusJogging = machineStatus.getJogging();
                        }
                        // A null listener or a null jogging object leaves step and feed null
                        // instead of throwing.
                        if (machineStatusJogging != null) {
                            // read machineStatus.jogging.step
                            machineStatusJoggingStep = machineStatusJogging.step;
                            // read machineStatus.jogging.feed
                            machineStatusJoggingFeed = machineStatusJogging.feed;
                        }


                        // String concatenation below turns a null value into the text "null": step
                        // 0.1 with feed 500.0 gives "0.1 | 500.0", and no jogging data gives "null
                        // | null".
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
                if ((dirtyFlags & 0xdL) != 0) {

                        if (machineStatus != null) {
                            // read machineStatus.state
                            machineStatusState = machineStatus.getState();
                        }


                        // A null state leaves both booleans false, so the controls stay enabled
                        // and the icon takes its bell-slash form.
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


                        // read (machineStatus.state.equals("Alarm")) ? ("{fa-bell 18dp @color/colorPrimary}") : ("{fa-bell-slash-o 18dp}")
                        alarmIconText = ((machineStatusStateEqualsAlarm)) ? ("{fa-bell 18dp @color/colorPrimary}") : ("{fa-bell-slash-o 18dp}");
                        // controls stay enabled unless the machine state is unknown
                        isConnectedToMachine = !machineStatusStateEqualsUnknown;
                }
        }

        // Uses the same 0xd mask as the computation, so isConnectedToMachine and alarmIconText are
        // applied only after being freshly computed; on a jogging-only pass these views keep their
        // previous state.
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
            // The text is Iconify markup, so changing it swaps the icon: a colored 18dp bell while
            // the state equals "Alarm" exactly, and a bell-slash in every other case.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, alarmIconText);
            this.runHomingCycle.setEnabled(isConnectedToMachine);
            this.wposG54.setEnabled(isConnectedToMachine);
            this.wposG55.setEnabled(isConnectedToMachine);
            this.wposG56.setEnabled(isConnectedToMachine);
            this.wposG57.setEnabled(isConnectedToMachine);
        }
        // The label is written only on passes that touched jogging, the whole listener or a full
        // refresh.
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.joggingStepFeed, joggingStepAndFeedConcat);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
