/*
 * Sets a SettingAttendanceFragment's injected dataLocal and faceViewModel fields from two
 * Providers held since construction; create is a static factory that only forwards to the
 * constructor.
 */
package com.belveria.school.record.ui.setting;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.record.ui.face.FaceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class SettingAttendanceFragment_MembersInjector implements MembersInjector<SettingAttendanceFragment> {
  private final Provider<ShareDataLocal> dataLocalProvider;

  private final Provider<FaceViewModel> faceViewModelProvider;

  public SettingAttendanceFragment_MembersInjector(Provider<ShareDataLocal> dataLocalProvider,
      Provider<FaceViewModel> faceViewModelProvider) {
    this.dataLocalProvider = dataLocalProvider;
    this.faceViewModelProvider = faceViewModelProvider;
  }

  public static MembersInjector<SettingAttendanceFragment> create(
      Provider<ShareDataLocal> dataLocalProvider,
      Provider<FaceViewModel> faceViewModelProvider) {
    return new SettingAttendanceFragment_MembersInjector(
        dataLocalProvider, faceViewModelProvider);
  }

  @Override
  public void injectMembers(SettingAttendanceFragment instance) {
    // Rejects a null target before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are filled in declaration order, each with one get() call on its Provider, so
    // whether the injected object is shared follows that Provider's scoping.
    instance.dataLocal = dataLocalProvider.get();
    instance.faceViewModel = faceViewModelProvider.get();
  }

  // The static helpers set one field each from a Provider passed with the call, without needing an
  // injector instance.
  public static void injectDataLocal(
      SettingAttendanceFragment instance, Provider<ShareDataLocal> dataLocalProvider) {
    instance.dataLocal = dataLocalProvider.get();
  }

  public static void injectFaceViewModel(
      SettingAttendanceFragment instance, Provider<FaceViewModel> faceViewModelProvider) {
    instance.faceViewModel = faceViewModelProvider.get();
  }
}
