/*
 * Declares the views of the jogging tab layout as public final fields and one bindable
 * MachineStatusListener, leaving setMachineStatus to a subclass. The static inflate and bind
 * methods create or attach a binding for R.layout.fragment_jogging_tab. The overloads without a
 * component argument pass DataBindingUtil's default component, and the constructor stores each
 * view it is handed.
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
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.helpers.AngledText225;
import com.ixrelor.zddh.idrawcontroller.helpers.AngledText45;
import com.ixrelor.zddh.idrawcontroller.helpers.AngledTextBottomLeft;
import com.ixrelor.zddh.idrawcontroller.helpers.AngledTextTopLeft;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.joanzapata.iconify.widget.IconButton;

/**
 * Abstract base whose fields are each filled once by the constructor; callers reach the jogging
 * buttons, labels and layout rows through these fields.
 */
public abstract class FragmentJoggingTabBinding extends ViewDataBinding {
  @NonNull
  public final IconButton customButton1;

  @NonNull
  public final IconButton customButton2;

  @NonNull
  public final IconButton customButton3;

  @NonNull
  public final IconButton customButton4;

  @NonNull
  public final IconButton customButton98;

  @NonNull
  public final IconButton customButton99;

  @NonNull
  public final TableRow customButtonLayout;

  @NonNull
  public final IconButton gotoXZero;

  @NonNull
  public final IconButton gotoYZero;

  @NonNull
  public final IconButton gotoZZero;

  @NonNull
  public final IconButton jogCancel;

  @NonNull
  public final IconButton jogXNegative;

  @NonNull
  public final IconButton jogXPositive;

  @NonNull
  public final AngledTextBottomLeft jogXyBottomLeft;

  @NonNull
  public final AngledText225 jogXyBottomRight;

  @NonNull
  public final AngledTextTopLeft jogXyTopLeft;

  @NonNull
  public final AngledText45 jogXyTopRight;

  @NonNull
  public final IconButton jogYNegative;

  @NonNull
  public final IconButton jogYPositive;

  @NonNull
  public final TextView joggingStepFeed;

  @NonNull
  public final RelativeLayout joggingStepFeedView;

  @NonNull
  public final TableRow resetZeroLayout;

  @NonNull
  public final IconButton runHomingCycle;

  @NonNull
  public final IconButton wposG54;

  @NonNull
  public final IconButton wposG55;

  @NonNull
  public final IconButton wposG56;

  @NonNull
  public final IconButton wposG57;

  @NonNull
  public final TableRow wposLayout;

  @Bindable
  protected MachineStatusListener mMachineStatus;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observed objects can be registered;
   * the views arrive already found and cast by the caller.
   */
  protected FragmentJoggingTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconButton customButton1, IconButton customButton2, IconButton customButton3,
      IconButton customButton4, IconButton customButton98, IconButton customButton99,
      TableRow customButtonLayout, IconButton gotoXZero, IconButton gotoYZero, IconButton gotoZZero,
      IconButton jogCancel, IconButton jogXNegative, IconButton jogXPositive,
      AngledTextBottomLeft jogXyBottomLeft, AngledText225 jogXyBottomRight,
      AngledTextTopLeft jogXyTopLeft, AngledText45 jogXyTopRight, IconButton jogYNegative,
      IconButton jogYPositive, TextView joggingStepFeed, RelativeLayout joggingStepFeedView,
      TableRow resetZeroLayout, IconButton runHomingCycle, IconButton wposG54, IconButton wposG55,
      IconButton wposG56, IconButton wposG57, TableRow wposLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customButton1 = customButton1;
    this.customButton2 = customButton2;
    this.customButton3 = customButton3;
    this.customButton4 = customButton4;
    this.customButton98 = customButton98;
    this.customButton99 = customButton99;
    this.customButtonLayout = customButtonLayout;
    this.gotoXZero = gotoXZero;
    this.gotoYZero = gotoYZero;
    this.gotoZZero = gotoZZero;
    this.jogCancel = jogCancel;
    this.jogXNegative = jogXNegative;
    this.jogXPositive = jogXPositive;
    this.jogXyBottomLeft = jogXyBottomLeft;
    this.jogXyBottomRight = jogXyBottomRight;
    this.jogXyTopLeft = jogXyTopLeft;
    this.jogXyTopRight = jogXyTopRight;
    this.jogYNegative = jogYNegative;
    this.jogYPositive = jogYPositive;
    this.joggingStepFeed = joggingStepFeed;
    this.joggingStepFeedView = joggingStepFeedView;
    this.resetZeroLayout = resetZeroLayout;
    this.runHomingCycle = runHomingCycle;
    this.wposG54 = wposG54;
    this.wposG55 = wposG55;
    this.wposG56 = wposG56;
    this.wposG57 = wposG57;
    this.wposLayout = wposLayout;
  }

  /**
   * Only declared here, so what a new status triggers is decided by the concrete binding.
   */
  public abstract void setMachineStatus(@Nullable MachineStatusListener machineStatus);

  @Nullable
  public MachineStatusListener getMachineStatus() {
    return mMachineStatus;
  }

  /**
   * Default-component form of inflation; with a null root and attachToRoot set to false, the
   * result is a detached view tree.
   */
  @NonNull
  public static FragmentJoggingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentJoggingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_jogging_tab and returns its binding, typed as
    // this class.
    return ViewDataBinding.<FragmentJoggingTabBinding>inflateInternal(inflater, R.layout.fragment_jogging_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJoggingTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentJoggingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here means the inflated root has no parent.
    return ViewDataBinding.<FragmentJoggingTabBinding>inflateInternal(inflater, R.layout.fragment_jogging_tab, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  @NonNull
  public static FragmentJoggingTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentJoggingTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding find the binding for this layout; the cast holds only for
    // a view inflated from fragment_jogging_tab.
    return (FragmentJoggingTabBinding)bind(component, view, R.layout.fragment_jogging_tab);
  }
}
