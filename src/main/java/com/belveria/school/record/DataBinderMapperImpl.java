/*
 * Resolves data-binding objects for twelve fragment layouts. getDataBinder turns an R.layout id
 * into a local number through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag names
 * that same layout in the form "layout/<name>_0", and constructs the matching binding class.
 * getLayoutId runs the other way, from tag to layout id, and unknown ids or tags yield null or 0.
 * The lookup tables and the switch must list the same layouts, and collectDependencies adds three
 * library mappers.
 */
package com.belveria.school.record;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.belveria.school.record.databinding.FragmentAboutusBindingImpl;
import com.belveria.school.record.databinding.FragmentAttendanceRegisterBindingImpl;
import com.belveria.school.record.databinding.FragmentFaceBindingImpl;
import com.belveria.school.record.databinding.FragmentFacePwdBindingImpl;
import com.belveria.school.record.databinding.FragmentHomeBindingImpl;
import com.belveria.school.record.databinding.FragmentInfoBindingImpl;
import com.belveria.school.record.databinding.FragmentLoginBindingImpl;
import com.belveria.school.record.databinding.FragmentRecordsBindingImpl;
import com.belveria.school.record.databinding.FragmentSettingAttendanceBindingImpl;
import com.belveria.school.record.databinding.FragmentSettingBindingImpl;
import com.belveria.school.record.databinding.FragmentTitleBindingImpl;
import com.belveria.school.record.databinding.FragmentUpdatePwdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTABOUTUS = 1;

  private static final int LAYOUT_FRAGMENTATTENDANCEREGISTER = 2;

  private static final int LAYOUT_FRAGMENTFACE = 3;

  private static final int LAYOUT_FRAGMENTFACEPWD = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_FRAGMENTINFO = 6;

  private static final int LAYOUT_FRAGMENTLOGIN = 7;

  private static final int LAYOUT_FRAGMENTRECORDS = 8;

  private static final int LAYOUT_FRAGMENTSETTING = 9;

  private static final int LAYOUT_FRAGMENTSETTINGATTENDANCE = 10;

  private static final int LAYOUT_FRAGMENTTITLE = 11;

  private static final int LAYOUT_FRAGMENTUPDATEPWD = 12;
  /**
   * Keyed by R.layout id with a local number as the value, and sized for the twelve entries put
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Adding a layout needs a new constant, an entry here, a case in getDataBinder and a tag entry
    // in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_aboutus, LAYOUT_FRAGMENTABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_attendance_register, LAYOUT_FRAGMENTATTENDANCEREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_face, LAYOUT_FRAGMENTFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_face_pwd, LAYOUT_FRAGMENTFACEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_records, LAYOUT_FRAGMENTRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_setting_attendance, LAYOUT_FRAGMENTSETTINGATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_title, LAYOUT_FRAGMENTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belveria.school.record.R.layout.fragment_update_pwd, LAYOUT_FRAGMENTUPDATEPWD);
  }

  /**
   * Handles a layout with a single root view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the id is absent from the table, and null is returned without looking at
    // the view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws, because the tag is the only check here that
      // the view came from that layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTABOUTUS: {
          // The tag must name the same layout with the _0 suffix; a view tagged for another layout
          // throws IllegalArgumentException instead of returning null.
          if ("layout/fragment_aboutus_0".equals(tag)) {
            return new FragmentAboutusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_aboutus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTENDANCEREGISTER: {
          if ("layout/fragment_attendance_register_0".equals(tag)) {
            return new FragmentAttendanceRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attendance_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFACE: {
          if ("layout/fragment_face_0".equals(tag)) {
            return new FragmentFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFACEPWD: {
          if ("layout/fragment_face_pwd_0".equals(tag)) {
            return new FragmentFacePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFO: {
          if ("layout/fragment_info_0".equals(tag)) {
            return new FragmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDS: {
          if ("layout/fragment_records_0".equals(tag)) {
            return new FragmentRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_records is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGATTENDANCE: {
          if ("layout/fragment_setting_attendance_0".equals(tag)) {
            return new FragmentSettingAttendanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_attendance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTITLE: {
          if ("layout/fragment_title_0".equals(tag)) {
            return new FragmentTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_title is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATEPWD: {
          if ("layout/fragment_update_pwd_0".equals(tag)) {
            return new FragmentUpdatePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_pwd is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in the table, because every case above either
    // returns or throws.
    return null;
  }

  /**
   * Variant for layouts with several root views, where the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for a known layout with a tagged first view the method falls through
      // to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag, for example "layout/fragment_home_0" to
   * R.layout.fragment_home; a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds Integer values, so a missing tag comes back as null and is turned into 0
    // rather than being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known, named "_all" like BR._all; any other id returns null from the
    // SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, listing three mappers from library modules alongside this
    // one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belveria.dbg.baseview.DataBinderMapperImpl());
    result.add(new com.belveria.dbg.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the table is built only when it is first used, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The same lazy holder pattern; its keys are exactly the tags getDataBinder accepts, each mapped
   * to its R.layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/fragment_aboutus_0", com.belveria.school.record.R.layout.fragment_aboutus);
      sKeys.put("layout/fragment_attendance_register_0", com.belveria.school.record.R.layout.fragment_attendance_register);
      sKeys.put("layout/fragment_face_0", com.belveria.school.record.R.layout.fragment_face);
      sKeys.put("layout/fragment_face_pwd_0", com.belveria.school.record.R.layout.fragment_face_pwd);
      sKeys.put("layout/fragment_home_0", com.belveria.school.record.R.layout.fragment_home);
      sKeys.put("layout/fragment_info_0", com.belveria.school.record.R.layout.fragment_info);
      sKeys.put("layout/fragment_login_0", com.belveria.school.record.R.layout.fragment_login);
      sKeys.put("layout/fragment_records_0", com.belveria.school.record.R.layout.fragment_records);
      sKeys.put("layout/fragment_setting_0", com.belveria.school.record.R.layout.fragment_setting);
      sKeys.put("layout/fragment_setting_attendance_0", com.belveria.school.record.R.layout.fragment_setting_attendance);
      sKeys.put("layout/fragment_title_0", com.belveria.school.record.R.layout.fragment_title);
      sKeys.put("layout/fragment_update_pwd_0", com.belveria.school.record.R.layout.fragment_update_pwd);
    }
  }
}
