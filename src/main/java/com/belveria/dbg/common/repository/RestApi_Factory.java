/*
 * Supplies RestApi instances to Dagger: each get() call resolves the held Context provider afresh
 * and passes that Context to a new RestApi, so nothing is cached here.
 */
package com.belveria.dbg.common.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestApi_Factory implements Factory<RestApi> {
  private final Provider<Context> contextProvider;

  public RestApi_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RestApi get() {
    return new RestApi(contextProvider.get());
  }

  public static Factory<RestApi> create(Provider<Context> contextProvider) {
    return new RestApi_Factory(contextProvider);
  }
}
