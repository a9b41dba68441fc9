/*
 * Declares the typed view fields and factory methods for the probing tab layout and leaves value
 * binding to a subclass. A subclass constructor passes in the views it has already found, which
 * are stored once in final public fields, and implements setMachineStatus. Every static inflate
 * and bind method loads or wraps R.layout.fragment_probing_tab and casts the result to this type.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.joanzapata.iconify.widget.IconButton;

/**
 * Base class for inflated bindings.
 */
public abstract class FragmentProbingTabBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setMachineStatus assigns it; getMachineStatus only reads it back.
     */
    @Bindable
    protected MachineStatusListener mMachineStatus;
    public final SwitchCompat autoZeroAfterProbe;
    public final IconButton cancelToolOffset;
    public final TextView currentTlo;
    public final TextView lastProbePosition;
    public final RelativeLayout lastProbePositionView;
    public final TextView probingDistance;
    public final RelativeLayout probingDistanceView;
    public final TextView probingFeedRate;
    public final RelativeLayout probingFeedRateView;
    public final RelativeLayout probingHelp;
    public final TextView probingPlateThickness;
    public final RelativeLayout probingPlateThicknessView;
    public final IconButton startProbe;
    public final IconButton startToolLengthOffset;

    /**
     * localFieldCount tells ViewDataBinding how many observable slots the subclass will register;
     * each view argument is stored as passed, so a null here stays null in its field.
     */
    protected FragmentProbingTabBinding(Object bindingComponent, View root, int localFieldCount
        , SwitchCompat autoZeroAfterProbe
        , IconButton cancelToolOffset
        , TextView currentTlo
        , TextView lastProbePosition
        , RelativeLayout lastProbePositionView
        , TextView probingDistance
        , RelativeLayout probingDistanceView
        , TextView probingFeedRate
        , RelativeLayout probingFeedRateView
        , RelativeLayout probingHelp
        , TextView probingPlateThickness
        , RelativeLayout probingPlateThicknessView
        , IconButton startProbe
        , IconButton startToolLengthOffset
        ) {
        super(bindingComponent, root, localFieldCount);
        this.autoZeroAfterProbe = autoZeroAfterProbe;
        this.cancelToolOffset = cancelToolOffset;
        this.currentTlo = currentTlo;
        this.lastProbePosition = lastProbePosition;
        this.lastProbePositionView = lastProbePositionView;
        this.probingDistance = probingDistance;
        this.probingDistanceView = probingDistanceView;
        this.probingFeedRate = probingFeedRate;
        this.probingFeedRateView = probingFeedRateView;
        this.probingHelp = probingHelp;
        this.probingPlateThickness = probingPlateThickness;
        this.probingPlateThicknessView = probingPlateThicknessView;
        this.startProbe = startProbe;
        this.startToolLengthOffset = startToolLengthOffset;
    }
    public abstract void setMachineStatus(MachineStatusListener machineStatus);
    public MachineStatusListener getMachineStatus() {
        return mMachineStatus;
    }

    /**
     * Uses the default binding component; with attachToRoot false, root only supplies layout
     * parameters and the caller adds the view itself.
     */
    public static FragmentProbingTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * inflateInternal inflates fragment_probing_tab and returns its binding, which the cast
     * assumes is this class or a subclass.
     */
    @Deprecated
    public static FragmentProbingTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentProbingTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_probing_tab, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the returned root has no parent.
     */
    public static FragmentProbingTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentProbingTabBinding inflate(LayoutInflater inflater, Object component) {
        return (FragmentProbingTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_probing_tab, null, false, component);
    }
    /**
     * Wraps a view that is already inflated; it should be the root of a fragment_probing_tab
     * layout for the cast to this type to hold.
     */
    public static FragmentProbingTabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentProbingTabBinding bind(View view, Object component) {
        return (FragmentProbingTabBinding)bind(component, view, R.layout.fragment_probing_tab);
    }
}
