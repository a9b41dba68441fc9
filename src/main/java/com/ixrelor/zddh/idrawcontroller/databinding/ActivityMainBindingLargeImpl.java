/*
 * Binds one MachineStatusListener to the main screen's text views: machine state, machine and work
 * X/Y/Z, per-axis pin colors, parser state, feed rate and the two buffer counts. setMachineStatus
 * and listener property changes only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads just the properties
 * whose masks match, and writes the matching views. Bit 0 (whole listener) and bit 10
 * (invalidateAll) are in every mask, so either one refreshes all views.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixrelor.zddh.idrawcontroller.BR;
import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;

public class ActivityMainBindingLargeImpl extends ActivityMainBinding {

    /**
     * No included layouts, so mapBindings receives null and fills only the slots for this layout's
     * own views.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 14 to 19 hold the views handed to the
     * superclass, while slots 0 to 13 hold the views this class writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.view_last_toast, 15);
        sViewsWithIds.put(R.id.view_toast, 16);
        sViewsWithIds.put(R.id.tab_layout, 17);
        sViewsWithIds.put(R.id.tab_layout_spacer, 18);
        sViewsWithIds.put(R.id.tab_layout_pager, 19);
    }

    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    /**
     * Shows machineStatus.state; it is refreshed by bits 0, 1 or 10.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shows the work-position Z and is the only view whose text color follows the tool length
     * offset.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Shows parser state as "coordinateSystem unitSelection distanceMode".
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Shows the planner and serial receive buffer counts joined by " | ".
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Slots 2, 5 and 8 are colored by the X, Y and Z enabled pins; slots 3, 6 and 9 show machine
     * X, Y and Z; slots 4, 7 and 10 show work X, Y and Z.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The 20 is the size of the bindings array, covering slots 0 through 19 listed in
     * sViewsWithIds and the bound views.
     */
    public ActivityMainBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 is the number of observed objects; only the listener is registered, in slot 0, which
     * onFieldChange switches on.
     */
    private ActivityMainBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, null, (android.support.design.widget.TabLayout) bindings[17]
                , (android.support.v4.view.ViewPager) bindings[19]
                , (android.view.View) bindings[18]
                , (android.support.v7.widget.Toolbar) bindings[14]
                , (android.support.v7.widget.CardView) bindings[15]
                , (android.widget.TableLayout) bindings[16]
        );
        // Each bound view has its tag cleared once mapBindings has found it, freeing the tag for
        // other use.
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Order matters: views are assigned before invalidateAll, because the first rebind writes
        // to every one of them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with bit 10 alone, which every mask in executeBindings
            // tests, so the next pass recomputes and writes all views.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts at -1, so this reports pending work until the first executeBindings
        // clears the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.machineStatus is accepted, the same id setMachineStatus passes to
     * notifyPropertyChanged. Any other id returns false and changes nothing. A value for it that is
     * not a MachineStatusListener throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.machineStatus == variableId) {
            setMachineStatus((MachineStatusListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMachineStatus(@Nullable MachineStatusListener machineStatus) {
        // Moves the slot-0 observer from the old listener to the new one, so later property
        // changes on the new object reach onFieldChange; a null listener leaves nothing observed.
        updateRegistration(0, machineStatus);
        this.mMachineStatus = machineStatus;
        synchronized (this) {
            // Bit 0 stands for the whole listener and is in every mask, so replacing it refreshes
            // every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.machineStatus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; a change from any other slot is not handled and
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeMachineStatus((MachineStatusListener) object, fieldId);
        }
        return false;
    }

    /**
     * Maps the listener's property ids to dirty bits. BR._all means the whole object changed and
     * sets bit 0, which every mask includes. plannerBuffer and serialRxBuffer both feed the buffer
     * text (bits 8 and 9). Any other id returns false and schedules nothing.
     */
    private boolean onChangeMachineStatus(MachineStatusListener machineStatus, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.state: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.enabledPins: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.machinePosition: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case BR.workPosition: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case BR.toolLengthOffset: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case BR.parserState: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case BR.feedRate: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case BR.plannerBuffer: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case BR.serialRxBuffer: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change arriving mid-pass sets fresh bits for
        // the next pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String machineStatusFeedRateToString = null;
        java.lang.Double machineStatusFeedRate = null;
        java.lang.String machineStatusState = null;
        boolean machineStatusEnabledPinsZ = false;
        java.lang.Double machineStatusToolLengthOffset = null;
        boolean machineStatusToolLengthOffsetNonZero = false;
        boolean machineStatusEnabledPinsY = false;
        java.lang.String machineStatusPlannerBufferMachineStatusSerialRxBuffer = null;
        java.lang.String machineStatusParserStateDistanceMode = null;
        boolean machineStatusEnabledPinsX = false;
        java.lang.String machineStatusWorkPositionZ = null;
        java.lang.String machineStatusWorkPositionY = null;
        java.lang.String machineStatusWorkPositionX = null;
        com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener machineStatus = mMachineStatus;
        java.lang.String machineStatusParserStateUnitSelection = null;
        java.lang.String machineStatusParserStateCoordinateSystem = null;
        java.lang.Integer machineStatusPlannerBuffer = null;
        java.lang.Integer machineStatusSerialRxBuffer = null;
        com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener.ParserState machineStatusParserState = null;
        com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener.EnabledPins machineStatusEnabledPins = null;
        java.lang.String machineStatusMachinePositionX = null;
        java.lang.String machineStatusMachinePositionY = null;
        java.lang.String machineStatusMachinePositionZ = null;
        java.lang.Double machineStatusMachinePositionCordX = null;
        java.lang.Double machineStatusMachinePositionCordY = null;
        java.lang.Double machineStatusMachinePositionCordZ = null;
        java.lang.Double machineStatusWorkPositionCordX = null;
        java.lang.Double machineStatusWorkPositionCordY = null;
        java.lang.Double machineStatusWorkPositionCordZ = null;
        com.ixrelor.zddh.idrawcontroller.model.Position machineStatusMachinePosition = null;
        com.ixrelor.zddh.idrawcontroller.model.Position machineStatusWorkPosition = null;
        java.lang.String machineStatusParserStateCoordinateSystemMachineStatusParserStateUnitSel = null;
        int machineStatusToolLengthOffsetTextColor = 0;
        int machineStatusEnabledPinsXTextColor = 0;
        int machineStatusEnabledPinsYTextColor = 0;
        int machineStatusEnabledPinsZTextColor = 0;

        // 0x7ff covers bits 0 to 10; with none set, every read is skipped and each local keeps its
        // null, false or 0 default.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // 0x701 is bits 0, 8, 9 and 10. Example: plannerBuffer 15 and serialRxBuffer 128 give
            // "15 | 128"; a null listener leaves both null and concatenation gives "null | null".
            if ((dirtyFlags & 0x701L) != 0) {

                if (machineStatus != null) {
                    // read machineStatus.plannerBuffer
                    machineStatusPlannerBuffer = machineStatus.getPlannerBuffer();
                    // read machineStatus.serialRxBuffer
                    machineStatusSerialRxBuffer = machineStatus.getSerialRxBuffer();
                }

                // read machineStatus.plannerBuffer + " | "
                machineStatusPlannerBufferMachineStatusSerialRxBuffer = machineStatusPlannerBuffer + " | ";
                // read machineStatus.plannerBuffer + " | " + machineStatus.serialRxBuffer
                machineStatusPlannerBufferMachineStatusSerialRxBuffer = (machineStatusPlannerBufferMachineStatusSerialRxBuffer) + (machineStatusSerialRxBuffer);
            }
            // 0x441 is bits 0, 6 and 10. Fields A, B and C give "A B C"; a null listener or parser
            // state makes all three null, giving "null null null".
            if ((dirtyFlags & 0x441L) != 0) {

                if (machineStatus != null) {
                    // read machineStatus.parserState
                    machineStatusParserState = machineStatus.getParserState();
                }

                if (machineStatusParserState != null) {
                    // read machineStatus.parserState.coordinateSystem
                    machineStatusParserStateCoordinateSystem = machineStatusParserState.coordinateSystem;
                    // read machineStatus.parserState.unitSelection
                    machineStatusParserStateUnitSelection = machineStatusParserState.unitSelection;
                    // read machineStatus.parserState.distanceMode
                    machineStatusParserStateDistanceMode = machineStatusParserState.distanceMode;
                }

                // read machineStatus.parserState.coordinateSystem + " "
                machineStatusParserStateCoordinateSystemMachineStatusParserStateUnitSel = machineStatusParserStateCoordinateSystem + " ";
                // read machineStatus.parserState.coordinateSystem + " " + machineStatus.parserState.unitSelection
                machineStatusParserStateCoordinateSystemMachineStatusParserStateUnitSel = (machineStatusParserStateCoordinateSystemMachineStatusParserStateUnitSel) + (machineStatusParserStateUnitSelection);
                // ... + " " + machineStatus.parserState.distanceMode
                machineStatusParserStateCoordinateSystemMachineStatusParserStateUnitSel = (machineStatusParserStateCoordinateSystemMachineStatusParserStateUnitSel) + " " + (machineStatusParserStateDistanceMode);
            }
            // 0x403 is bits 0, 1 and 10; a null listener leaves the state null for the text view.
            if ((dirtyFlags & 0x403L) != 0) {

                if (machineStatus != null) {
                    // read machineStatus.state
                    machineStatusState = machineStatus.getState();
                }
            }
            // 0x481 is bits 0, 7 and 10. Double.toString turns 1500 into "1500.0"; a null feed
            // rate leaves the text null.
            if ((dirtyFlags & 0x481L) != 0) {

                if (machineStatus != null) {
                    // read machineStatus.feedRate
                    machineStatusFeedRate = machineStatus.getFeedRate();
                }

                if (machineStatusFeedRate != null) {
                    // read machineStatus.feedRate.toString()
                    machineStatusFeedRateToString = machineStatusFeedRate.toString();
                }
            }
            // 0x421 is bits 0, 5 and 10. safeUnbox turns a null offset into 0.0, so a missing
            // offset counts as zero and Z keeps the default color.
            if ((dirtyFlags & 0x421L) != 0) {

                if (machineStatus != null) {
                    // read machineStatus.toolLengthOffset
                    machineStatusToolLengthOffset = machineStatus.getToolLengthOffset();
                }
                // read safeUnbox(machineStatus.toolLengthOffset) != 0
                machineStatusToolLengthOffsetNonZero = android.databinding.ViewDataBinding.safeUnbox(machineStatusToolLengthOffset) != 0.0;
                dirtyFlags |= machineStatusToolLengthOffsetNonZero ? 0x10000L : 0x8000L;

                // Z is highlighted while a tool length offset is active
                machineStatusToolLengthOffsetTextColor = (machineStatusToolLengthOffsetNonZero) ? getColorFromResource(mboundView10, R.color.colorPrimary) : getColorFromResource(mboundView10, android.R.color.tab_indicator_text);
            }
            // 0x409 is bits 0, 3 and 10. "%.2f" rounds to two places in the default locale, so
            // 3.14159 gives "3.14"; a null coordinate or position formats as "null".
            if ((dirtyFlags & 0x409L) != 0) {

                if (machineStatus != null) {
                    // read machineStatus.machinePosition
                    machineStatusMachinePosition = machineStatus.getMachinePosition();
                }

                if (machineStatusMachinePosition != null) {
                    // read machineStatus.machinePosition.cordY
                    machineStatusMachinePositionCordY = machineStatusMachinePosition.getCordY();
                    // read machineStatus.machinePosition.cordX
                    machineStatusMachinePositionCordX = machineStatusMachinePosition.getCordX();
                    // read machineStatus.machinePosition.cordZ
                    machineStatusMachinePositionCordZ = machineStatusMachinePosition.getCordZ();
                }

                machineStatusMachinePositionY = java.lang.String.format("%.2f", machineStatusMachinePositionCordY);
                machineStatusMachinePositionX = java.lang.String.format("%.2f", machineStatusMachinePositionCordX);
                machineStatusMachinePositionZ = java.lang.String.format("%.2f", machineStatusMachinePositionCordZ);
            }
            // 0x405 is bits 0, 2 and 10. With a null listener or pins, all three flags stay false
            // and every axis label is drawn in colorBlack.
            if ((dirtyFlags & 0x405L) != 0) {

                if (machineStatus != null) {
                    // read machineStatus.enabledPins
                    machineStatusEnabledPins = machineStatus.getEnabledPins();
                }

                if (machineStatusEnabledPins != null) {
                    // read machineStatus.enabledPins.y
                    machineStatusEnabledPinsY = machineStatusEnabledPins.y;
                    // read machineStatus.enabledPins.x
                    machineStatusEnabledPinsX = machineStatusEnabledPins.x;
                    // read machineStatus.enabledPins.z
                    machineStatusEnabledPinsZ = machineStatusEnabledPins.z;
                }
                dirtyFlags |= machineStatusEnabledPinsY ? 0x40000L : 0x20000L;
                dirtyFlags |= machineStatusEnabledPinsX ? 0x1000L : 0x800L;
                dirtyFlags |= machineStatusEnabledPinsZ ? 0x4000L : 0x2000L;

                machineStatusEnabledPinsYTextColor = (machineStatusEnabledPinsY) ? (getColorFromResource(mboundView5, R.color.colorPrimary)) : (getColorFromResource(mboundView5, R.color.colorBlack));
                machineStatusEnabledPinsXTextColor = (machineStatusEnabledPinsX) ? (getColorFromResource(mboundView2, R.color.colorPrimary)) : (getColorFromResource(mboundView2, R.color.colorBlack));
                machineStatusEnabledPinsZTextColor = (machineStatusEnabledPinsZ) ? (getColorFromResource(mboundView8, R.color.colorPrimary)) : (getColorFromResource(mboundView8, R.color.colorBlack));
            }
            // 0x411 is bits 0, 4 and 10, the same "%.2f" formatting as the machine position,
            // written to views 4, 7 and 10.
            if ((dirtyFlags & 0x411L) != 0) {

                if (machineStatus != null) {
                    // read machineStatus.workPosition
                    machineStatusWorkPosition = machineStatus.getWorkPosition();
                }

                if (machineStatusWorkPosition != null) {
                    // read machineStatus.workPosition.cordZ
                    machineStatusWorkPositionCordZ = machineStatusWorkPosition.getCordZ();
                    // read machineStatus.workPosition.cordX
                    machineStatusWorkPositionCordX = machineStatusWorkPosition.getCordX();
                    // read machineStatus.workPosition.cordY
                    machineStatusWorkPositionCordY = machineStatusWorkPosition.getCordY();
                }

                // read String.format("%.2f", machineStatus.workPosition.cordZ)
                machineStatusWorkPositionZ = java.lang.String.format("%.2f", machineStatusWorkPositionCordZ);
                // read String.format("%.2f", machineStatus.workPosition.cordX)
                machineStatusWorkPositionX = java.lang.String.format("%.2f", machineStatusWorkPositionCordX);
                // read String.format("%.2f", machineStatus.workPosition.cordY)
                machineStatusWorkPositionY = java.lang.String.format("%.2f", machineStatusWorkPositionCordY);
            }
        }
        // Each write below uses the same mask as the read that produced its value, so a view is
        // only set from a value computed in this pass.
        if ((dirtyFlags & 0x403L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, machineStatusState);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, machineStatusWorkPositionZ);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, machineStatusWorkPositionX);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, machineStatusWorkPositionY);
        }
        // Z's text and color hang on different bits, so a work-position change leaves the offset
        // color as it was, and the reverse.
        if ((dirtyFlags & 0x421L) != 0) {
            this.mboundView10.setTextColor(machineStatusToolLengthOffsetTextColor);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, machineStatusParserStateCoordinateSystemMachineStatusParserStateUnitSel);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, machineStatusFeedRateToString);
        }
        // Bits 8 and 9 share this view, so a change to either buffer count rebuilds the whole
        // "planner | rx" string.
        if ((dirtyFlags & 0x701L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, machineStatusPlannerBufferMachineStatusSerialRxBuffer);
        }
        // X, Y and Z colors are always set together, since one enabledPins object supplies all
        // three flags.
        if ((dirtyFlags & 0x405L) != 0) {
            this.mboundView2.setTextColor(machineStatusEnabledPinsXTextColor);
            this.mboundView5.setTextColor(machineStatusEnabledPinsYTextColor);
            this.mboundView8.setTextColor(machineStatusEnabledPinsZTextColor);
        }
        // Machine X, Y and Z go to views 3, 6 and 9, next to the work values in 4, 7 and 10.
        if ((dirtyFlags & 0x409L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, machineStatusMachinePositionX);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, machineStatusMachinePositionY);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, machineStatusMachinePositionZ);
        }
    }

    /* flag mapping
        flag 0 (0x1L): machineStatus
        flag 1 (0x2L): machineStatus.state
        flag 2 (0x4L): machineStatus.enabledPins
        flag 3 (0x8L): machineStatus.machinePosition
        flag 4 (0x10L): machineStatus.workPosition
        flag 5 (0x20L): machineStatus.toolLengthOffset
        flag 6 (0x40L): machineStatus.parserState
        flag 7 (0x80L): machineStatus.feedRate
        flags 8, 9 (0x100L, 0x200L): machineStatus.plannerBuffer, machineStatus.serialRxBuffer
        flag 10 (0x400L): null
    flag mapping end*/
}
