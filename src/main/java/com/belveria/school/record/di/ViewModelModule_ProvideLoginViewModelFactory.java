/*
 * Supplies a LoginViewModel by resolving a LoginRepository provider and calling
 * ViewModelModule.provideLoginViewModel on every get().
 */
package com.belveria.school.record.di;

import com.belveria.school.record.repository.LoginRepository;
import com.belveria.school.record.ui.login.LoginViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideLoginViewModelFactory
    implements Factory<LoginViewModel> {
  private final ViewModelModule module;

  private final Provider<LoginRepository> repositoryProvider;

  public ViewModelModule_ProvideLoginViewModelFactory(
      ViewModelModule module, Provider<LoginRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The repository comes from the provider on each call, so a cached repository is shared by every
   * view model built here.
   */
  @Override
  public LoginViewModel get() {
    return Preconditions.checkNotNull(
        module.provideLoginViewModel(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginViewModel> create(
      ViewModelModule module, Provider<LoginRepository> repositoryProvider) {
    return new ViewModelModule_ProvideLoginViewModelFactory(module, repositoryProvider);
  }

  /**
   * Direct module call with an existing repository; it returns the module's result without the
   * null check.
   */
  public static LoginViewModel proxyProvideLoginViewModel(
      ViewModelModule instance, LoginRepository repository) {
    return instance.provideLoginViewModel(repository);
  }
}
