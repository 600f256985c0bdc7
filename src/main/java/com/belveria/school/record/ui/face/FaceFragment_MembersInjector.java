/*
 * Dagger members injector for FaceFragment. It fills the fragment's three @Inject fields
 * (viewModel, homeViewModel, dataLocal) from the Providers it receives, calling get on each
 * Provider for every injection.
 */
package com.belveria.school.record.ui.face;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.record.ui.home.HomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The instance built by create holds the three Providers, and injectMembers reads from them each
 * time it is called.
 */
public final class FaceFragment_MembersInjector implements MembersInjector<FaceFragment> {
  private final Provider<FaceViewModel> viewModelProvider;

  private final Provider<HomeViewModel> homeViewModelProvider;

  private final Provider<ShareDataLocal> dataLocalProvider;

  public FaceFragment_MembersInjector(Provider<FaceViewModel> viewModelProvider, Provider<HomeViewModel> homeViewModelProvider, Provider<ShareDataLocal> dataLocalProvider) {
    this.viewModelProvider = viewModelProvider;
    this.homeViewModelProvider = homeViewModelProvider;
    this.dataLocalProvider = dataLocalProvider;
  }

  public static MembersInjector<FaceFragment> create(Provider<FaceViewModel> viewModelProvider, Provider<HomeViewModel> homeViewModelProvider, Provider<ShareDataLocal> dataLocalProvider) {
    return new FaceFragment_MembersInjector(viewModelProvider, homeViewModelProvider, dataLocalProvider);
  }

  @Override
  public void injectMembers(FaceFragment instance) {
    // A null target fails at once with a descriptive NullPointerException, before any Provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.homeViewModel = homeViewModelProvider.get();
    instance.dataLocal = dataLocalProvider.get();
  }

  /**
   * Static helpers that each set a single field from its Provider, with no null check on the
   * instance.
   */
  public static void injectViewModel(FaceFragment instance, Provider<FaceViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectHomeViewModel(FaceFragment instance, Provider<HomeViewModel> homeViewModelProvider) {
    instance.homeViewModel = homeViewModelProvider.get();
  }

  public static void injectDataLocal(FaceFragment instance, Provider<ShareDataLocal> dataLocalProvider) {
    instance.dataLocal = dataLocalProvider.get();
  }
}
