/*
 * Exposes non-null, typed handles to the views of the fragment_aboutus layout, and the factory
 * methods that inflate or bind that layout. The constructor stores the views a subclass hands in
 * and registers the included title binding as a child of this one. The inflate and bind overloads
 * that take no component fill in DataBindingUtil's default component. They then delegate to the
 * overloads that take a component, which look the layout up by R.layout.fragment_aboutus.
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

public abstract class FragmentAboutusBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final FragmentTitleBinding title;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvVersion;

  /**
   * Parameters follow the field names in alphabetical order, and a subclass must pass its mapped
   * views in exactly this order.
   */
  protected FragmentAboutusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnUpdate, FragmentTitleBinding title, TextView tvCurrentVersion,
      TextView tvNewVersion, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.title = title;
    // Marks this binding as the container of the included title, so the base class can tie the
    // child's rebinding to this parent.
    setContainedBinding(this.title);
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvNewVersion = tvNewVersion;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root; when it
    // is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutusBinding>inflateInternal(inflater, R.layout.fragment_aboutus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view detached, without layout params from any
    // parent.
    return ViewDataBinding.<FragmentAboutusBinding>inflateInternal(inflater, R.layout.fragment_aboutus, null, false, component);
  }

  public static FragmentAboutusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutusBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on fragment_aboutus, so the cast holds only for a view inflated from
    // that layout.
    return (FragmentAboutusBinding)bind(component, view, R.layout.fragment_aboutus);
  }
}
