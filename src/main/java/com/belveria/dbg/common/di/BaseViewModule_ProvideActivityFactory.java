package com.belveria.dbg.common.di;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped on its own: each get() returns the module's Activity. The component wraps it in
 * DoubleCheck.
 */
public final class BaseViewModule_ProvideActivityFactory implements Factory<Activity> {
  private final BaseViewModule module;

  public BaseViewModule_ProvideActivityFactory(BaseViewModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(BaseViewModule module) {
    return new BaseViewModule_ProvideActivityFactory(module);
  }

  /** Proxies {@link BaseViewModule#provideActivity()}. */
  public static Activity proxyProvideActivity(BaseViewModule instance) {
    return instance.provideActivity();
  }
}
