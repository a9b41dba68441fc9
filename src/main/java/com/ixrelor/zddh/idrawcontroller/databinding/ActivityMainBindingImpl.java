/*
 * Keeps the main screen's text views in step with one MachineStatusListener object, and hands the
 * layout's toolbar, tabs, pager, spacer, card, table and ad view to the parent class.
 * setMachineStatus registers for the object's property changes, and onFieldChange turns each
 * change into a bit in mDirtyFlags. Each change also requests a rebind, which later runs
 * executeBindings. executeBindings takes and clears the bits under the object lock, reads only the
 * properties whose bits are set, and writes their text or colour to the matching views. Bit 0x1
 * stands for the whole object and 0x200 for a full refresh, so either one refreshes every view.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixrelor.zddh.idrawcontroller.BR;
import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;

/**
 * Each view group in executeBindings is guarded by a mask made of 0x200, 0x1 and that property's
 * own bit. For example, 0x209 = 0x200 | 0x8 | 0x1 covers machinePosition, so a full refresh, a new
 * object or a machinePosition change each rewrite the two machine-position views.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 11 to 17 of the bindings array. Slots 0 to 10 hold the bound
        // views that mapBindings finds by their tags, so the array needs 18 entries in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.view_last_toast, 12);
        sViewsWithIds.put(R.id.view_toast, 13);
        sViewsWithIds.put(R.id.tab_layout, 14);
        sViewsWithIds.put(R.id.tab_layout_spacer, 15);
        sViewsWithIds.put(R.id.tab_layout_pager, 16);
        sViewsWithIds.put(R.id.adView, 17);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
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

    /**
     * Public entry point. mapBindings walks the view tree from root once and fills the 18-slot
     * array, which the private constructor unpacks.
     */
    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields. Its single slot, 0, is the machineStatus object
        // registered in setMachineStatus, and onFieldChange routes changes by that slot number.
        super(bindingComponent, root, 1
            , (com.google.android.gms.ads.AdView) bindings[17]
            , (android.support.design.widget.TabLayout) bindings[14]
            , (android.support.v4.view.ViewPager) bindings[16]
            , (android.view.View) bindings[15]
            , (android.support.v7.widget.Toolbar) bindings[11]
            , (android.support.v7.widget.CardView) bindings[12]
            , (android.widget.TableLayout) bindings[13]
            );
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view.
        // The same is done for each bound view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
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
        // Ties the root view to this binding so that the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Forces a first full pass so every view gets a value even before setMachineStatus is
        // called. The views then show what a null object yields, for example the text "null" for
        // positions.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x200 alone is in every view mask and earlier
                // bits add nothing. The constructor's call also replaces the field's all-ones
                // start value.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of running it now, so several changes made before the
        // next pass share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including 0x200 after invalidateAll, means the views lag behind the data.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.machineStatus. Any other id is reported as not set and leaves all
     * state unchanged. A non-null value of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.machineStatus == variableId) {
            setMachineStatus((MachineStatusListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMachineStatus(@Nullable MachineStatusListener machineStatus) {
        // Moves the property-change registration in slot 0 from the previous object to this one,
        // so later changes on it arrive in onFieldChange.
        updateRegistration(0, machineStatus);
        this.mMachineStatus = machineStatus;
        synchronized(this) {
            // Bit 0x1 is part of every view mask, so a new object, or null, refreshes all ten text
            // views.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that its machineStatus variable changed. This is
        // separate from the view refresh that requestRebind schedules next.
        notifyPropertyChanged(BR.machineStatus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, which is the machineStatus registration. The returned flag
        // decides whether a rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeMachineStatus((MachineStatusListener) object, fieldId);
        }
        return false;
    }
    // maps the changed property id of machineStatus to its dirty flag
    private boolean onChangeMachineStatus(MachineStatusListener machineStatus, int fieldId) {
        // BR._all means all properties changed and sets 0x1. Every other id sets one bit.
        // For example, BR.state sets 0x2, which only the state text (mask 0x203) reads. Unknown ids
        // return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.state) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.enabledPins) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.machinePosition) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.workPosition) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.parserState) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.feedRate) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.plannerBuffer) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.serialRxBuffer) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A change that lands during this pass then
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on one object even if setMachineStatus runs
        // meanwhile.
        MachineStatusListener machineStatus = mMachineStatus;
        java.lang.Double workPositionCordX = null;
        java.lang.Double workPositionCordY = null;
        java.lang.Double machinePositionCordY = null;
        java.lang.String machineStatusPlannerBufferToStringMachineStatusSerialRxBufferToString = null;
        com.ixrelor.zddh.idrawcontroller.model.Position machineStatusMachinePosition = null;
        java.lang.String stringFormatMachinePositionCordY = null;
        MachineStatusListener.ParserState machineStatusParserState = null;
        java.lang.Double machinePositionCordX = null;
        java.lang.String machineStatusPlannerBufferToString = null;
        java.lang.String machineStatusSerialRxBufferToString = null;
        java.lang.String stringFormatWorkPositionCordY = null;
        java.lang.Double machineStatusFeedRate = null;
        int machineStatusEnabledPinsYViewColorPrimaryViewColorBlack = 0;
        int machineStatusEnabledPinsXViewColorPrimaryViewColorBlack = 0;
        com.ixrelor.zddh.idrawcontroller.model.Position machineStatusWorkPosition = null;
        boolean machineStatusEnabledPinsY = false;
        boolean machineStatusEnabledPinsX = false;
        MachineStatusListener.EnabledPins machineStatusEnabledPins = null;
        java.lang.Integer machineStatusSerialRxBuffer = null;
        java.lang.String stringFormatMachinePositionCordX = null;
        java.lang.String machineStatusState = null;
        java.lang.String machineStatusParserDistanceMode = null;
        java.lang.String machineStatusFeedRateToString = null;
        java.lang.String machineStatusParserCoordinateSystemMachineStatusParserUnitSelectionMachineStatusParserDistanceMode = null;
        java.lang.String machineStatusParserUnitSelection = null;
        java.lang.Integer machineStatusPlannerBuffer = null;
        java.lang.String machineStatusParserCoordinateSystem = null;
        java.lang.String stringFormatWorkPositionCordX = null;

        // 0x3ff is every bit from 0x1 to 0x200. If none is set there is nothing to read, and the
        // view writes below are also skipped by their own masks.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x381 = 0x200 | 0x100 | 0x80 | 0x1 covers the planner and serial buffer values,
            // which share one view. With plannerBuffer 15 and serialRxBuffer 128 the text is "15 |
            // 128". A null side prints as "null", as in "null | 128".
            if ((dirtyFlags & 0x381L) != 0) {

                    if (machineStatus != null) {
                        // read machineStatus.plannerBuffer
                        machineStatusPlannerBuffer = machineStatus.getPlannerBuffer();
                        // read machineStatus.serialRxBuffer
                        machineStatusSerialRxBuffer = machineStatus.getSerialRxBuffer();
                    }


                    // read machineStatus.plannerBuffer.toString()
                    machineStatusPlannerBufferToString = (machineStatusPlannerBuffer) != null ? machineStatusPlannerBuffer.toString() : null;
                    // read machineStatus.serialRxBuffer.toString()
                    machineStatusSerialRxBufferToString = (machineStatusSerialRxBuffer) != null ? machineStatusSerialRxBuffer.toString() : null;


                    // read (machineStatus.plannerBuffer.toString()) + (" | ")
                    machineStatusPlannerBufferToStringMachineStatusSerialRxBufferToString = (machineStatusPlannerBufferToString) + (" | ");
                    // read ((machineStatus.plannerBuffer.toString()) + (" | ")) + (machineStatus.serialRxBuffer.toString())
                    machineStatusPlannerBufferToStringMachineStatusSerialRxBufferToString = (machineStatusPlannerBufferToStringMachineStatusSerialRxBufferToString) + (machineStatusSerialRxBufferToString);
            }
            // 0x221 adds bit 0x20 for parserState. The three parser fields are joined with single
            // spaces, so values A, B and C give "A B C". A null parser state leaves every part
            // null, giving "null null null".
            if ((dirtyFlags & 0x221L) != 0) {


                    if (machineStatus != null) {
                        // read machineStatus.parserState
                        machineStatusParserState = machineStatus.getParserState();
                    }


                    if (machineStatusParserState != null) {
                        // read machineStatus.parserState.coordinateSystem
                        machineStatusParserCoordinateSystem = machineStatusParserState.coordinateSystem;
                        // read machineStatus.parserState.unitSelection
                        machineStatusParserUnitSelection = machineStatusParserState.unitSelection;
                        // read machineStatus.parserState.distanceMode
                        machineStatusParserDistanceMode = machineStatusParserState.distanceMode;
                    }


                    // read (machineStatus.parserState.coordinateSystem) + (" ")
                    machineStatusParserCoordinateSystemMachineStatusParserUnitSelectionMachineStatusParserDistanceMode = (machineStatusParserCoordinateSystem) + (" ");
                    // read ((machineStatus.parserState.coordinateSystem) + (" ")) + (machineStatus.parserState.unitSelection)
                    machineStatusParserCoordinateSystemMachineStatusParserUnitSelectionMachineStatusParserDistanceMode = (machineStatusParserCoordinateSystemMachineStatusParserUnitSelectionMachineStatusParserDistanceMode) + (machineStatusParserUnitSelection);
                    // read (((machineStatus.parserState.coordinateSystem) + (" ")) + (machineStatus.parserState.unitSelection)) + (" ")
                    machineStatusParserCoordinateSystemMachineStatusParserUnitSelectionMachineStatusParserDistanceMode = (machineStatusParserCoordinateSystemMachineStatusParserUnitSelectionMachineStatusParserDistanceMode) + (" ");
                    // read ((((machineStatus.parserState.coordinateSystem) + (" ")) + (machineStatus.parserState.unitSelection)) + (" ")) + (machineStatus.parserState.distanceMode)
                    machineStatusParserCoordinateSystemMachineStatusParserUnitSelectionMachineStatusParserDistanceMode = (machineStatusParserCoordinateSystemMachineStatusParserUnitSelectionMachineStatusParserDistanceMode) + (machineStatusParserDistanceMode);
            }
            // 0x203 adds bit 0x2 for state. The text is used as is and stays null when there is no
            // object.
            if ((dirtyFlags & 0x203L) != 0) {


                    if (machineStatus != null) {
                        // read machineStatus.state
                        machineStatusState = machineStatus.getState();
                    }
            }
            // 0x241 adds bit 0x40 for feedRate. The value is shown through Double.toString, so
            // 1500 appears as "1500.0".
            if ((dirtyFlags & 0x241L) != 0) {


                    if (machineStatus != null) {
                        // read machineStatus.feedRate
                        machineStatusFeedRate = machineStatus.getFeedRate();
                    }


                    // read machineStatus.feedRate.toString()
                    machineStatusFeedRateToString = (machineStatusFeedRate) != null ? machineStatusFeedRate.toString() : null;
            }
            // 0x209 adds bit 0x8 for machinePosition. Each axis is formatted with two decimals in
            // the default locale, so 3.14159 shows as "3.14". A missing position leaves both axes
            // null, and String.format then prints "null".
            if ((dirtyFlags & 0x209L) != 0) {


                    if (machineStatus != null) {
                        // read machineStatus.machinePosition
                        machineStatusMachinePosition = machineStatus.getMachinePosition();
                    }


                    if (machineStatusMachinePosition != null) {
                        // read machineStatus.machinePosition.cordY
                        machinePositionCordY = machineStatusMachinePosition.getCordY();
                        // read machineStatus.machinePosition.cordX
                        machinePositionCordX = machineStatusMachinePosition.getCordX();
                    }


                    // read String.format("%.2f", machineStatus.machinePosition.cordY)
                    stringFormatMachinePositionCordY = String.format("%.2f", machinePositionCordY);
                    // read String.format("%.2f", machineStatus.machinePosition.cordX)
                    stringFormatMachinePositionCordX = String.format("%.2f", machinePositionCordX);
            }
            // 0x205 adds bit 0x4 for enabledPins. Each axis flag picks a colour: true gives
            // colorPrimary and false gives colorBlack. A null pins object leaves both flags false,
            // so both views turn black.
            if ((dirtyFlags & 0x205L) != 0) {


                    if (machineStatus != null) {
                        // read machineStatus.enabledPins
                        machineStatusEnabledPins = machineStatus.getEnabledPins();
                    }


                    if (machineStatusEnabledPins != null) {
                        // read machineStatus.enabledPins.y
                        machineStatusEnabledPinsY = machineStatusEnabledPins.y;
                        // read machineStatus.enabledPins.x
                        machineStatusEnabledPinsX = machineStatusEnabledPins.x;
                    }
                if((dirtyFlags & 0x205L) != 0) {
                    if(machineStatusEnabledPinsY) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x205L) != 0) {
                    if(machineStatusEnabledPinsX) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read machineStatus.enabledPins.y ? @color/colorPrimary : @color/colorBlack
                    machineStatusEnabledPinsYViewColorPrimaryViewColorBlack = machineStatusEnabledPinsY ? getColorFromResource(mboundView5, R.color.colorPrimary) : getColorFromResource(mboundView5, R.color.colorBlack);
                    // read machineStatus.enabledPins.x ? @color/colorPrimary : @color/colorBlack
                    machineStatusEnabledPinsXViewColorPrimaryViewColorBlack = machineStatusEnabledPinsX ? getColorFromResource(mboundView2, R.color.colorPrimary) : getColorFromResource(mboundView2, R.color.colorBlack);
            }
            // 0x211 adds bit 0x10 for workPosition. Its formatting and null case match the machine
            // position above.
            if ((dirtyFlags & 0x211L) != 0) {


                    if (machineStatus != null) {
                        // read machineStatus.workPosition
                        machineStatusWorkPosition = machineStatus.getWorkPosition();
                    }


                    if (machineStatusWorkPosition != null) {
                        // read machineStatus.workPosition.cordX
                        workPositionCordX = machineStatusWorkPosition.getCordX();
                        // read machineStatus.workPosition.cordY
                        workPositionCordY = machineStatusWorkPosition.getCordY();
                    }


                    // read String.format("%.2f", machineStatus.workPosition.cordX)
                    stringFormatWorkPositionCordX = String.format("%.2f", workPositionCordX);
                    // read String.format("%.2f", machineStatus.workPosition.cordY)
                    stringFormatWorkPositionCordY = String.format("%.2f", workPositionCordY);
            }
        }
        // All reads finish before any view is written, and each write uses the same mask as its
        // read. mboundView1 shows the state text.
        if ((dirtyFlags & 0x203L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, machineStatusState);
        }
        // mboundView10 receives the joined buffer text.
        if ((dirtyFlags & 0x381L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, machineStatusPlannerBufferToStringMachineStatusSerialRxBufferToString);
        }
        // Only the text colour of mboundView2 (x flag) and mboundView5 (y flag) is set here.
        // Nothing in this class writes their text.
        if ((dirtyFlags & 0x205L) != 0) {

            this.mboundView2.setTextColor(machineStatusEnabledPinsXViewColorPrimaryViewColorBlack);
            this.mboundView5.setTextColor(machineStatusEnabledPinsYViewColorPrimaryViewColorBlack);
        }
        // mboundView3 and mboundView6 hold the machine X and Y. The work position uses mboundView4
        // and mboundView7 below.
        if ((dirtyFlags & 0x209L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringFormatMachinePositionCordX);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, stringFormatMachinePositionCordY);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringFormatWorkPositionCordX);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, stringFormatWorkPositionCordY);
        }
        // mboundView8 shows the joined parser text, and mboundView9 below shows the feed rate.
        if ((dirtyFlags & 0x221L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, machineStatusParserCoordinateSystemMachineStatusParserUnitSelectionMachineStatusParserDistanceMode);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, machineStatusFeedRateToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
