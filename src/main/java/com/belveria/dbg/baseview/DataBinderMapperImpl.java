/*
 * Maps this module's six layout resources to their data-binding classes for the Android data
 * binding library. A static table turns each layout resource id into a private index, and
 * getDataBinder switches on that index, checks the root view's tag string and only then builds the
 * binding. getLayoutId goes the other way, from tag string to resource id, while
 * collectDependencies supplies the mappers of two other modules.
 */
package com.belveria.dbg.baseview;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.belveria.dbg.baseview.databinding.DialogWxzPwdBindingImpl;
import com.belveria.dbg.baseview.databinding.FragmentDialogLoadingBindingImpl;
import com.belveria.dbg.baseview.databinding.FragmentTimerDialogBindingImpl;
import com.belveria.dbg.baseview.databinding.FragmentTipsDialogBindingImpl;
import com.belveria.dbg.baseview.databinding.LayoutChosenTitleBindingImpl;
import com.belveria.dbg.baseview.databinding.SelectLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indexes start at 1 because 0 is what SparseIntArray returns for a missing key, so 0
   * means the layout is not one of this module's.
   */
  private static final int LAYOUT_DIALOGWXZPWD = 1;

  private static final int LAYOUT_FRAGMENTDIALOGLOADING = 2;

  private static final int LAYOUT_FRAGMENTTIMERDIALOG = 3;

  private static final int LAYOUT_FRAGMENTTIPSDIALOG = 4;

  private static final int LAYOUT_LAYOUTCHOSENTITLE = 5;

  private static final int LAYOUT_SELECTLAYOUT = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.dbg.baseview.R.layout.dialog_wxz_pwd, LAYOUT_DIALOGWXZPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.dbg.baseview.R.layout.fragment_dialog_loading, LAYOUT_FRAGMENTDIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.dbg.baseview.R.layout.fragment_timer_dialog, LAYOUT_FRAGMENTTIMERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.dbg.baseview.R.layout.fragment_tips_dialog, LAYOUT_FRAGMENTTIPSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.dbg.baseview.R.layout.layout_chosen_title, LAYOUT_LAYOUTCHOSENTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.dbg.baseview.R.layout.select_layout, LAYOUT_SELECTLAYOUT);
  }

  /**
   * Returns a new binding for one root view, or null when layoutId is not one of this module's
   * layouts; a known layout whose view has no tag, or the wrong tag, throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A lookup miss gives 0, which skips the switch and ends at the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGWXZPWD: {
          // The tag must equal the layout path plus the _0 suffix; for example, a view tagged
          // layout/select_layout_0 passed with the dialog_wxz_pwd id fails here and throws.
          if ("layout/dialog_wxz_pwd_0".equals(tag)) {
            return new DialogWxzPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wxz_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGLOADING: {
          if ("layout/fragment_dialog_loading_0".equals(tag)) {
            return new FragmentDialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMERDIALOG: {
          if ("layout/fragment_timer_dialog_0".equals(tag)) {
            return new FragmentTimerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timer_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIPSDIALOG: {
          if ("layout/fragment_tips_dialog_0".equals(tag)) {
            return new FragmentTipsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tips_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHOSENTITLE: {
          if ("layout/layout_chosen_title_0".equals(tag)) {
            return new LayoutChosenTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chosen_title is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTLAYOUT: {
          if ("layout/select_layout_0".equals(tag)) {
            return new SelectLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns null in every case, but first throws when the first view of a known layout has no tag;
   * views after the first are never read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so no index error occurs.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns 0 for a null tag or one not in the table; otherwise returns the resource id, for
   * example layout/select_layout_0 gives R.layout.select_layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is registered, mapping to _all; SparseArray returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belveria.dbg.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * The nested class is initialised, and its table filled, only on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the exact tag strings checked in getDataBinder, and values are resource ids rather
   * than private indexes; this map and INTERNAL_LAYOUT_ID_LOOKUP must list the same six layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/dialog_wxz_pwd_0", com.belveria.dbg.baseview.R.layout.dialog_wxz_pwd);
      sKeys.put("layout/fragment_dialog_loading_0", com.belveria.dbg.baseview.R.layout.fragment_dialog_loading);
      sKeys.put("layout/fragment_timer_dialog_0", com.belveria.dbg.baseview.R.layout.fragment_timer_dialog);
      sKeys.put("layout/fragment_tips_dialog_0", com.belveria.dbg.baseview.R.layout.fragment_tips_dialog);
      sKeys.put("layout/layout_chosen_title_0", com.belveria.dbg.baseview.R.layout.layout_chosen_title);
      sKeys.put("layout/select_layout_0", com.belveria.dbg.baseview.R.layout.select_layout);
    }
  }
}
