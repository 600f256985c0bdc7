/*
 * Data-binding base type for the fragment_face_pwd layout. It exposes each view that has an id as
 * a final field. Its static inflate and bind entry points route through ViewDataBinding and the
 * module's mapper, which builds the Impl subclass. Callers either inflate the tree and binding
 * together or bind a view already inflated from this layout.
 */
package com.belveria.school.record.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveria.card.face.view.TexturePreviewView;
import com.belveria.school.record.R;

/**
 * Abstract binding for the fragment_face_pwd layout, the card-then-face verification screen.
 * The Impl subclass supplies the views found in the inflated tree.
 */
public abstract class FragmentFacePwdBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never changes. The Impl passes the values
   * in from its mapped view slots.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnRephotograph;

  @NonNull
  public final TextView btnToPay;

  @NonNull
  public final TexturePreviewView faceTp;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivFaceLocal;

  @NonNull
  public final ImageView ivFacePic;

  @NonNull
  public final ImageView ivFaceSucceed;

  @NonNull
  public final ImageView ivLoadingOne;

  @NonNull
  public final ImageView ivLoadingThree;

  @NonNull
  public final ImageView ivLoadingTwo;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final TextView tvFaceHint;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the Impl passes 0
   * because the layout has none.
   */
  protected FragmentFacePwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBack, TextView btnCancel, TextView btnRephotograph, TextView btnToPay,
      TexturePreviewView faceTp, ImageView ivBg, ImageView ivFace, ImageView ivFaceLocal,
      ImageView ivFacePic, ImageView ivFaceSucceed, ImageView ivLoadingOne,
      ImageView ivLoadingThree, ImageView ivLoadingTwo, LinearLayout llLoading,
      TextView tvFaceHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnRephotograph = btnRephotograph;
    this.btnToPay = btnToPay;
    this.faceTp = faceTp;
    this.ivBg = ivBg;
    this.ivFace = ivFace;
    this.ivFaceLocal = ivFaceLocal;
    this.ivFacePic = ivFacePic;
    this.ivFaceSucceed = ivFaceSucceed;
    this.ivLoadingOne = ivLoadingOne;
    this.ivLoadingThree = ivLoadingThree;
    this.ivLoadingTwo = ivLoadingTwo;
    this.llLoading = llLoading;
    this.tvFaceHint = tvFaceHint;
  }

  @NonNull
  public static FragmentFacePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default DataBindingComponent, which is null unless one was set
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFacePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil, and the mapper builds the
    // binding for this layout id. With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<FragmentFacePwdBinding>inflateInternal(inflater, R.layout.fragment_face_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFacePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFacePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root gives a detached tree, so the caller must add the returned root view to a parent
    // itself.
    return ViewDataBinding.<FragmentFacePwdBinding>inflateInternal(inflater, R.layout.fragment_face_pwd, null, false, component);
  }

  public static FragmentFacePwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFacePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because, for this layout id, the mapper builds an instance of the Impl
    // subclass.
    return (FragmentFacePwdBinding)bind(component, view, R.layout.fragment_face_pwd);
  }
}
