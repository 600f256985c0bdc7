/*
 * Implements BaseAppComponent. A Builder collects a required AppModule and a SingletonModule that
 * has a default, and construction wires one memoized Provider per binding. Each provider wraps its
 * factory in DoubleCheck, so the first get() builds the object and later calls return that same
 * instance, which matches the Singleton scope. Providers feed each other: RestApi draws on the
 * Context binding, while SpeechService, WangScanService, ShareDataLocal, HidService, PrinterUtil
 * and CameraLightUtl draw on the Application binding. WangScanService and CameraLightUtl also
 * share AppExecutors. Each public accessor just calls get() on its provider.
 */
package com.belveria.dbg.common.di;

import android.app.Application;
import android.content.Context;

import com.belveria.dbg.common.CommonBean;
import com.belveria.dbg.common.hardware.hid.HidService;
import com.belveria.dbg.common.hardware.hid.HidService_Factory;
import com.belveria.dbg.common.hardware.led.CameraLightUtl;
import com.belveria.dbg.common.hardware.led.CameraLightUtl_Factory;
import com.belveria.dbg.common.hardware.print.PrinterUtil;
import com.belveria.dbg.common.hardware.print.PrinterUtil_Factory;
import com.belveria.dbg.common.hardware.scan.WangScanService;
import com.belveria.dbg.common.hardware.scan.WangScanService_Factory;
import com.belveria.dbg.common.repository.RestApi;
import com.belveria.dbg.common.repository.RestApi_Factory;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal_Factory;
import com.belveria.dbg.common.service.speech.SpeechService;
import com.belveria.dbg.common.service.speech.SpeechService_Factory;
import com.belveria.dbg.common.util.AppExecutors;
import com.belveria.dbg.common.util.AppExecutors_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBaseAppComponent implements BaseAppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<RestApi> restApiProvider;

  private Provider<CommonBean> provideCommonBeanProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<SpeechService> speechServiceProvider;

  private Provider<AppExecutors> appExecutorsProvider;

  private Provider<WangScanService> wangScanServiceProvider;

  private Provider<ShareDataLocal> shareDataLocalProvider;

  private Provider<HidService> hidServiceProvider;

  private Provider<PrinterUtil> printerUtilProvider;

  private Provider<CameraLightUtl> cameraLightUtlProvider;

  /**
   * Private so instances are only made through Builder.build(), which has already checked the
   * modules.
   */
  private DaggerBaseAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Providers are assigned in dependency order because a provider must exist before it is passed
    // to a factory that uses it. Otherwise that factory would capture a null field.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.restApiProvider = DoubleCheck.provider(RestApi_Factory.create(provideContextProvider));
    this.provideCommonBeanProvider = DoubleCheck.provider(SingletonModule_ProvideCommonBeanFactory.create(builder.singletonModule));
    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
    this.speechServiceProvider = DoubleCheck.provider(SpeechService_Factory.create(provideApplicationProvider));
    this.appExecutorsProvider = DoubleCheck.provider(AppExecutors_Factory.create());
    // Gets the same appExecutorsProvider as CameraLightUtl, so both share one AppExecutors
    // instance.
    this.wangScanServiceProvider = DoubleCheck.provider(WangScanService_Factory.create(provideApplicationProvider, appExecutorsProvider));
    this.shareDataLocalProvider = DoubleCheck.provider(ShareDataLocal_Factory.create(provideApplicationProvider));
    // The no-op members injector sets nothing on the HidService after construction, so it receives
    // only the Application provider.
    this.hidServiceProvider = DoubleCheck.provider(HidService_Factory.create(MembersInjectors.<HidService>noOp(), provideApplicationProvider));
    this.printerUtilProvider = DoubleCheck.provider(PrinterUtil_Factory.create(MembersInjectors.<PrinterUtil>noOp(), provideApplicationProvider));
    this.cameraLightUtlProvider = DoubleCheck.provider(CameraLightUtl_Factory.create(MembersInjectors.<CameraLightUtl>noOp(), provideApplicationProvider, appExecutorsProvider));
  }

  @Override
  public RestApi restApi() {
    // The first call to an accessor like this builds the object. After that, DoubleCheck returns
    // the cached instance, also across threads.
    return restApiProvider.get();
  }

  @Override
  public CommonBean commonbean() {
    return provideCommonBeanProvider.get();
  }

  @Override
  public SpeechService speechService() {
    return speechServiceProvider.get();
  }

  @Override
  public WangScanService wangscanService() {
    return wangScanServiceProvider.get();
  }

  @Override
  public AppExecutors appExecutors() {
    return appExecutorsProvider.get();
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public ShareDataLocal shareDataLocal() {
    return shareDataLocalProvider.get();
  }

  @Override
  public HidService hidService() {
    return hidServiceProvider.get();
  }

  @Override
  public PrinterUtil printerUtil() {
    return printerUtilProvider.get();
  }

  @Override
  public CameraLightUtl cameraLightUtl() {
    return cameraLightUtlProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private SingletonModule singletonModule;

    private Builder() {
    }

    /**
     * Fails fast if appModule was never set, because AppModule has no default here. A missing
     * SingletonModule is instead created with its no-arg constructor.
     */
    public BaseAppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (singletonModule == null) {
        this.singletonModule = new SingletonModule();
      }
      return new DaggerBaseAppComponent(this);
    }

    /**
     * Rejects null at once through checkNotNull, so build() only sees null when this setter was
     * never called.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder singletonModule(SingletonModule singletonModule) {
      this.singletonModule = Preconditions.checkNotNull(singletonModule);
      return this;
    }
  }
}
