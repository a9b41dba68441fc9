/*
 * Binds one MachineStatusListener to the probing tab's views. The probe and cancel buttons are
 * enabled only while the machine state is "Idle". The tool-length-offset button also needs a last
 * probe position, and two text views show the tool length offset and the last probe Z value.
 * Setting the listener, or a change to one of its properties, ORs bits into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose masks they touch, with every access to the flags made under the instance lock.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixrelor.zddh.idrawcontroller.BR;
import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.ixrelor.zddh.idrawcontroller.model.Position;

public class FragmentProbingTabBindingImpl extends FragmentProbingTabBinding  {

    /**
     * There are no included layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views that carry an id but no expression to slots 6 to 14 of the array from
     * mapBindings. Slots 0 to 5 hold the root and the five views that have expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.probing_help, 6);
        sViewsWithIds.put(R.id.probing_feed_rate_view, 7);
        sViewsWithIds.put(R.id.probing_feed_rate, 8);
        sViewsWithIds.put(R.id.probing_plate_thickness_view, 9);
        sViewsWithIds.put(R.id.probing_plate_thickness, 10);
        sViewsWithIds.put(R.id.probing_distance_view, 11);
        sViewsWithIds.put(R.id.probing_distance, 12);
        sViewsWithIds.put(R.id.last_probe_position_view, 13);
        sViewsWithIds.put(R.id.auto_zero_after_probe, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentProbingTabBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, one slot for each view index from 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentProbingTabBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only slot 0, the machine status, is
        // registered. Each cast picks its slot by index, so the order must match the superclass
        // constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.SwitchCompat) bindings[14]
            , (com.joanzapata.iconify.widget.IconButton) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.joanzapata.iconify.widget.IconButton) bindings[3]
            , (com.joanzapata.iconify.widget.IconButton) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views, so the views hold no leftover
        // tag values.
        this.cancelToolOffset.setTag(null);
        this.currentTlo.setTag(null);
        this.lastProbePosition.setTag(null);
        // The root ScrollView from slot 0 only has its tag cleared and never takes a bound value.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.startProbe.setTag(null);
        this.startToolLengthOffset.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so every view gets a value even if no listener is ever set.
        // With a null listener, all three buttons end disabled, currentTlo gets null and the probe
        // text shows text_unknown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 replaces any pending bits rather than adding to them, which also
                // replaces the all-ones start value. 0x10 lies in every mask in executeBindings,
                // so every expression is recomputed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the machineStatus id is handled; any other id returns false and changes nothing. A
        // value of another type fails the cast with a ClassCastException.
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
        // Registering in slot 0 moves the change listener to the new object, so its later property
        // changes reach onFieldChange with local id 0.
        updateRegistration(0, machineStatus);
        this.mMachineStatus = machineStatus;
        synchronized(this) {
            // Bit 0x1 lies in every mask, so a new listener refreshes every bound view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.machineStatus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other id returns false and starts no pass.
        switch (localFieldId) {
            case 0 :
                return onChangeMachineStatus((MachineStatusListener) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMachineStatus(MachineStatusListener machineStatus, int fieldId) {
        // Bits: 0x1 for the whole object, 0x2 for lastProbePosition, 0x4 for toolLengthOffset, 0x8
        // for state. lastProbePosition only reaches the probe text and the start button.
        // toolLengthOffset only reaches currentTlo. state reaches the state-driven buttons. Other
        // ids return false and request no pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.lastProbePosition) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.toolLengthOffset) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.state) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags is one step under the lock. A change that arrives during
        // this pass sets fresh bits for another pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand for a null listener: not idle, no position and null texts.
        java.lang.String machineStatusToolLengthOffsetToString = null;
        java.lang.String lastProbePositionText = null;
        boolean startToolLengthOffsetEnabled = false;
        boolean stateEqualsIdle = false;
        MachineStatusListener machineStatus = mMachineStatus;
        java.lang.String machineStatusState = null;
        java.lang.Double lastProbePositionCordZ = null;
        java.lang.String lastProbePositionCordZToString = null;
        Position machineStatusLastProbePosition = null;
        java.lang.Double machineStatusToolLengthOffset = null;
        boolean lastProbePositionNotNull = false;

        // 0x1f covers all five input bits; if none is set, nothing is read from the listener.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b is 0x1, 0x2, 0x8 and 0x10. The state is read on a position change too, because
            // the start button depends on both. A null listener or a null state leaves
            // stateEqualsIdle false.
            if ((dirtyFlags & 0x1bL) != 0) {
                    if (machineStatus != null) {
                        // read machineStatus.state
                        machineStatusState = machineStatus.getState();
                    }


                    // The compare is exact and case-sensitive, so "idle" counts as not idle.
                    if (machineStatusState != null) {
                        // read machineStatus.state.equals("Idle")
                        stateEqualsIdle = machineStatusState.equals("Idle");
                    }
                // Bit 0x100 marks the idle case, which is handled below by reading the position.
                // Bit 0x80 marks any other state.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(stateEqualsIdle) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // 0x13 is 0x1, 0x2 and 0x10. Bit 0x40 marks a non-null position, so its Z value is
            // formatted below.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (machineStatus != null) {
                        // read machineStatus.lastProbePosition
                        machineStatusLastProbePosition = machineStatus.getLastProbePosition();
                    }
                    // read machineStatus.lastProbePosition != null
                    lastProbePositionNotNull = machineStatusLastProbePosition != null;
                if((dirtyFlags & 0x13L) != 0) {
                    if(lastProbePositionNotNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x15 is 0x1, 0x4 and 0x10, so only these bits rebuild the offset text. A null offset
            // leaves the text null.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (machineStatus != null) {
                        // read machineStatus.toolLengthOffset
                        machineStatusToolLengthOffset = machineStatus.getToolLengthOffset();
                    }


                    if (machineStatusToolLengthOffset != null) {
                        // read machineStatus.toolLengthOffset.toString()
                        machineStatusToolLengthOffsetToString = machineStatusToolLengthOffset.toString();
                    }
            }
        }


        // state is "Idle": the probe position decides whether startToolLengthOffset is enabled
        if ((dirtyFlags & 0x100L) != 0) {


                // Example: only the state changed, so the flags are 0x8. Idle makes them 0x108, and
                // 0x108 & 0x13 is 0, so the position was not read above. It is read here so the
                // start button uses the current position.
                if (machineStatus != null) {
                    // read machineStatus.lastProbePosition
                    machineStatusLastProbePosition = machineStatus.getLastProbePosition();
                }
                // read machineStatus.lastProbePosition != null
                lastProbePositionNotNull = machineStatusLastProbePosition != null;
            // In the case from the example above this test fails, so 0x40 stays clear and the
            // probe text is not rebuilt. Only the start button uses the fresh read.
            if((dirtyFlags & 0x13L) != 0) {
                if(lastProbePositionNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // Example: state "Idle" with a null position gives false, and "Idle" with a position gives
        // true. Any other state gives false whatever the position.
        if ((dirtyFlags & 0x1bL) != 0) {
            if(stateEqualsIdle) {

                    // read machineStatus.state.equals("Idle") ? machineStatus.lastProbePosition != null
                    startToolLengthOffsetEnabled = lastProbePositionNotNull;
            }
            else {

                    // read machineStatus.state.equals("Idle") ? machineStatus.lastProbePosition != null
                    startToolLengthOffsetEnabled = false;
            }
        }
        // Reached only for a non-null position. A null cordZ still leaves the text null rather
        // than the unknown string.
        if ((dirtyFlags & 0x40L) != 0) {


                if (machineStatusLastProbePosition != null) {
                    // read machineStatus.lastProbePosition.cordZ
                    lastProbePositionCordZ = machineStatusLastProbePosition.getCordZ();
                }
                if (lastProbePositionCordZ != null) {
                    // read machineStatus.lastProbePosition.cordZ.toString()
                    lastProbePositionCordZToString = lastProbePositionCordZ.toString();
                }
                lastProbePositionText = lastProbePositionCordZToString;
        }
        // A null position shows text_unknown, read through the probe view's resources; otherwise
        // the view shows the Z text built above.
        if ((dirtyFlags & 0x13L) != 0) {


                // read machineStatus.lastProbePosition == null ? @string/text_unknown : machineStatus.lastProbePosition.cordZ.toString()
                lastProbePositionText = ((lastProbePositionNotNull) ? (lastProbePositionText) : (this.lastProbePosition.getResources().getString(R.string.text_unknown)));
        }

        // 0x19 is 0x1, 0x8 and 0x10, so a change to only the position or only the offset leaves
        // these two buttons as they are.
        if ((dirtyFlags & 0x19L) != 0) {

            this.cancelToolOffset.setEnabled(stateEqualsIdle);
            this.startProbe.setEnabled(stateEqualsIdle);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentTlo, machineStatusToolLengthOffsetToString);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.lastProbePosition, lastProbePositionText);
        }
        // Uses the same mask as the state read, so the start button follows both state and
        // position changes.
        if ((dirtyFlags & 0x1bL) != 0) {

            this.startToolLengthOffset.setEnabled(startToolLengthOffsetEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
