/*
 * Fills MainActivity's three @Inject fields from providers passed in through create or the
 * constructor. injectMembers sets all three in turn and rejects a null activity, while the static
 * inject methods set one field each. Every assignment calls get() again, so whether the activity
 * receives a shared or a new object depends on each provider's scope.
 */
package com.belveria.school.record;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.record.ui.face.FaceViewModel;
import com.belveria.school.record.ui.home.HomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<HomeViewModel> homeViewModelProvider;

  private final Provider<FaceViewModel> faceViewModelProvider;

  private final Provider<ShareDataLocal> dataLocalProvider;

  public MainActivity_MembersInjector(
      Provider<HomeViewModel> homeViewModelProvider,
      Provider<FaceViewModel> faceViewModelProvider,
      Provider<ShareDataLocal> dataLocalProvider) {
    this.homeViewModelProvider = homeViewModelProvider;
    this.faceViewModelProvider = faceViewModelProvider;
    this.dataLocalProvider = dataLocalProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<HomeViewModel> homeViewModelProvider,
      Provider<FaceViewModel> faceViewModelProvider,
      Provider<ShareDataLocal> dataLocalProvider) {
    return new MainActivity_MembersInjector(
        homeViewModelProvider, faceViewModelProvider, dataLocalProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      // Thrown before any provider is asked, so a null target leaves every provider untouched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private fields directly; this works because the injector lives in
    // MainActivity's package.
    instance.homeViewModel = homeViewModelProvider.get();
    instance.faceViewModel = faceViewModelProvider.get();
    instance.dataLocal = dataLocalProvider.get();
  }

  /**
   * Sets only the home view model, leaving the other fields as they are.
   */
  public static void injectHomeViewModel(
      MainActivity instance, Provider<HomeViewModel> homeViewModelProvider) {
    instance.homeViewModel = homeViewModelProvider.get();
  }

  public static void injectFaceViewModel(
      MainActivity instance, Provider<FaceViewModel> faceViewModelProvider) {
    instance.faceViewModel = faceViewModelProvider.get();
  }

  public static void injectDataLocal(
      MainActivity instance, Provider<ShareDataLocal> dataLocalProvider) {
    instance.dataLocal = dataLocalProvider.get();
  }
}
