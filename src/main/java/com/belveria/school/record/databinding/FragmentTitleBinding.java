/*
 * Holds the three TextViews of the title bar layout, which the other settings layouts include as a
 * nested binding. The Impl fills them from the mapped tree and passes 0 local fields, since this
 * layout includes nothing to observe. The static inflate and bind methods pass the fragment_title
 * layout id to the data binding library.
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
 * Abstract binding for the fragment_title layout, the title bar included by the settings screens.
 * The Impl subclass supplies the views found in the inflated tree.
 */
public abstract class FragmentTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBack;

  /**
   * Alphabetical order puts tvRight before tvTitle, while the Impl reads tvTitle from slot 2 and
   * tvRight from slot 3.
   */
  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Unlike the bindings that include it, this constructor registers no contained binding.
   */
  protected FragmentTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBack, TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null when none was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTitleBinding>inflateInternal(inflater, R.layout.fragment_title, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a standalone title bar with no parent. When it is included, the containing Impl
    // gets it from its own mapped slot 1 instead.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes get no parent LayoutParams.
    return ViewDataBinding.<FragmentTitleBinding>inflateInternal(inflater, R.layout.fragment_title, null, false, component);
  }

  public static FragmentTitleBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_title.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTitleBinding)bind(component, view, R.layout.fragment_title);
  }
}
