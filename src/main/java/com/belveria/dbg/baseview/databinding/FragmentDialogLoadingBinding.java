/*
 * Gives typed access to the loading dialog's rotating image and tips text, plus static inflate and
 * bind entry points for the fragment_dialog_loading layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Overloads without a component argument fill
 * in DataBindingUtil.getDefaultComponent(), while the deprecated forms take the component
 * explicitly.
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
 * Abstract binding for the fragment_dialog_loading layout, RotateLoadingDialog's spinner and text.
 * The Impl subclass supplies the views found by id in the inflated tree.
 */
public abstract class FragmentDialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mcIvLoadingRotate;

  @NonNull
  public final TextView mcTvLoadingTips;

  /**
   * Both views come in field-name order. The local field count is passed on to the base class,
   * which sizes its field observers from it.
   */
  protected FragmentDialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mcIvLoadingRotate, TextView mcTvLoadingTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mcIvLoadingRotate = mcIvLoadingRotate;
    this.mcTvLoadingTips = mcTvLoadingTips;
  }

  /**
   * Uses root's layout parameters, and adds the tree to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogLoadingBinding>inflateInternal(inflater, R.layout.fragment_dialog_loading, root, attachToRoot, component);
  }

  /**
   * Without a parent, the tree is neither attached nor given a parent's layout parameters.
   */
  @NonNull
  public static FragmentDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogLoadingBinding>inflateInternal(inflater, R.layout.fragment_dialog_loading, null, false, component);
  }

  /**
   * Resolves the binding of a view already inflated from this layout, using the default component.
   */
  public static FragmentDialogLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_dialog_loading layout.
    return (FragmentDialogLoadingBinding)bind(component, view, R.layout.fragment_dialog_loading);
  }
}
