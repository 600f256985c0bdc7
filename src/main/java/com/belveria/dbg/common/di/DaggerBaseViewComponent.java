/*
 * Implements BaseViewComponent. Its Builder requires a BaseViewModule, and construction wraps that
 * module's Activity factory in DoubleCheck, so activity() yields one instance per component. Each
 * inject method runs Dagger's no-op members injector.
 */
package com.belveria.dbg.common.di;

import android.app.Activity;

import com.belveria.dbg.common.BaseApplication;
import com.belveria.dbg.common.base.BaseDialogFragment;
import com.belveria.dbg.common.base.BaseFragment;
import com.belveria.dbg.common.base.BaseFragmentActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBaseViewComponent implements BaseViewComponent {
  private Provider<Activity> provideActivityProvider;

  private DaggerBaseViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideActivityProvider = DoubleCheck.provider(BaseViewModule_ProvideActivityFactory.create(builder.baseViewModule));
  }

  @Override
  public Activity activity() {
    return provideActivityProvider.get();
  }

  @Override
  public void inject(BaseApplication baseActivity) {
    // The no-op injector sets no fields, so calling any of these inject methods leaves the
    // argument unchanged.
    MembersInjectors.<BaseApplication>noOp().injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragmentActivity baseActivity) {
    MembersInjectors.<BaseFragmentActivity>noOp().injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    MembersInjectors.<BaseFragment>noOp().injectMembers(baseFragment);
  }

  @Override
  public void inject(BaseDialogFragment baseDialogFragment) {
    MembersInjectors.<BaseDialogFragment>noOp().injectMembers(baseDialogFragment);
  }

  public static final class Builder {
    private BaseViewModule baseViewModule;

    private Builder() {
    }

    public BaseViewComponent build() {
      // Unlike the app component there is no default for this module, since it carries the
      // Activity. build() throws IllegalStateException if it was not set.
      if (baseViewModule == null) {
        throw new IllegalStateException(BaseViewModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseViewComponent(this);
    }

    public Builder baseViewModule(BaseViewModule baseViewModule) {
      this.baseViewModule = Preconditions.checkNotNull(baseViewModule);
      return this;
    }
  }
}
