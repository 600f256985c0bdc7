/*
 * Fills the viewModel and dataLocal fields of an UpdatePwdFragment from two providers, taking a
 * fresh value from each on every injectMembers call. The static inject methods set one field each
 * for callers holding a single provider.
 */
package com.belveria.school.record.ui.setting;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.record.ui.login.LoginViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePwdFragment_MembersInjector implements MembersInjector<UpdatePwdFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  private final Provider<ShareDataLocal> dataLocalProvider;

  public UpdatePwdFragment_MembersInjector(Provider<LoginViewModel> viewModelProvider,
      Provider<ShareDataLocal> dataLocalProvider) {
    this.viewModelProvider = viewModelProvider;
    this.dataLocalProvider = dataLocalProvider;
  }

  public static MembersInjector<UpdatePwdFragment> create(
      Provider<LoginViewModel> viewModelProvider, Provider<ShareDataLocal> dataLocalProvider) {
    return new UpdatePwdFragment_MembersInjector(viewModelProvider, dataLocalProvider);
  }

  @Override
  public void injectMembers(UpdatePwdFragment instance) {
    // A null target is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.dataLocal = dataLocalProvider.get();
  }

  /**
   * There is no null check here, so a null instance makes the assignment throw
   * NullPointerException after get has run.
   */
  public static void injectViewModel(UpdatePwdFragment instance,
      Provider<LoginViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectDataLocal(UpdatePwdFragment instance,
      Provider<ShareDataLocal> dataLocalProvider) {
    instance.dataLocal = dataLocalProvider.get();
  }
}
