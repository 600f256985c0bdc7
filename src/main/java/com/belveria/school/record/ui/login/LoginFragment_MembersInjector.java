/*
 * Dagger members injector that fills LoginFragment's two @Inject fields from providers, with each
 * get call supplying the value assigned.
 */
package com.belveria.school.record.ui.login;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<ShareDataLocal> dataLocalProvider;

  private final Provider<LoginViewModel> viewModelProvider;

  public LoginFragment_MembersInjector(
      Provider<ShareDataLocal> dataLocalProvider, Provider<LoginViewModel> viewModelProvider) {
    this.dataLocalProvider = dataLocalProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<ShareDataLocal> dataLocalProvider, Provider<LoginViewModel> viewModelProvider) {
    return new LoginFragment_MembersInjector(dataLocalProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are package-private in LoginFragment, which is why this class shares its
    // package.
    instance.dataLocal = dataLocalProvider.get();
    instance.viewModel = viewModelProvider.get();
  }

  /**
   * These static helpers set one field each, for code that injects fields separately rather than
   * through injectMembers.
   */
  public static void injectDataLocal(
      LoginFragment instance, Provider<ShareDataLocal> dataLocalProvider) {
    instance.dataLocal = dataLocalProvider.get();
  }

  public static void injectViewModel(
      LoginFragment instance, Provider<LoginViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
