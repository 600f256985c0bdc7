/*
 * Wraps ConsumeAppModule.provideApi as a Factory, turning the shared RestApi into the ConsumeApi
 * service whenever one is requested.
 */
package com.belveria.school.record.di;

import com.belveria.dbg.common.repository.RestApi;
import com.belveria.school.record.repository.ConsumeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConsumeAppModule_ProvideApiFactory
    implements Factory<ConsumeApi> {
  private final ConsumeAppModule module;

  private final Provider<RestApi> restApiProvider;

  public ConsumeAppModule_ProvideApiFactory(
      ConsumeAppModule module,
      Provider<RestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  /**
   * Fetches RestApi from its provider on every call and asks the module to build the service. A
   * null return fails here with NullPointerException rather than at the first network call.
   */
  @Override
  public ConsumeApi get() {
    return Preconditions.checkNotNull(
        module.provideApi(restApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConsumeApi> create(
      ConsumeAppModule module,
      Provider<RestApi> restApiProvider) {
    return new ConsumeAppModule_ProvideApiFactory(module, restApiProvider);
  }

  /**
   * Proxies {@link ConsumeAppModule#provideApi(RestApi)}.
   */
  public static ConsumeApi proxyProvideApi(
      ConsumeAppModule instance,
      RestApi restApi) {
    // Skips the provider and the null check, building the service from an explicit RestApi.
    return instance.provideApi(restApi);
  }
}
