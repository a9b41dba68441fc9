/*
 * Abstract binding for the activity_main layout. It holds references to the layout's views, fixed
 * once in the constructor, and one bindable MachineStatusListener variable that only concrete
 * subclasses can set. The static inflate and bind methods all pass R.layout.activity_main down to
 * ViewDataBinding, which hands back the concrete binding; DataBinderMapperImpl chooses
 * ActivityMainBindingImpl or ActivityMainBindingLargeImpl from the root view's tag.
 */
package com.ixrelor.zddh.idrawcontroller.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.google.android.gms.ads.AdView;

public abstract class ActivityMainBinding extends ViewDataBinding {

  @NonNull
  public final AdView adView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager tabLayoutPager;

  @NonNull
  public final View tabLayoutSpacer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView viewLastToast;

  @NonNull
  public final TableLayout viewToast;

  /**
   * Backing field read by getMachineStatus; writing it is left to the subclass's setMachineStatus.
   */
  @Bindable
  protected MachineStatusListener mMachineStatus;

  /**
   * Stores each view reference in a final field so it cannot be replaced later. _localFieldCount
   * and the component go straight to ViewDataBinding.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, TabLayout tabLayout, ViewPager tabLayoutPager, View tabLayoutSpacer,
      Toolbar toolbar, CardView viewLastToast, TableLayout viewToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.tabLayout = tabLayout;
    this.tabLayoutPager = tabLayoutPager;
    this.tabLayoutSpacer = tabLayoutSpacer;
    this.toolbar = toolbar;
    this.viewLastToast = viewLastToast;
    this.viewToast = viewToast;
  }

  public abstract void setMachineStatus(@Nullable MachineStatusListener machineStatus);

  @Nullable
  public MachineStatusListener getMachineStatus() {
    return mMachineStatus;
  }

  /**
   * Convenience form that supplies DataBindingUtil's default component and forwards to the
   * four-argument inflate.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_main into root, attaching only when attachToRoot
    // is true, and returns the binding built for it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * Form with no parent that passes the default component to the two-argument inflate below.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot set to false leave the new view unattached, so the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the tag check in DataBinderMapperImpl: for this layout id it returns one
    // of the two activity_main bindings, or throws for a missing or wrong tag.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
