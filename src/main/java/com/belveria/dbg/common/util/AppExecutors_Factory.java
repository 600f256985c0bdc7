package com.belveria.dbg.common.util;

import dagger.internal.Factory;

/**
 * Dagger factory: every get() builds a new AppExecutors; the component's DoubleCheck keeps one.
 */
public final class AppExecutors_Factory implements Factory<AppExecutors> {
  private static final AppExecutors_Factory INSTANCE = new AppExecutors_Factory();

  @Override
  public AppExecutors get() {
    return new AppExecutors();
  }

  public static Factory<AppExecutors> create() {
    return INSTANCE;
  }
}
