/*
 * Declares typed, final references to the five views of the fragment_login layout, along with the
 * static methods that create the binding. Inflate overloads end in ViewDataBinding.inflateInternal
 * with R.layout.fragment_login, and bind overloads end in ViewDataBinding.bind. Forms that take no
 * component use DataBindingUtil.getDefaultComponent(). The subclass maps the tree and passes the
 * views to the protected constructor, which stores them.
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
 * Abstract binding for the fragment_login layout, the login screen.
 * The Impl subclass supplies the views found in the inflated tree.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * btnLogin is typed as TextView, not Button, so callers get only TextView methods on it.
   */
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivPwd;

  @NonNull
  public final TextView tvLoginInfo;

  /**
   * The subclass passes slots by position, so parameter order is fixed. For example, slot 4
   * becomes btnLogin, slot 1 becomes etName and slot 2 becomes etPwd.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, EditText etName, EditText etPwd, ImageView ivPwd, TextView tvLoginInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etName = etName;
    this.etPwd = etPwd;
    this.ivPwd = ivPwd;
    this.tvLoginInfo = tvLoginInfo;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attach false, so the root comes back detached from any container.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_login.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
