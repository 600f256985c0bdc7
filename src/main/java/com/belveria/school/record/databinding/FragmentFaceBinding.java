/*
 * Exposes non-null, typed handles to the 17 views of the fragment_face layout, and the factory
 * methods that inflate or bind that layout. The layout includes no other binding, so the
 * constructor only stores the views a subclass passes in. The overloads without a component supply
 * DataBindingUtil's default component. They delegate to the overloads that take one, which resolve
 * the layout by R.layout.fragment_face.
 */
package com.belveria.school.record.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belveria.card.face.view.TexturePreviewView;
import com.belveria.school.record.R;

public abstract class FragmentFaceBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnContinue;

  /**
   * A TexturePreviewView from the com.belveria.card.face.view package. The binding only keeps the
   * reference.
   */
  @NonNull
  public final TexturePreviewView faceTp;

  @NonNull
  public final FrameLayout flAddview;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llCardHint;

  @NonNull
  public final LinearLayout llFailed;

  /**
   * Typed as a FrameLayout despite its ll prefix, so callers get FrameLayout methods.
   */
  @NonNull
  public final FrameLayout llResult;

  /**
   * Typed as a RelativeLayout, unlike the LinearLayout types of llResultGet and llResultSucceed.
   */
  @NonNull
  public final RelativeLayout llResultFailed;

  @NonNull
  public final LinearLayout llResultGet;

  @NonNull
  public final LinearLayout llResultSucceed;

  @NonNull
  public final TextView tvCardno;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvFailedReason;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScanTime;

  /**
   * Parameters follow the field names in alphabetical order. A subclass must pass its mapped slots
   * in exactly this order.
   */
  protected FragmentFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnContinue, TexturePreviewView faceTp, FrameLayout flAddview, ImageView ivFace,
      ImageView ivIcon, ImageView ivSetting, LinearLayout llCardHint, LinearLayout llFailed,
      FrameLayout llResult, RelativeLayout llResultFailed, LinearLayout llResultGet,
      LinearLayout llResultSucceed, TextView tvCardno, TextView tvErrorInfo,
      TextView tvFailedReason, TextView tvName, TextView tvScanTime) {
    // Unlike the other layouts here, no setContainedBinding call follows, because no field holds
    // an included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.faceTp = faceTp;
    this.flAddview = flAddview;
    this.ivFace = ivFace;
    this.ivIcon = ivIcon;
    this.ivSetting = ivSetting;
    this.llCardHint = llCardHint;
    this.llFailed = llFailed;
    this.llResult = llResult;
    this.llResultFailed = llResultFailed;
    this.llResultGet = llResultGet;
    this.llResultSucceed = llResultSucceed;
    this.tvCardno = tvCardno;
    this.tvErrorInfo = tvErrorInfo;
    this.tvFailedReason = tvFailedReason;
    this.tvName = tvName;
    this.tvScanTime = tvScanTime;
  }

  @NonNull
  public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root; when it
    // is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflateInternal call is keyed on fragment_face, and it returns the binding for that
    // layout.
    return ViewDataBinding.<FragmentFaceBinding>inflateInternal(inflater, R.layout.fragment_face, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view detached, without layout params from any
    // parent.
    return ViewDataBinding.<FragmentFaceBinding>inflateInternal(inflater, R.layout.fragment_face, null, false, component);
  }

  public static FragmentFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on fragment_face, so the cast holds only for a view inflated from that
    // layout.
    return (FragmentFaceBinding)bind(component, view, R.layout.fragment_face);
  }
}
