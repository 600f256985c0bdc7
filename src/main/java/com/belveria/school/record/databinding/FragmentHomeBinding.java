/*
 * Declares typed, final view references for the fragment_home layout, along with the static entry
 * points that create the binding. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.fragment_home. Every bind overload ends in ViewDataBinding.bind with the same
 * layout id. Overloads that take no component fill in DataBindingUtil.getDefaultComponent(). The
 * concrete subclass finds the views in the inflated tree and hands them to the protected
 * constructor, which stores each one once for callers to read.
 */
package com.belveria.school.record.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belveria.school.record.R;

/**
 * Abstract binding for the fragment_home layout, the attendance home screen.
 * The Impl subclass supplies the views found in the inflated tree.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * The fields are public and final, and only the constructor sets them. They keep the references
   * the subclass found in the inflated tree.
   */
  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivIconCard;

  @NonNull
  public final ImageView ivIconFace;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llFailed;

  @NonNull
  public final LinearLayout llInit;

  @NonNull
  public final LinearLayout llSucceed;

  @NonNull
  public final LinearLayout llSucceedPar;

  @NonNull
  public final LinearLayout llSucceedStu;

  @NonNull
  public final RelativeLayout rlIconCard;

  @NonNull
  public final RelativeLayout rlIconFace;

  @NonNull
  public final SurfaceView surfaceview;

  @NonNull
  public final TextView tvCardnoStu;

  @NonNull
  public final TextView tvFailedReason;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNameStu;

  @NonNull
  public final TextView tvScanTime;

  /**
   * The superclass constructor runs first, with the component, the root and the count of observed
   * local fields. Then each view is stored in the field of the same name. The subclass passes
   * views by position, so a new or reordered parameter must be matched there.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCardBg, ImageView ivFace, ImageView ivIconCard, ImageView ivIconFace,
      ImageView ivSetting, LinearLayout llFailed, LinearLayout llInit, LinearLayout llSucceed,
      LinearLayout llSucceedPar, LinearLayout llSucceedStu, RelativeLayout rlIconCard,
      RelativeLayout rlIconFace, SurfaceView surfaceview, TextView tvCardnoStu,
      TextView tvFailedReason, TextView tvHint, TextView tvNameStu, TextView tvScanTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCardBg = ivCardBg;
    this.ivFace = ivFace;
    this.ivIconCard = ivIconCard;
    this.ivIconFace = ivIconFace;
    this.ivSetting = ivSetting;
    this.llFailed = llFailed;
    this.llInit = llInit;
    this.llSucceed = llSucceed;
    this.llSucceedPar = llSucceedPar;
    this.llSucceedStu = llSucceedStu;
    this.rlIconCard = rlIconCard;
    this.rlIconFace = rlIconFace;
    this.surfaceview = surfaceview;
    this.tvCardnoStu = tvCardnoStu;
    this.tvFailedReason = tvFailedReason;
    this.tvHint = tvHint;
    this.tvNameStu = tvNameStu;
    this.tvScanTime = tvScanTime;
  }

  /**
   * If root is null, LayoutInflater has no parent to attach to or to take layout params from.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach false, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // The cast in the two-argument form assumes the view was inflated from fragment_home.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
