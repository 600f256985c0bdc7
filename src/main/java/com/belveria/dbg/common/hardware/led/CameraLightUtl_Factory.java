/*
 * Dagger factory that builds CameraLightUtl from an Application provider and an AppExecutors
 * provider. Every get() call makes a new instance, so each call also queues a new Dock
 * construction task, and the members injector is then applied to that instance.
 */
package com.belveria.dbg.common.hardware.led;

import android.app.Application;

import com.belveria.dbg.common.util.AppExecutors;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CameraLightUtl_Factory implements Factory<CameraLightUtl> {
  private final MembersInjector<CameraLightUtl> cameraLightUtlMembersInjector;

  private final Provider<Application> applicationProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public CameraLightUtl_Factory(
      MembersInjector<CameraLightUtl> cameraLightUtlMembersInjector,
      Provider<Application> applicationProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.cameraLightUtlMembersInjector = cameraLightUtlMembersInjector;
    this.applicationProvider = applicationProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public CameraLightUtl get() {
    // The constructor runs before member injection, so the Dock task may already be running while
    // injected members are being set.
    return MembersInjectors.injectMembers(
        cameraLightUtlMembersInjector,
        new CameraLightUtl(applicationProvider.get(), appExecutorsProvider.get()));
  }

  /**
   * Static creator that only wraps the public constructor.
   */
  public static Factory<CameraLightUtl> create(
      MembersInjector<CameraLightUtl> cameraLightUtlMembersInjector,
      Provider<Application> applicationProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new CameraLightUtl_Factory(
        cameraLightUtlMembersInjector, applicationProvider, appExecutorsProvider);
  }
}
