/*
 * Supplies a LoginRepository by resolving the ConsumeApi provider and calling
 * RepositoryModule.provideLoginRepository, rejecting a null result.
 */
package com.belveria.school.record.di;

import com.belveria.school.record.repository.ConsumeApi;
import com.belveria.school.record.repository.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLoginRepositoryFactory
    implements Factory<LoginRepository> {
  private final RepositoryModule module;

  private final Provider<ConsumeApi> consumeApiProvider;

  public RepositoryModule_ProvideLoginRepositoryFactory(
      RepositoryModule module, Provider<ConsumeApi> consumeApiProvider) {
    this.module = module;
    this.consumeApiProvider = consumeApiProvider;
  }

  /**
   * Asks the provider again on each call; when the provider is cached, the same ConsumeApi comes
   * back every time.
   */
  @Override
  public LoginRepository get() {
    return Preconditions.checkNotNull(
        module.provideLoginRepository(consumeApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginRepository> create(
      RepositoryModule module, Provider<ConsumeApi> consumeApiProvider) {
    return new RepositoryModule_ProvideLoginRepositoryFactory(module, consumeApiProvider);
  }

  /**
   * Direct call on a module instance with an already-resolved ConsumeApi, and no null check.
   */
  public static LoginRepository proxyProvideLoginRepository(
      RepositoryModule instance, ConsumeApi consumeApi) {
    return instance.provideLoginRepository(consumeApi);
  }
}
