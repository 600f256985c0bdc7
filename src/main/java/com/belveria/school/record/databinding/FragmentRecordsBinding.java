/*
 * Declares the fragment_records binding with final references to ten views, among them a
 * CustomDatePickerView and a PullToRefreshListView. Inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_records, and bind overloads end in
 * ViewDataBinding.bind. Forms without a component fill in DataBindingUtil.getDefaultComponent().
 * The layout has no variables, so the binding only gives typed access to the views the subclass
 * finds.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveria.dbg.baseview.datepicker.CustomDatePickerView;
import com.belveria.school.record.view.refresh.PullToRefreshListView;
import com.belveria.school.record.R;

/**
 * Abstract binding for the fragment_records layout, the attendance records screen.
 * The Impl subclass supplies the views found in the inflated tree.
 */
public abstract class FragmentRecordsBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBack;

  /**
   * The view with id date_cdpv must be of this type, or the subclass cast throws
   * ClassCastException.
   */
  @NonNull
  public final CustomDatePickerView dateCdpv;

  @NonNull
  public final EditText etStuNo;

  @NonNull
  public final ImageView ivHintIcon;

  @NonNull
  public final LinearLayout llLoadingHint;

  /**
   * The same rule holds for lv_records, which must be a PullToRefreshListView.
   */
  @NonNull
  public final PullToRefreshListView lvRecords;

  @NonNull
  public final TextView tvHintBtn;

  @NonNull
  public final TextView tvHintContent;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Views arrive by position from the subclass: slot 1 becomes btnBack, slot 4 dateCdpv and slot 6
   * lvRecords. The superclass constructor runs before any field is assigned, as Java requires.
   */
  protected FragmentRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBack, CustomDatePickerView dateCdpv, EditText etStuNo, ImageView ivHintIcon,
      LinearLayout llLoadingHint, PullToRefreshListView lvRecords, TextView tvHintBtn,
      TextView tvHintContent, TextView tvType, TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.dateCdpv = dateCdpv;
    this.etStuNo = etStuNo;
    this.ivHintIcon = ivHintIcon;
    this.llLoadingHint = llLoadingHint;
    this.lvRecords = lvRecords;
    this.tvHintBtn = tvHintBtn;
    this.tvHintContent = tvHintContent;
    this.tvType = tvType;
    this.tvUpdate = tvUpdate;
  }

  @NonNull
  public static FragmentRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordsBinding>inflateInternal(inflater, R.layout.fragment_records, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attach false, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<FragmentRecordsBinding>inflateInternal(inflater, R.layout.fragment_records, null, false, component);
  }

  public static FragmentRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_records.
    return (FragmentRecordsBinding)bind(component, view, R.layout.fragment_records);
  }
}
