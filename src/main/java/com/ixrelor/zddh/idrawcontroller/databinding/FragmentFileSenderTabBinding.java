/*
 * Declares the binding type for the file-sender tab layout. It holds fifteen view references,
 * fourteen IconButtons and one IconTextView, plus two bindable variables: machineStatus and
 * fileSender. The setters are abstract, so a concrete subclass decides how setting a variable
 * refreshes the views. The getters only return the protected fields. The static inflate and bind
 * methods create instances for fragment_file_sender_tab, either by inflating the layout or by
 * wrapping a view that already exists.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.listeners.FileSenderListener;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

/**
 * Subclasses must implement both setters and are expected to assign mMachineStatus and
 * mFileSender, since the getters read those fields.
 */
public abstract class FragmentFileSenderTabBinding extends ViewDataBinding {

    @NonNull
    public final IconButton enableChecking;

    @NonNull
    public final IconButton feedOverrideCoarseMinus;

    @NonNull
    public final IconButton feedOverrideCoarsePlus;

    @NonNull
    public final IconButton feedOverrideFineMinus;

    @NonNull
    public final IconButton feedOverrideFinePlus;

    @NonNull
    public final IconButton rapidOverrideLow;

    @NonNull
    public final IconButton rapidOverrideMedium;

    @NonNull
    public final IconButton rapidOverridesReset;

    @NonNull
    public final IconTextView selectGcodeFile;

    @NonNull
    public final IconButton spindleOverrideCoarseMinus;

    @NonNull
    public final IconButton spindleOverrideCoarsePlus;

    @NonNull
    public final IconButton spindleOverrideFineMinus;

    @NonNull
    public final IconButton spindleOverrideFinePlus;

    @NonNull
    public final IconButton startStreaming;

    @NonNull
    public final IconButton stopStreaming;

    /**
     * Read by getMachineStatus; it is set only by a subclass through setMachineStatus.
     */
    @Bindable
    protected MachineStatusListener mMachineStatus;

    @Bindable
    protected FileSenderListener mFileSender;

    /**
     * The view parameters are assigned to the same-named final fields, so a subclass must pass
     * each view from its bindings array in exactly this order. _localFieldCount is the number of
     * observed variables and is passed straight to ViewDataBinding.
     */
    protected FragmentFileSenderTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconButton enableChecking
        , IconButton feedOverrideCoarseMinus
        , IconButton feedOverrideCoarsePlus
        , IconButton feedOverrideFineMinus
        , IconButton feedOverrideFinePlus
        , IconButton rapidOverrideLow
        , IconButton rapidOverrideMedium
        , IconButton rapidOverridesReset
        , IconTextView selectGcodeFile
        , IconButton spindleOverrideCoarseMinus
        , IconButton spindleOverrideCoarsePlus
        , IconButton spindleOverrideFineMinus
        , IconButton spindleOverrideFinePlus
        , IconButton startStreaming
        , IconButton stopStreaming
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enableChecking = enableChecking;
        this.feedOverrideCoarseMinus = feedOverrideCoarseMinus;
        this.feedOverrideCoarsePlus = feedOverrideCoarsePlus;
        this.feedOverrideFineMinus = feedOverrideFineMinus;
        this.feedOverrideFinePlus = feedOverrideFinePlus;
        this.rapidOverrideLow = rapidOverrideLow;
        this.rapidOverrideMedium = rapidOverrideMedium;
        this.rapidOverridesReset = rapidOverridesReset;
        this.selectGcodeFile = selectGcodeFile;
        this.spindleOverrideCoarseMinus = spindleOverrideCoarseMinus;
        this.spindleOverrideCoarsePlus = spindleOverrideCoarsePlus;
        this.spindleOverrideFineMinus = spindleOverrideFineMinus;
        this.spindleOverrideFinePlus = spindleOverrideFinePlus;
        this.startStreaming = startStreaming;
        this.stopStreaming = stopStreaming;
    }
    /**
     * Implementations should store the listener and trigger a rebind; null is allowed.
     */
    public abstract void setMachineStatus(@Nullable MachineStatusListener machineStatus);
    @Nullable
    public MachineStatusListener getMachineStatus() {
        return mMachineStatus;
    }

    /**
     * Same contract as setMachineStatus, but for the file sender listener.
     */
    public abstract void setFileSender(@Nullable FileSenderListener fileSender);
    @Nullable
    public FileSenderListener getFileSender() {
        return mFileSender;
    }

    @NonNull
    public static FragmentFileSenderTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFileSenderTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the layout under the given parent, attaching only if attachToRoot is true, and
        // casts the binding returned by the library.
        return (FragmentFileSenderTabBinding)ViewDataBinding.<FragmentFileSenderTabBinding>inflateInternal(inflater, R.layout.fragment_file_sender_tab, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentFileSenderTabBinding inflate(@NonNull LayoutInflater inflater) {
        // The overload without a parent; it delegates with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFileSenderTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the inflated view is returned unattached to any
        // container.
        return (FragmentFileSenderTabBinding)ViewDataBinding.<FragmentFileSenderTabBinding>inflateInternal(inflater, R.layout.fragment_file_sender_tab, null, false, bindingComponent);
    }
    public static FragmentFileSenderTabBinding bind(@NonNull View view) {
        // Binds a view that already exists, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFileSenderTabBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes this layout's id together with the view so the library builds the binding for
        // fragment_file_sender_tab.
        return (FragmentFileSenderTabBinding)bind(bindingComponent, view, R.layout.fragment_file_sender_tab);
    }
}
