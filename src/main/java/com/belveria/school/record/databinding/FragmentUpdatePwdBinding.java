/*
 * Holds typed references to the change password views: three EditTexts, three ImageViews, two
 * TextViews and the included title binding. The Impl subclass maps the inflated tree and hands
 * each view to the protected constructor. The static inflate and bind methods reach that subclass
 * through the data binding library, keyed by the fragment_update_pwd layout id. The nested title's
 * bindings are flushed from this binding's executeBindings.
 */
package com.belveria.school.record.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveria.school.record.R;

/**
 * Abstract binding for the fragment_update_pwd layout, the change password screen.
 * The Impl subclass supplies the views found in the inflated tree.
 */
public abstract class FragmentUpdatePwdBinding extends ViewDataBinding {
  /**
   * btnUpdatePwd is a TextView. It is first in alphabetical order, but the Impl reads it from slot
   * 8.
   */
  @NonNull
  public final TextView btnUpdatePwd;

  @NonNull
  public final EditText etPwdNew;

  @NonNull
  public final EditText etPwdNewSure;

  @NonNull
  public final EditText etPwdOld;

  @NonNull
  public final ImageView ivPwdNew;

  @NonNull
  public final ImageView ivPwdNewSure;

  @NonNull
  public final ImageView ivPwdOld;

  @NonNull
  public final FragmentTitleBinding title;

  /**
   * tvUpdatePwdInfo sorts after title, so it is the last parameter and is read from slot 9, the
   * final mapped slot.
   */
  @NonNull
  public final TextView tvUpdatePwdInfo;

  /**
   * The Impl passes 1 as _localFieldCount. Local field 0 observes the title binding.
   */
  protected FragmentUpdatePwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnUpdatePwd, EditText etPwdNew, EditText etPwdNewSure, EditText etPwdOld,
      ImageView ivPwdNew, ImageView ivPwdNewSure, ImageView ivPwdOld, FragmentTitleBinding title,
      TextView tvUpdatePwdInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdatePwd = btnUpdatePwd;
    this.etPwdNew = etPwdNew;
    this.etPwdNewSure = etPwdNewSure;
    this.etPwdOld = etPwdOld;
    this.ivPwdNew = ivPwdNew;
    this.ivPwdNewSure = ivPwdNewSure;
    this.ivPwdOld = ivPwdOld;
    this.title = title;
    // Makes this binding the title's container, so the Impl's executeBindingsOn flushes the
    // title's pending bindings.
    setContainedBinding(this.title);
    this.tvUpdatePwdInfo = tvUpdatePwdInfo;
  }

  @NonNull
  public static FragmentUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null when none was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_update_pwd into root only when attachToRoot is true.
    return ViewDataBinding.<FragmentUpdatePwdBinding>inflateInternal(inflater, R.layout.fragment_update_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller must attach binding.getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes get no parent LayoutParams.
    return ViewDataBinding.<FragmentUpdatePwdBinding>inflateInternal(inflater, R.layout.fragment_update_pwd, null, false, component);
  }

  public static FragmentUpdatePwdBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_update_pwd.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpdatePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returned the binding for this layout id.
    return (FragmentUpdatePwdBinding)bind(component, view, R.layout.fragment_update_pwd);
  }
}
