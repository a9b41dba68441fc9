/*
 * Checks the generated data-binding classes in a Robolectric host. It covers which binding class
 * each of five layouts inflates to, with and without the large qualifier. It checks that listener
 * property changes reach the views only when the main looper runs. It also checks that a binding
 * can be collected while its model stays reachable, and that DataBinderMapperImpl maps BR ids and
 * layout tags by table lookup.
 */
package com.ixrelor.zddh.idrawcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.ixrelor.zddh.idrawcontroller.databinding.ActivityMainBindingImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.ActivityMainBindingLargeImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentConsoleTabBinding;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentConsoleTabBindingImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentConsoleTabBindingLargeImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentFileSenderTabBindingImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentFileSenderTabBindingLargeImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentJoggingTabBindingImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentJoggingTabBindingLargeImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentProbingTabBindingImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentProbingTabBindingLargeImpl;
import com.ixrelor.zddh.idrawcontroller.listeners.ConsoleLoggerListener;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /**
     * Inflates with the app theme applied and without a parent, so each call yields a fresh,
     * unattached binding of the layout's generated class.
     */
    private static <T extends ViewDataBinding> T inflate(int layoutId) {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }

    /**
     * Pairs each layout with the class at the same index, so callers must pass classes in this
     * layout order. Fewer than five throws ArrayIndexOutOfBoundsException, and extra ones are
     * ignored.
     */
    private static void assertInflatesTo(Class<?>... impls) {
        int[] layouts = {R.layout.activity_main, R.layout.fragment_console_tab, R.layout.fragment_file_sender_tab,
                R.layout.fragment_jogging_tab, R.layout.fragment_probing_tab};
        for (int i = 0; i < layouts.length; i++) {
            assertEquals(impls[i], inflate(layouts[i]).getClass());
        }
    }

    @Test
    public void eachDefaultLayoutBindsToItsImpl() {
        assertInflatesTo(ActivityMainBindingImpl.class, FragmentConsoleTabBindingImpl.class, FragmentFileSenderTabBindingImpl.class,
                FragmentJoggingTabBindingImpl.class, FragmentProbingTabBindingImpl.class);
    }

    @Test
    @Config(qualifiers = "large")
    public void eachLargeLayoutBindsToItsLargeImpl() {
        assertInflatesTo(ActivityMainBindingLargeImpl.class, FragmentConsoleTabBindingLargeImpl.class, FragmentFileSenderTabBindingLargeImpl.class,
                FragmentJoggingTabBindingLargeImpl.class, FragmentProbingTabBindingLargeImpl.class);
    }

    @Test
    public void aPropertyChangeRefreshesItsViewOnceTheMainLooperRuns() {
        FragmentConsoleTabBinding binding = inflate(R.layout.fragment_console_tab);
        ConsoleLoggerListener console = new ConsoleLoggerListener();
        MachineStatusListener machineStatus = new MachineStatusListener();
        binding.setConsole(console);
        binding.setMachineStatus(machineStatus);
        // Runs the binding pass that the two setters scheduled; with fresh listeners the send
        // button starts disabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, binding.sendCommand.isEnabled());

        console.log("Grbl 1.1h");
        machineStatus.setState("Idle");
        // The log and state are already set, but no view changes until the main looper runs the
        // pending rebind.
        assertEquals("", binding.consoleLogger.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Grbl 1.1h", binding.consoleLogger.getText().toString());
        // Once that pass runs, the state Idle enables the send button.
        assertEquals(true, binding.sendCommand.isEnabled());

        // A property this layout does not show schedules nothing.
        binding.consoleLogger.setText("kept");
        machineStatus.setFeedRate(300.0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kept", binding.consoleLogger.getText().toString());
    }

    @Test
    public void aBindingGoesWithItsViewsThoughItsModelStays() {
        MachineStatusListener machineStatus = new MachineStatusListener();
        ViewDataBinding binding = inflate(R.layout.fragment_probing_tab);
        binding.setVariable(BR.machineStatus, machineStatus);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the local is cleared, only this weak reference points at the binding. machineStatus
        // is still referenced by the test, so anything the binding registered on it must not keep
        // the binding reachable.
        WeakReference<ViewDataBinding> dropped = new WeakReference<>(binding);
        binding = null;
        // System.gc is only a request, so it is tried up to 20 times, stopping as soon as the
        // reference clears.
        for (int i = 0; i < 20 && dropped.get() != null; i++) {
            System.gc();
        }
        assertNull(dropped.get());
    }

    @Test
    public void theMapperAnswersFromItsTables() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // BR ids map back to the variable names used in the layouts; an id outside the table, such
        // as 99, gives null.
        assertEquals("machineStatus", mapper.convertBrIdToString(BR.machineStatus));
        assertEquals("status", mapper.convertBrIdToString(BR.status));
        assertNull(mapper.convertBrIdToString(99));
        // Tags of both the layout and layout-large variants resolve to the one R.layout id, while
        // an unknown tag or null gives 0.
        assertEquals(R.layout.fragment_probing_tab, mapper.getLayoutId("layout-large/fragment_probing_tab_0"));
        assertEquals(R.layout.activity_main, mapper.getLayoutId("layout/activity_main_0"));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals(0, mapper.getLayoutId(null));
    }
}
