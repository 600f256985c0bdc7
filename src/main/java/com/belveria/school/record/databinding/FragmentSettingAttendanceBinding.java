/*
 * Holds typed references to the attendance settings views: five ImageViews, one LinearLayout,
 * seven RelativeLayouts and the included title binding. The Impl subclass maps the inflated tree
 * and passes each view to the protected constructor. The static inflate and bind methods reach
 * that subclass through the data binding library, keyed by the fragment_setting_attendance layout
 * id. The title is a nested binding, so its rebinding is driven from this one.
 */
package com.belveria.school.record.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belveria.school.record.R;

/**
 * Abstract binding for the fragment_setting_attendance layout, the attendance mode and face registration menu.
 * The Impl subclass supplies the views found in the inflated tree.
 */
public abstract class FragmentSettingAttendanceBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters run in alphabetical order, not layout order. For example,
   * ivSwitchFive comes first here, but the Impl reads it from mapped slot 12, right after
   * rlSwitchFive in slot 11.
   */
  @NonNull
  public final ImageView ivSwitchFive;

  @NonNull
  public final ImageView ivSwitchFour;

  @NonNull
  public final ImageView ivSwitchOne;

  @NonNull
  public final ImageView ivSwitchThree;

  @NonNull
  public final ImageView ivSwitchTwo;

  @NonNull
  public final LinearLayout llAttendanceType;

  @NonNull
  public final RelativeLayout rlAttendanceRegister;

  @NonNull
  public final RelativeLayout rlAttendanceRegisterTeacher;

  @NonNull
  public final RelativeLayout rlSwitchFive;

  @NonNull
  public final RelativeLayout rlSwitchFour;

  @NonNull
  public final RelativeLayout rlSwitchOne;

  @NonNull
  public final RelativeLayout rlSwitchThree;

  @NonNull
  public final RelativeLayout rlSwitchTwo;

  @NonNull
  public final FragmentTitleBinding title;

  /**
   * _localFieldCount is the number of observed local fields. The Impl passes 1, and that single
   * slot, id 0, carries changes of the title binding.
   */
  protected FragmentSettingAttendanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSwitchFive, ImageView ivSwitchFour, ImageView ivSwitchOne,
      ImageView ivSwitchThree, ImageView ivSwitchTwo, LinearLayout llAttendanceType,
      RelativeLayout rlAttendanceRegister, RelativeLayout rlAttendanceRegisterTeacher,
      RelativeLayout rlSwitchFive, RelativeLayout rlSwitchFour, RelativeLayout rlSwitchOne,
      RelativeLayout rlSwitchThree, RelativeLayout rlSwitchTwo, FragmentTitleBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSwitchFive = ivSwitchFive;
    this.ivSwitchFour = ivSwitchFour;
    this.ivSwitchOne = ivSwitchOne;
    this.ivSwitchThree = ivSwitchThree;
    this.ivSwitchTwo = ivSwitchTwo;
    this.llAttendanceType = llAttendanceType;
    this.rlAttendanceRegister = rlAttendanceRegister;
    this.rlAttendanceRegisterTeacher = rlAttendanceRegisterTeacher;
    this.rlSwitchFive = rlSwitchFive;
    this.rlSwitchFour = rlSwitchFour;
    this.rlSwitchOne = rlSwitchOne;
    this.rlSwitchThree = rlSwitchThree;
    this.rlSwitchTwo = rlSwitchTwo;
    this.title = title;
    // Marks this binding as the container of the nested title binding. The Impl's executeBindings
    // then flushes the title through executeBindingsOn.
    setContainedBinding(this.title);
  }

  @NonNull
  public static FragmentSettingAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_setting_attendance, attaching it to root only when
    // attachToRoot is true, and returns the binding built for the layout's root view.
    return ViewDataBinding.<FragmentSettingAttendanceBinding>inflateInternal(inflater, R.layout.fragment_setting_attendance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent, so the caller must add binding.getRoot() to a view
    // tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes get no parent LayoutParams when inflated.
    return ViewDataBinding.<FragmentSettingAttendanceBinding>inflateInternal(inflater, R.layout.fragment_setting_attendance, null, false, component);
  }

  public static FragmentSettingAttendanceBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_setting_attendance.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingAttendanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returned the binding for this layout id.
    return (FragmentSettingAttendanceBinding)bind(component, view, R.layout.fragment_setting_attendance);
  }
}
