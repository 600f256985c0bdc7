/*
 * Dagger factory for HidService: each get() constructs a new instance from the Application
 * supplied by applicationProvider, passes it through the members injector and returns it.
 */
package com.belveria.dbg.common.hardware.hid;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HidService_Factory implements Factory<HidService> {
  private final MembersInjector<HidService> hidServiceMembersInjector;
  private final Provider<Application> applicationProvider;

  public HidService_Factory(
      MembersInjector<HidService> hidServiceMembersInjector,
      Provider<Application> applicationProvider) {
    this.hidServiceMembersInjector = hidServiceMembersInjector;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HidService get() {
    // Constructor injection comes first; the members injector only runs on the finished object.
    return MembersInjectors.injectMembers(
        hidServiceMembersInjector, new HidService(applicationProvider.get()));
  }

  public static Factory<HidService> create(
      MembersInjector<HidService> hidServiceMembersInjector,
      Provider<Application> applicationProvider) {
    // Only stores the two arguments; nothing is resolved until get() is called.
    return new HidService_Factory(hidServiceMembersInjector, applicationProvider);
  }
}
