/*
 * Gives typed access to the timer dialog's icon, title, tips and confirm views, plus static
 * inflate and bind entry points for the fragment_timer_dialog layout. The inflate overloads end in
 * ViewDataBinding.inflateInternal. Overloads that lack a component supply
 * DataBindingUtil.getDefaultComponent(). The library chooses the concrete subclass from the layout
 * id.
 */
package com.belveria.dbg.baseview.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveria.dbg.baseview.R;

/**
 * Abstract binding for the fragment_timer_dialog layout (TimerDialog).
 * The Impl subclass supplies the views found by id in the inflated tree.
 */
public abstract class FragmentTimerDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * The four views are passed in alphabetical field order: icon, confirm, tips, title. A subclass
   * has to match this order whatever order the layout uses.
   */
  protected FragmentTimerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvConfirm, TextView tvTips, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvConfirm = tvConfirm;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  /**
   * attachToRoot decides whether the new tree is added to root, and root always lends its layout
   * parameters.
   */
  @NonNull
  public static FragmentTimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTimerDialogBinding>inflateInternal(inflater, R.layout.fragment_timer_dialog, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and no attachment, leaving the caller to place getRoot() in a view tree.
   */
  @NonNull
  public static FragmentTimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTimerDialogBinding>inflateInternal(inflater, R.layout.fragment_timer_dialog, null, false, component);
  }

  /**
   * Works on a view already inflated from this layout, using the default component.
   */
  public static FragmentTimerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTimerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_timer_dialog layout.
    return (FragmentTimerDialogBinding)bind(component, view, R.layout.fragment_timer_dialog);
  }
}
