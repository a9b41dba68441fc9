/*
 * Base type for the console tab layout: it holds the command input, log text, verbose switch and
 * send button, plus the console and machine-status variables. The static inflate and bind methods
 * resolve the concrete binding for R.layout.fragment_console_tab through ViewDataBinding, and the
 * setters are left to that concrete class.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.listeners.ConsoleLoggerListener;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.joanzapata.iconify.widget.IconButton;

public abstract class FragmentConsoleTabBinding extends ViewDataBinding {

    // views
    public final AppCompatEditText commandInput;
    /**
     * Shows the console's messages text.
     */
    @NonNull
    public final TextView consoleLogger;
    /**
     * Has no binding expression; it is found by id for the fragment's own use.
     */
    public final SwitchCompat consoleVerboseOutput;
    @NonNull
    public final IconButton sendCommand;
    // variables
    @Bindable
    @Nullable
    protected ConsoleLoggerListener mConsole;
    /**
     * Read by the concrete binding when computing whether the send button is enabled.
     */
    @Bindable
    @Nullable
    protected MachineStatusListener mMachineStatus;

    /**
     * _localFieldCount is how many observable variables the subclass registers; the views come
     * from its bindings array.
     */
    protected FragmentConsoleTabBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatEditText commandInput
            , TextView consoleLogger
            , SwitchCompat consoleVerboseOutput
            , IconButton sendCommand
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commandInput = commandInput;
        this.consoleLogger = consoleLogger;
        this.consoleVerboseOutput = consoleVerboseOutput;
        this.sendCommand = sendCommand;
    }

    //getters

    @Nullable
    public ConsoleLoggerListener getConsole() {
        return mConsole;
    }

    @Nullable
    public MachineStatusListener getMachineStatus() {
        return mMachineStatus;
    }

    @NonNull
    public static FragmentConsoleTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentConsoleTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because inflateInternal returns the binding created for this layout id.
        return (FragmentConsoleTabBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_console_tab, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentConsoleTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentConsoleTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attaching, so the caller must add the root view itself.
        return (FragmentConsoleTabBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_console_tab, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentConsoleTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentConsoleTabBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds to an already inflated view instead of inflating a new one.
        return (FragmentConsoleTabBinding) bind(bindingComponent, view, R.layout.fragment_console_tab);
    }

    // setters

    public abstract void setMachineStatus(@Nullable MachineStatusListener machineStatus);

    /**
     * Implementations must register the console for change events and mark it dirty.
     */
    public abstract void setConsole(@Nullable ConsoleLoggerListener console);
}
