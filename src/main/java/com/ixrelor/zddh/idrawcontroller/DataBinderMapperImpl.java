/*
 * Maps layout resource ids and root-view tags to concrete binding classes. getDataBinder first
 * turns an R.layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, then reads the
 * root view's tag to choose between the default and the large-screen binding of that layout.
 * getLayoutId does the reverse lookup from a tag string to the R.layout id, and
 * convertBrIdToString turns a BR number into its property name. Every table is static and is
 * filled once, when its class is initialised.
 */
package com.ixrelor.zddh.idrawcontroller;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.ixrelor.zddh.idrawcontroller.databinding.ActivityMainBindingImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.ActivityMainBindingLargeImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentConsoleTabBindingImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentConsoleTabBindingLargeImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentFileSenderTabBindingImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentFileSenderTabBindingLargeImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentJoggingTabBindingImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentJoggingTabBindingLargeImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentProbingTabBindingImpl;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentProbingTabBindingLargeImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGMENTCONSOLETAB = 2;

  private static final int LAYOUT_FRAGMENTFILESENDERTAB = 3;

  private static final int LAYOUT_FRAGMENTJOGGINGTAB = 4;

  private static final int LAYOUT_FRAGMENTPROBINGTAB = 5;

  /**
   * Capacity 5 matches the five layouts put in below; the array grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_console_tab, LAYOUT_FRAGMENTCONSOLETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_sender_tab, LAYOUT_FRAGMENTFILESENDERTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jogging_tab, LAYOUT_FRAGMENTJOGGINGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_probing_tab, LAYOUT_FRAGMENTPROBINGTAB);
  }

  /**
   * Example: layoutId R.layout.activity_main gives local number 1. A root tagged
   * "layout-large/activity_main_0" then yields ActivityMainBindingLargeImpl, one tagged
   * "layout/activity_main_0" yields ActivityMainBindingImpl, and any other tag throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layout ids not in the table read as 0, skip every check and end at the null return below.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is an error rather than a null result, since
      // without the tag no variant can be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Each case compares against both the default and the large-screen tag. The order of the
          // two checks does not matter, because one tag can equal only one of the strings.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          if ("layout-large/activity_main_0".equals(tag)) {
            return new ActivityMainBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONSOLETAB: {
          if ("layout-large/fragment_console_tab_0".equals(tag)) {
            return new FragmentConsoleTabBindingLargeImpl(component, view);
          }
          if ("layout/fragment_console_tab_0".equals(tag)) {
            return new FragmentConsoleTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_console_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILESENDERTAB: {
          if ("layout/fragment_file_sender_tab_0".equals(tag)) {
            return new FragmentFileSenderTabBindingImpl(component, view);
          }
          if ("layout-large/fragment_file_sender_tab_0".equals(tag)) {
            return new FragmentFileSenderTabBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_sender_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOGGINGTAB: {
          if ("layout-large/fragment_jogging_tab_0".equals(tag)) {
            return new FragmentJoggingTabBindingLargeImpl(component, view);
          }
          if ("layout/fragment_jogging_tab_0".equals(tag)) {
            return new FragmentJoggingTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jogging_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROBINGTAB: {
          if ("layout-large/fragment_probing_tab_0".equals(tag)) {
            return new FragmentProbingTabBindingLargeImpl(component, view);
          }
          if ("layout/fragment_probing_tab_0".equals(tag)) {
            return new FragmentProbingTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_probing_tab is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Same lookup for a layout with several root views, keyed on the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so indexing views[0] below cannot go
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a known layout with a tagged first view ends at the null
      // return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Example: "layout/fragment_jogging_tab_0" and "layout-large/fragment_jogging_tab_0" both give
   * R.layout.fragment_jogging_tab; a null or unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is checked before unboxing, because a missing key makes HashMap.get return null
    // and unboxing null would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry, such as 32 or a negative number, yields null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base-adapters mapper is listed as the only dependency, in a list
    // sized for exactly one entry.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 33 leaves room for the 32 entries below, ids 0 through 31, which must stay equal to
     * the BR constants of the same names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(33);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "rowsInFile");
      sKeys.put(2, "serialRxBuffer");
      sKeys.put(3, "lastProbePosition");
      sKeys.put(4, "machinePosition");
      sKeys.put(5, "buildInfo");
      sKeys.put(6, "jogging");
      sKeys.put(7, "overridePercents");
      sKeys.put(8, "jobStartTime");
      sKeys.put(9, "feedRate");
      sKeys.put(10, "enabledPins");
      sKeys.put(11, "parserState");
      sKeys.put(12, "state");
      sKeys.put(13, "fileSender");
      sKeys.put(14, "loggedMessagesQueue");
      sKeys.put(15, "gcodeFileName");
      sKeys.put(16, "console");
      sKeys.put(17, "machineStatus");
      sKeys.put(18, "workPosition");
      sKeys.put(19, "verboseOutput");
      sKeys.put(20, "accessoryStates");
      sKeys.put(21, "plannerBuffer");
      sKeys.put(22, "workCoordsOffset");
      sKeys.put(23, "spindleSpeed");
      sKeys.put(24, "gcodeFile");
      sKeys.put(25, "rowsSent");
      sKeys.put(26, "toolLengthOffset");
      sKeys.put(27, "messages");
      sKeys.put(28, "compileTimeOptions");
      sKeys.put(29, "jobEndTime");
      sKeys.put(30, "elapsedTime");
      sKeys.put(31, "status");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Ten entries, two tags per layout: the "layout/" and "layout-large/" variants both map to the
     * same R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout-large/activity_main_0", R.layout.activity_main);
      sKeys.put("layout-large/fragment_console_tab_0", R.layout.fragment_console_tab);
      sKeys.put("layout/fragment_console_tab_0", R.layout.fragment_console_tab);
      sKeys.put("layout/fragment_file_sender_tab_0", R.layout.fragment_file_sender_tab);
      sKeys.put("layout-large/fragment_file_sender_tab_0", R.layout.fragment_file_sender_tab);
      sKeys.put("layout-large/fragment_jogging_tab_0", R.layout.fragment_jogging_tab);
      sKeys.put("layout/fragment_jogging_tab_0", R.layout.fragment_jogging_tab);
      sKeys.put("layout-large/fragment_probing_tab_0", R.layout.fragment_probing_tab);
      sKeys.put("layout/fragment_probing_tab_0", R.layout.fragment_probing_tab);
    }
  }
}
