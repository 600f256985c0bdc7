/*
 * Gives typed access to the six views of the password dialog's layout, along with static entry
 * points that create a binding for that layout or attach one to it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_wxz_pwd. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). The data binding library then picks the concrete
 * binding class from that layout id, and bind resolves a view that is already inflated the same
 * way.
 */
package com.belveria.dbg.baseview.databinding;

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

import com.belveria.dbg.baseview.R;

/**
 * Abstract binding for the dialog_wxz_pwd layout (PwdDialog finds its views by id).
 * The Impl subclass supplies the views found by id in the inflated tree.
 */
public abstract class DialogWxzPwdBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSure;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPwd;

  @NonNull
  public final TextView tvLoginInfo;

  @NonNull
  public final TextView tvUser;

  /**
   * The views arrive in alphabetical order of field name, not in layout order, so a subclass must
   * pass them in this order. The local field count is the number of observed fields, and the Impl
   * passes zero.
   */
  protected DialogWxzPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSure, EditText etPwd, ImageView ivClose, ImageView ivPwd, TextView tvLoginInfo,
      TextView tvUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSure = btnSure;
    this.etPwd = etPwd;
    this.ivClose = ivClose;
    this.ivPwd = ivPwd;
    this.tvLoginInfo = tvLoginInfo;
    this.tvUser = tvUser;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. Otherwise root only supplies the
   * layout parameters.
   */
  @NonNull
  public static DialogWxzPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWxzPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWxzPwdBinding>inflateInternal(inflater, R.layout.dialog_wxz_pwd, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * tree.
   */
  @NonNull
  public static DialogWxzPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWxzPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogWxzPwdBinding>inflateInternal(inflater, R.layout.dialog_wxz_pwd, null, false, component);
  }

  /**
   * Resolves the binding for a view that is already inflated, using the default component.
   */
  public static DialogWxzPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWxzPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_wxz_pwd layout.
    return (DialogWxzPwdBinding)bind(component, view, R.layout.dialog_wxz_pwd);
  }
}
