/*
 * Factory that the generated component wraps to get CommonBean from a SingletonModule. It calls
 * the module method on every get() and leaves caching to the caller's DoubleCheck wrapper.
 */
package com.belveria.dbg.common.di;

import com.belveria.dbg.common.CommonBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonModule_ProvideCommonBeanFactory implements Factory<CommonBean> {
  private final SingletonModule module;

  public SingletonModule_ProvideCommonBeanFactory(SingletonModule module) {
    this.module = module;
  }

  @Override
  public CommonBean get() {
    // Throws NullPointerException with this message if the module returns null, since the provides
    // method is not marked Nullable.
    return Preconditions.checkNotNull(
        module.provideCommonBean(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommonBean> create(SingletonModule module) {
    return new SingletonModule_ProvideCommonBeanFactory(module);
  }

  /** Proxies {@link SingletonModule#provideCommonBean()}. */
  public static CommonBean proxyProvideCommonBean(SingletonModule instance) {
    // Calls the module method directly, without the null check.
    return instance.provideCommonBean();
  }
}
