/*
 * Declares the fragment_info binding: an included title binding plus five text views, with the
 * same inflate and bind entry points as the other screens. The constructor registers the title as
 * a contained binding, and the subclass observes it as local field 0. A change inside the title
 * therefore sets this binding's dirty flag, and its executeBindings then flushes the title's
 * pending work.
 */
package com.belveria.school.record.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveria.school.record.R;

/**
 * Abstract binding for the fragment_info layout, the school info screen.
 * The Impl subclass supplies the views found in the inflated tree.
 */
public abstract class FragmentInfoBinding extends ViewDataBinding {
  @NonNull
  public final FragmentTitleBinding title;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvSchoolNo;

  /**
   * setContainedBinding links the included title binding to this one right after the field is set.
   * The remaining fields are plain final view references.
   */
  protected FragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentTitleBinding title, TextView tvAddress, TextView tvPerson, TextView tvPhone,
      TextView tvSchool, TextView tvSchoolNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    setContainedBinding(this.title);
    this.tvAddress = tvAddress;
    this.tvPerson = tvPerson;
    this.tvPhone = tvPhone;
    this.tvSchool = tvSchool;
    this.tvSchoolNo = tvSchoolNo;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attach false, so the returned root is detached and the caller must
    // add it to a container.
    return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, null, false, component);
  }

  public static FragmentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_info.
    return (FragmentInfoBinding)bind(component, view, R.layout.fragment_info);
  }
}
