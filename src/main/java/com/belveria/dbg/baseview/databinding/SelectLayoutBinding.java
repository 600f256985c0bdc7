/*
 * Gives typed access to the single TextView with an id in the select_layout tree. All inflate and
 * bind overloads go through ViewDataBinding with R.layout.select_layout, and the ones that take no
 * component fill in DataBindingUtil.getDefaultComponent(). SelectLayoutBindingImpl maps id
 * date_layout to slot 1 and hands that view to the protected constructor.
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
 * Abstract binding for the select_layout layout: CustomDatePickerView's date label.
 * The Impl subclass supplies the views found by id in the inflated tree.
 */
public abstract class SelectLayoutBinding extends ViewDataBinding {
  /**
   * Set once from slot 1 of the mapped tree, which holds the view with id date_layout.
   */
  @NonNull
  public final TextView dateLayout;

  protected SelectLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateLayout) {
    // The Impl passes 0 local fields, since nothing observable is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.dateLayout = dateLayout;
  }

  @NonNull
  public static SelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root acts as a parent for layout params even when attachToRoot is false; only true adds the
    // tree to it.
    return ViewDataBinding.<SelectLayoutBinding>inflateInternal(inflater, R.layout.select_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the result is not attached anywhere.
    return ViewDataBinding.<SelectLayoutBinding>inflateInternal(inflater, R.layout.select_layout, null, false, component);
  }

  public static SelectLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a select_layout layout.
    return (SelectLayoutBinding)bind(component, view, R.layout.select_layout);
  }
}
