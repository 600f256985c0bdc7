/*
 * Gives typed access to the tips dialog's five text views, namely title, tips, attention, cancel
 * and confirm, plus static inflate and bind entry points for the fragment_tips_dialog layout. All
 * inflate overloads end in ViewDataBinding.inflateInternal with that layout id. Overloads without
 * a component use DataBindingUtil.getDefaultComponent(). The library maps the layout id to the
 * concrete binding class that fills the fields.
 */
package com.belveria.dbg.baseview.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveria.dbg.baseview.R;

/**
 * Abstract binding for the fragment_tips_dialog layout (TipsDialog).
 * The Impl subclass supplies the views found by id in the inflated tree.
 */
public abstract class FragmentTipsDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * The five views come in alphabetical order of field name, so a subclass must pass them in that
   * order rather than in layout order.
   */
  protected FragmentTipsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAttention, TextView tvCancel, TextView tvConfirm, TextView tvTips,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAttention = tvAttention;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  /**
   * The tree is added to root only when attachToRoot is true. Otherwise root just provides the
   * layout parameters.
   */
  @NonNull
  public static FragmentTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTipsDialogBinding>inflateInternal(inflater, R.layout.fragment_tips_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attachment, so getRoot() still has to be added to a view tree.
   */
  @NonNull
  public static FragmentTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTipsDialogBinding>inflateInternal(inflater, R.layout.fragment_tips_dialog, null, false, component);
  }

  /**
   * Resolves the binding for a view already inflated from this layout, with the default component.
   */
  public static FragmentTipsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTipsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_tips_dialog layout.
    return (FragmentTipsDialogBinding)bind(component, view, R.layout.fragment_tips_dialog);
  }
}
