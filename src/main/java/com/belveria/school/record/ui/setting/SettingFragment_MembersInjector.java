/*
 * Fills the three injected fields of a SettingFragment (viewModel, dataLocal and homeViewModel)
 * from the providers given to the constructor or to create. injectMembers asks each provider for a
 * value on every call, so the providers' own scoping decides whether fragments share one instance.
 * The static inject methods set a single field from one provider and leave the other two as they
 * are.
 */
package com.belveria.school.record.ui.setting;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.record.ui.home.HomeViewModel;
import com.belveria.school.record.ui.login.LoginViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  private final Provider<ShareDataLocal> dataLocalProvider;

  private final Provider<HomeViewModel> homeViewModelProvider;

  public SettingFragment_MembersInjector(Provider<LoginViewModel> viewModelProvider,
      Provider<ShareDataLocal> dataLocalProvider, Provider<HomeViewModel> homeViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.dataLocalProvider = dataLocalProvider;
    this.homeViewModelProvider = homeViewModelProvider;
  }

  public static MembersInjector<SettingFragment> create(Provider<LoginViewModel> viewModelProvider,
      Provider<ShareDataLocal> dataLocalProvider, Provider<HomeViewModel> homeViewModelProvider) {
    return new SettingFragment_MembersInjector(viewModelProvider, dataLocalProvider, homeViewModelProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // A null target is rejected before any provider is asked, so no provider's get runs for a call
    // that fails.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.dataLocal = dataLocalProvider.get();
    instance.homeViewModel = homeViewModelProvider.get();
  }

  /**
   * Unlike injectMembers there is no null check here, so a null instance makes the assignment
   * throw NullPointerException after the provider's get has already run; the same holds for the
   * two methods below.
   */
  public static void injectViewModel(SettingFragment instance,
      Provider<LoginViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectDataLocal(SettingFragment instance,
      Provider<ShareDataLocal> dataLocalProvider) {
    instance.dataLocal = dataLocalProvider.get();
  }

  public static void injectHomeViewModel(SettingFragment instance,
      Provider<HomeViewModel> homeViewModelProvider) {
    instance.homeViewModel = homeViewModelProvider.get();
  }
}
