/*
 * Sets the fragment's two injected view-model fields from the providers it was built with.
 * injectMembers fills both fields, while the two static helpers each fill one field from a
 * provider passed in. Every assignment takes whatever the provider returns at the moment of the
 * call.
 */
package com.belveria.school.record.ui.face;

import com.belveria.school.record.ui.home.HomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceRegisterFragment_MembersInjector
    implements MembersInjector<FaceRegisterFragment> {
  private final Provider<FaceViewModel> viewModelProvider;

  private final Provider<HomeViewModel> homeViewModelProvider;

  public FaceRegisterFragment_MembersInjector(
      Provider<FaceViewModel> viewModelProvider, Provider<HomeViewModel> homeViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.homeViewModelProvider = homeViewModelProvider;
  }

  public static MembersInjector<FaceRegisterFragment> create(
      Provider<FaceViewModel> viewModelProvider, Provider<HomeViewModel> homeViewModelProvider) {
    return new FaceRegisterFragment_MembersInjector(viewModelProvider, homeViewModelProvider);
  }

  @Override
  public void injectMembers(FaceRegisterFragment instance) {
    // A null fragment is rejected with an explicit exception before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.homeViewModel = homeViewModelProvider.get();
  }

  public static void injectViewModel(
      FaceRegisterFragment instance, Provider<FaceViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectHomeViewModel(
      FaceRegisterFragment instance, Provider<HomeViewModel> homeViewModelProvider) {
    instance.homeViewModel = homeViewModelProvider.get();
  }
}
