/*
 * Dagger factory that builds a new LoginViewModel on every get call, taking the repository from
 * its provider and then passing the fresh instance through a members injector.
 */
package com.belveria.school.record.ui.login;

import com.belveria.school.record.repository.LoginRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final MembersInjector<LoginViewModel> loginViewModelMembersInjector;

  private final Provider<LoginRepository> repositoryProvider;

  public LoginViewModel_Factory(
      MembersInjector<LoginViewModel> loginViewModelMembersInjector,
      Provider<LoginRepository> repositoryProvider) {
    this.loginViewModelMembersInjector = loginViewModelMembersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Construction comes first so constructor injection is done before member injection runs; the
    // result of that call is what get returns.
    return MembersInjectors.injectMembers(
        loginViewModelMembersInjector, new LoginViewModel(repositoryProvider.get()));
  }

  public static Factory<LoginViewModel> create(
      MembersInjector<LoginViewModel> loginViewModelMembersInjector,
      Provider<LoginRepository> repositoryProvider) {
    return new LoginViewModel_Factory(loginViewModelMembersInjector, repositoryProvider);
  }
}
