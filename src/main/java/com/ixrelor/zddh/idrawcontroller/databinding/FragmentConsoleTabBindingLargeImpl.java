/*
 * Binds the console tab's views to two listener objects. The console's messages go into the
 * consoleLogger text view. The sendCommand button is enabled unless the machine status reads
 * "Unknown". The setters and onFieldChange only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, then refreshes only the views whose masks
 * they hit. The flag meanings are listed at the end of the class.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrelor.zddh.idrawcontroller.BR;
import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.listeners.ConsoleLoggerListener;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.joanzapata.iconify.widget.IconButton;

public class FragmentConsoleTabBindingLargeImpl extends FragmentConsoleTabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: console_verbose_output fills slot 3, which is
     * later cast to SwitchCompat, and command_input fills slot 4, which becomes the
     * AppCompatEditText.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.console_verbose_output, 3);
        sViewsWithIds.put(R.id.command_input, 4);
    }
    private final ScrollView mboundView0;
    /**
     * Starts at -1L, with every bit set, so every binding counts as pending until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentConsoleTabBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, slots 0 to 4; slot 0 is the root ScrollView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentConsoleTabBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed variables, matching local ids 0 (machineStatus) and 1
        // (console) used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (AppCompatEditText) bindings[4]
            , (TextView) bindings[1]
            , (SwitchCompat) bindings[3]
            , (IconButton) bindings[2]
            );
        // The tags of the bound views are reset to null once the views have been read into the
        // bindings array.
        this.consoleLogger.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.sendCommand.setTag(null);
        setRootTag(root);
        // Marks everything dirty so both views get set on the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is inside both masks, 0x15 and 0x1a, so the next pass refreshes both
                // the text and the button state.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id this layout does not declare, so the caller can tell that the
        // variable was not taken.
        boolean variableSet = true;
        if (BR.machineStatus == variableId) {
            setMachineStatus((MachineStatusListener) variable);
        }
        else if (BR.console == variableId) {
            setConsole((ConsoleLoggerListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMachineStatus(@Nullable MachineStatusListener machineStatus) {
        // Observes the new object under local id 0, so its property changes arrive in
        // onFieldChange case 0.
        updateRegistration(0, machineStatus);
        this.mMachineStatus = machineStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.machineStatus);
        // Only schedules a rebind; the views are updated later in executeBindings, not inside this
        // call.
        super.requestRebind();
    }
    @Override
    public void setConsole(@Nullable ConsoleLoggerListener console) {
        updateRegistration(1, console);
        this.mConsole = console;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.console);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result means a dirty bit was set and a rebind is needed; unknown local ids report
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeMachineStatus((MachineStatusListener) object, fieldId);
            case 1 :
                return onChangeConsole((ConsoleLoggerListener) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMachineStatus(MachineStatusListener machineStatus, int fieldId) {
        // BR._all means the whole object reported a change, so it is treated like a new
        // machineStatus.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A state change sets 0x4, which only the 0x15 mask tests, so only the button is
        // recomputed and the text is left alone.
        if (fieldId == BR.state) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConsole(ConsoleLoggerListener console, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // A messages change sets 0x8, which only the 0x1a mask tests, so only the console text is
        // reset.
        if (fieldId == BR.messages) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during this pass
        // set fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String consoleMessages = null;
        boolean sendCommandEnabled = false;
        MachineStatusListener machineStatus = mMachineStatus;
        ConsoleLoggerListener console = mConsole;
        boolean machineStatusStateUnknown = false;
        String machineStatusState = null;

        // 0x15 is 0x1, 0x4 and 0x10 combined. A state of "Unknown" disables the button. A null
        // machineStatus or a null state leaves machineStatusStateUnknown false, so the button ends
        // up enabled.
        if ((dirtyFlags & 0x15L) != 0) {

                if (machineStatus != null) {
                    // read machineStatus.state
                    machineStatusState = machineStatus.getState();
                }


                if (machineStatusState != null) {
                    // read machineStatus.state.equals("Unknown")
                    machineStatusStateUnknown = machineStatusState.equals("Unknown");
                }
            // read !(machineStatus.state.equals("Unknown"))
            sendCommandEnabled = !(machineStatusStateUnknown);
        }
        // 0x1a is 0x2, 0x8 and 0x10 combined; a null console leaves consoleMessages null.
        if ((dirtyFlags & 0x1aL) != 0) {


                if (console != null) {
                    // read console.messages
                    consoleMessages = console.getMessages();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The text is set even when consoleMessages is null.
            TextViewBindingAdapter.setText(this.consoleLogger, consoleMessages);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.sendCommand.setEnabled(sendCommandEnabled);
        }
    }
    /* dirty flags
        0x1L: machineStatus
        0x2L: console
        0x4L: machineStatus.state
        0x8L: console.messages
        0x10L: invalidate all
    */
}
