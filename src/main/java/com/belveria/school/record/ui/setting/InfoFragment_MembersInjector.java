/*
 * Fills an InfoFragment's package-private viewModel and dataLocal fields from two Providers
 * supplied either to the constructor or to the static create factory.
 */
package com.belveria.school.record.ui.setting;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.record.ui.home.HomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class InfoFragment_MembersInjector implements MembersInjector<InfoFragment> {
  private final Provider<HomeViewModel> viewModelProvider;

  private final Provider<ShareDataLocal> dataLocalProvider;

  public InfoFragment_MembersInjector(Provider<HomeViewModel> viewModelProvider,
      Provider<ShareDataLocal> dataLocalProvider) {
    this.viewModelProvider = viewModelProvider;
    this.dataLocalProvider = dataLocalProvider;
  }

  public static MembersInjector<InfoFragment> create(
      Provider<HomeViewModel> viewModelProvider,
      Provider<ShareDataLocal> dataLocalProvider) {
    return new InfoFragment_MembersInjector(viewModelProvider, dataLocalProvider);
  }

  @Override
  public void injectMembers(InfoFragment instance) {
    // A null target throws NullPointerException before either Provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets the result of one get() call on its own Provider, so whether fragments share
    // an instance depends on that Provider's scope.
    instance.viewModel = viewModelProvider.get();
    instance.dataLocal = dataLocalProvider.get();
  }

  // These static helpers set a single field from a Provider given with each call, with no injector
  // instance needed.
  public static void injectViewModel(
      InfoFragment instance, Provider<HomeViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectDataLocal(
      InfoFragment instance, Provider<ShareDataLocal> dataLocalProvider) {
    instance.dataLocal = dataLocalProvider.get();
  }
}
