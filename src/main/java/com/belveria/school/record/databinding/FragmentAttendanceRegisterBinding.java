/*
 * Exposes non-null, typed handles to the 23 views of the fragment_attendance_register layout, plus
 * the binding of its included title layout. It also provides the factory methods that inflate or
 * bind that layout. A subclass maps the view tree and passes each view to the constructor, which
 * stores it and registers the title as a contained child binding. The overloads without a
 * component supply DataBindingUtil's default component. They delegate to the overloads that take
 * one, which resolve the layout by R.layout.fragment_attendance_register.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belveria.card.face.view.TexturePreviewView;
import com.belveria.school.record.R;

public abstract class FragmentAttendanceRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFaceSure;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnRephotograph;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final TextView btnToHome;

  @NonNull
  public final EditText etStuNo;

  /**
   * A TexturePreviewView from the com.belveria.card.face.view package. The binding only keeps the
   * reference and sets nothing on it.
   */
  @NonNull
  public final TexturePreviewView faceTp;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFacePic;

  @NonNull
  public final ImageView ivFaceResult;

  @NonNull
  public final ImageView ivFaceSucceed;

  @NonNull
  public final LinearLayout llFaceResult;

  /**
   * Typed as a RelativeLayout despite its ll prefix, so callers get RelativeLayout, not
   * LinearLayout, methods.
   */
  @NonNull
  public final RelativeLayout llInitBefore;

  @NonNull
  public final LinearLayout llInitResult;

  /**
   * Typed as a FrameLayout despite its rl prefix.
   */
  @NonNull
  public final FrameLayout rlFace;

  @NonNull
  public final RelativeLayout rlFaceDetected;

  /**
   * An included binding, not a view; it owns the views of the fragment_title layout.
   */
  @NonNull
  public final FragmentTitleBinding title;

  @NonNull
  public final TextView tvFaceHint;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameResult;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvStuNo;

  @NonNull
  public final TextView tvStunoResult;

  /**
   * Parameters follow the field names in alphabetical order. A subclass must pass its mapped slots
   * in this order, or the casts in the subclass put views in the wrong fields.
   */
  protected FragmentAttendanceRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnFaceSure, TextView btnNext, TextView btnRephotograph,
      TextView btnSure, TextView btnToHome, EditText etStuNo, TexturePreviewView faceTp,
      ImageView ivBg, ImageView ivFacePic, ImageView ivFaceResult, ImageView ivFaceSucceed,
      LinearLayout llFaceResult, RelativeLayout llInitBefore, LinearLayout llInitResult,
      FrameLayout rlFace, RelativeLayout rlFaceDetected, FragmentTitleBinding title,
      TextView tvFaceHint, TextView tvInfo, TextView tvName, TextView tvNameResult, TextView tvNo,
      TextView tvStuNo, TextView tvStunoResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFaceSure = btnFaceSure;
    this.btnNext = btnNext;
    this.btnRephotograph = btnRephotograph;
    this.btnSure = btnSure;
    this.btnToHome = btnToHome;
    this.etStuNo = etStuNo;
    this.faceTp = faceTp;
    this.ivBg = ivBg;
    this.ivFacePic = ivFacePic;
    this.ivFaceResult = ivFaceResult;
    this.ivFaceSucceed = ivFaceSucceed;
    this.llFaceResult = llFaceResult;
    this.llInitBefore = llInitBefore;
    this.llInitResult = llInitResult;
    this.rlFace = rlFace;
    this.rlFaceDetected = rlFaceDetected;
    this.title = title;
    // Marks this binding as the container of the included title, so the base class ties the
    // child's rebinding to this parent.
    setContainedBinding(this.title);
    this.tvFaceHint = tvFaceHint;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvNameResult = tvNameResult;
    this.tvNo = tvNo;
    this.tvStuNo = tvStuNo;
    this.tvStunoResult = tvStunoResult;
  }

  @NonNull
  public static FragmentAttendanceRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root; when it
    // is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttendanceRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflateInternal call is keyed on fragment_attendance_register, and it returns the
    // binding for that layout.
    return ViewDataBinding.<FragmentAttendanceRegisterBinding>inflateInternal(inflater, R.layout.fragment_attendance_register, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAttendanceRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttendanceRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view detached, without layout params from any
    // parent.
    return ViewDataBinding.<FragmentAttendanceRegisterBinding>inflateInternal(inflater, R.layout.fragment_attendance_register, null, false, component);
  }

  public static FragmentAttendanceRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAttendanceRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed on fragment_attendance_register, so the cast holds only for a view
    // inflated from that layout.
    return (FragmentAttendanceRegisterBinding)bind(component, view, R.layout.fragment_attendance_register);
  }
}
