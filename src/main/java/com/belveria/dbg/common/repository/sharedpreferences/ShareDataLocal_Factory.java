/*
 * Supplies ShareDataLocal instances to Dagger: each get() resolves the Application provider and
 * passes it to a new ShareDataLocal, so every call creates a fresh object.
 */
package com.belveria.dbg.common.repository.sharedpreferences;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareDataLocal_Factory implements Factory<ShareDataLocal> {
  private final Provider<Application> contextProvider;

  public ShareDataLocal_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShareDataLocal get() {
    return new ShareDataLocal(contextProvider.get());
  }

  public static Factory<ShareDataLocal> create(Provider<Application> contextProvider) {
    return new ShareDataLocal_Factory(contextProvider);
  }
}
