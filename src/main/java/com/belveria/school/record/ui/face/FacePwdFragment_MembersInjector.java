/*
 * Fills FacePwdFragment's two view-model fields from Dagger Providers. injectMembers sets both
 * fields, and the static helpers each set one.
 */
package com.belveria.school.record.ui.face;

import com.belveria.school.record.ui.home.HomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class FacePwdFragment_MembersInjector implements MembersInjector<FacePwdFragment> {
  private final Provider<FaceViewModel> viewModelProvider;
  private final Provider<HomeViewModel> homeViewModelProvider;

  public FacePwdFragment_MembersInjector(
      Provider<FaceViewModel> viewModelProvider,
      Provider<HomeViewModel> homeViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.homeViewModelProvider = homeViewModelProvider;
  }

  public static MembersInjector<FacePwdFragment> create(
      Provider<FaceViewModel> viewModelProvider,
      Provider<HomeViewModel> homeViewModelProvider) {
    return new FacePwdFragment_MembersInjector(viewModelProvider, homeViewModelProvider);
  }

  @Override
  public void injectMembers(FacePwdFragment instance) {
    // A null fragment is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.homeViewModel = homeViewModelProvider.get();
  }

  // Each call asks the provider again, so the instance injected is whatever the provider returns
  // at that moment.
  public static void injectViewModel(FacePwdFragment instance,
      Provider<FaceViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectHomeViewModel(FacePwdFragment instance,
      Provider<HomeViewModel> homeViewModelProvider) {
    instance.homeViewModel = homeViewModelProvider.get();
  }
}
