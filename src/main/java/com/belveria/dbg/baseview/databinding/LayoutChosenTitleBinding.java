/*
 * Gives typed access to the three TextViews of the layout_chosen_title tree: cancel, confirm and
 * title. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.layout_chosen_title, which returns the concrete binding for that layout. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). The Impl subclass finds the
 * views by id and passes them to the protected constructor.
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
 * Abstract binding for the layout_chosen_title layout: the title bar of the bottom pickers.
 * The Impl subclass supplies the views found by id in the inflated tree.
 */
public abstract class LayoutChosenTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes 0 for _localFieldCount, since it watches no observable fields.
   */
  protected LayoutChosenTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvConfirm, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // These are final fields, so the views found at construction stay bound for the life of the
    // binding.
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutChosenTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutChosenTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<LayoutChosenTitleBinding>inflateInternal(inflater, R.layout.layout_chosen_title, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutChosenTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutChosenTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is inflated unattached, and the layout params of its XML root have
    // no parent to resolve against.
    return ViewDataBinding.<LayoutChosenTitleBinding>inflateInternal(inflater, R.layout.layout_chosen_title, null, false, component);
  }

  public static LayoutChosenTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutChosenTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a layout_chosen_title layout.
    return (LayoutChosenTitleBinding)bind(component, view, R.layout.layout_chosen_title);
  }
}
