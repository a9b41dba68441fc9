/*
 * Binds a ConsoleLoggerListener and a MachineStatusListener to the console tab: the log text shows
 * the console's messages, and the send button is enabled unless the state is exactly "Unknown".
 * Both setters and property changes OR bits into mDirtyFlags; executeBindings takes and clears
 * them under the lock and updates only the affected view. Bit 4, set by invalidateAll, is in both
 * masks.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixrelor.zddh.idrawcontroller.BR;
import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.listeners.ConsoleLoggerListener;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;

public class FragmentConsoleTabBindingImpl extends FragmentConsoleTabBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 and 4 are views found only by id; slots 0 to 2 hold the root, the log text and the
     * send button.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.console_verbose_output, 3);
        sViewsWithIds.put(R.id.command_input, 4);
    }

    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentConsoleTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentConsoleTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed objects: the machine status in slot 0 and the console in slot 1, matching
        // onFieldChange's cases.
        super(bindingComponent, root, 2, (android.support.v7.widget.AppCompatEditText) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.support.v7.widget.SwitchCompat) bindings[3]
                , (com.joanzapata.iconify.widget.IconButton) bindings[2]
        );
        // Only the views carrying bindings have their tags cleared; the switch and edit text are
        // found by id.
        this.consoleLogger.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.sendCommand.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone; it lies in both 0x15 and 0x1a, so the next pass refreshes both views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id is the one its setter passes to notifyPropertyChanged. Any other id returns false.
        if (BR.machineStatus == variableId) {
            setMachineStatus((MachineStatusListener) variable);
        } else if (BR.console == variableId) {
            setConsole((ConsoleLoggerListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMachineStatus(@Nullable MachineStatusListener machineStatus) {
        // Slot 0 observer moves to the new listener; bit 0 is in the 0x15 mask, so the button is
        // recomputed.
        updateRegistration(0, machineStatus);
        this.mMachineStatus = machineStatus;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.machineStatus);
        super.requestRebind();
    }

    @Override
    public void setConsole(@Nullable ConsoleLoggerListener console) {
        // Slot 1 observer moves to the new console; bit 1 is in the 0x1a mask, so the log text is
        // rewritten.
        updateRegistration(1, console);
        this.mConsole = console;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.console);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in the two setters; any other slot
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeMachineStatus((MachineStatusListener) object, fieldId);
            case 1:
                return onChangeConsole((ConsoleLoggerListener) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all (whole object) and BR.state (bit 2) are handled. Other status changes are
     * ignored, since only the send button depends on the status.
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
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * BR.messages sets the messages bit. Any other console property change is ignored.
     */
    private boolean onChangeConsole(ConsoleLoggerListener console, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.messages: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and reset under the lock keep changes from other threads for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean machineStatusStateEqualsUnknown = false;
        java.lang.String consoleMessages = null;
        com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener machineStatus = mMachineStatus;
        com.ixrelor.zddh.idrawcontroller.listeners.ConsoleLoggerListener console = mConsole;
        java.lang.String machineStatusState = null;

        // 0x15 is bits 0, 2 and 4. A null listener or null state leaves the flag false, so the
        // button is enabled; "Idle" enables it, and "Unknown" (case-sensitive) disables it.
        if ((dirtyFlags & 0x15L) != 0) {

            if (machineStatus != null) {
                // read machineStatus.state
                machineStatusState = machineStatus.getState();
            }

            if (machineStatusState != null) {
                // read machineStatus.state.equals("Unknown")
                machineStatusStateEqualsUnknown = machineStatusState.equals("Unknown");
            }
        }
        // 0x1a is bits 1, 3 and 4; a null console leaves the messages null for the text view.
        if ((dirtyFlags & 0x1aL) != 0) {

            if (console != null) {
                // read console.messages
                consoleMessages = console.getMessages();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.consoleLogger, consoleMessages);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // sending is only possible once the machine state is known
            this.sendCommand.setEnabled((!(machineStatusStateEqualsUnknown)));
        }
    }

    /* flag mapping
        flag 0 (0x1L): machineStatus
        flag 1 (0x2L): console
        flag 2 (0x4L): machineStatus.state
        flag 3 (0x8L): console.messages
        flag 4 (0x10L): null
    flag mapping end*/
}
