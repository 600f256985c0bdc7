/*
 * Dagger factory that builds a new CameraService on every get call, served through one shared
 * factory instance.
 */
package com.belveria.school.record.service;

import dagger.internal.Factory;

public final class CameraService_Factory implements Factory<CameraService> {
  private static final CameraService_Factory INSTANCE = new CameraService_Factory();

  @Override
  public CameraService get() {
    return new CameraService();
  }

  public static Factory<CameraService> create() {
    return INSTANCE;
  }
}
