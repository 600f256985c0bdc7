/*
 * Holds typed references to the settings menu views: five LinearLayouts and the included title
 * binding. The Impl subclass fills them from the mapped view tree. The static inflate and bind
 * methods hand the fragment_setting layout id to the data binding library, which builds that
 * subclass. The title is nested, and its pending bindings run from this binding's executeBindings.
 */
package com.belveria.school.record.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belveria.school.record.R;

/**
 * Abstract binding for the fragment_setting layout, the settings menu.
 * The Impl subclass supplies the views found in the inflated tree.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  /**
   * Parameter order is alphabetical. llAttendanceAdd is first here, yet the Impl takes it from
   * slot 6, the last view with an id.
   */
  @NonNull
  public final LinearLayout llAttendanceAdd;

  @NonNull
  public final LinearLayout llAttendanceType;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llUpdatePwd;

  @NonNull
  public final FragmentTitleBinding title;

  /**
   * The Impl passes _localFieldCount as 1, the one slot observing the title binding.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAttendanceAdd, LinearLayout llAttendanceType, LinearLayout llInfo,
      LinearLayout llRecord, LinearLayout llUpdatePwd, FragmentTitleBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAttendanceAdd = llAttendanceAdd;
    this.llAttendanceType = llAttendanceType;
    this.llInfo = llInfo;
    this.llRecord = llRecord;
    this.llUpdatePwd = llUpdatePwd;
    this.title = title;
    // Makes this binding the title's container, so the title is flushed by executeBindingsOn in
    // the Impl.
    setContainedBinding(this.title);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_setting into root only when attachToRoot is true.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached, so the caller must add it to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes get no parent LayoutParams.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
