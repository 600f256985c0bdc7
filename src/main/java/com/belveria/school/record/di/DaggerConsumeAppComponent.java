/*
 * Builds the app's object graph with Dagger. A Builder collects two modules and a required
 * BaseAppComponent, and initialize wires one javax.inject Provider per type. Each component method
 * then returns its provider's get(). Types owned by BaseAppComponent are reached through small
 * adapter providers that forward every call and reject null. The API, database, DAOs and
 * repositories come from module factories wrapped in DoubleCheck, so each is built once on first
 * request and then reused for the life of this component instance.
 */
package com.belveria.school.record.di;

import android.app.Application;

import com.belveria.dbg.common.di.BaseAppComponent;
import com.belveria.dbg.common.hardware.hid.HidService;
import com.belveria.dbg.common.hardware.scan.WangScanService;
import com.belveria.dbg.common.repository.RestApi;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.service.speech.SpeechService;
import com.belveria.dbg.common.util.AppExecutors;
import com.belveria.school.record.repository.ConsumeApi;
import com.belveria.school.record.repository.FaceRepository;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.repository.LoginRepository;
import com.belveria.school.record.repository.db.AppDatabase;
import com.belveria.school.record.repository.db.dao.RecordDao;
import com.belveria.school.record.repository.db.dao.StudentDao;
import com.belveria.school.record.service.CameraService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every provider field is assigned once, in initialize, and never reassigned, so the graph is
 * fixed once build() returns.
 */
public final class DaggerConsumeAppComponent implements ConsumeAppComponent {
  private Provider<Application> applicationProvider;

  private Provider<AppExecutors> appExecutorsProvider;

  private Provider<HidService> hidServiceProvider;

  private Provider<ShareDataLocal> shareDataLocalProvider;

  private Provider<RestApi> restApiProvider;

  /**
   * Cached ConsumeApi built from restApiProvider; the home, login and face repositories all
   * receive this one instance.
   */
  private Provider<ConsumeApi> provideApiProvider;

  /**
   * Cached database built from the Application; both DAO providers read it, so they share a single
   * AppDatabase.
   */
  private Provider<AppDatabase> provideDbProvider;

  private Provider<StudentDao> providStudentDaoProvider;

  private Provider<RecordDao> providRecordDaoProvider;

  private Provider<HomeRepository> provideHomeRepositoryProvider;

  private Provider<LoginRepository> provideLoginRepositoryProvider;

  private Provider<FaceRepository> provideFaceRepositoryProvider;

  /**
   * The speech and scan providers only forward to the base component; no other provider here takes
   * them as input.
   */
  private Provider<SpeechService> speechServiceProvider;

  private Provider<WangScanService> wangscanServiceProvider;

  /**
   * Private, so the only way in is Builder.build(), which has already filled in defaults and
   * checked for the base component.
   */
  private DaggerConsumeAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each create(...) call captures the provider objects it is given. A field
   * must be assigned before any line that reads it. For example, moving the DAO lines above
   * provideDbProvider would hand them null, and they would fail on their first get(). The base
   * adapters come first because later factories read restApiProvider, applicationProvider,
   * appExecutorsProvider and shareDataLocalProvider.
   */
  private void initialize(final Builder builder) {
    this.speechServiceProvider =
        new com_belveria_dbg_common_di_BaseAppComponent_speechService(builder.baseAppComponent);
    this.wangscanServiceProvider =
        new com_belveria_dbg_common_di_BaseAppComponent_wangscanService(builder.baseAppComponent);
    this.applicationProvider =
        new com_belveria_dbg_common_di_BaseAppComponent_application(builder.baseAppComponent);
    this.appExecutorsProvider =
        new com_belveria_dbg_common_di_BaseAppComponent_appExecutors(builder.baseAppComponent);
    this.hidServiceProvider =
        new com_belveria_dbg_common_di_BaseAppComponent_hidService(builder.baseAppComponent);
    this.shareDataLocalProvider =
        new com_belveria_dbg_common_di_BaseAppComponent_shareDataLocal(builder.baseAppComponent);
    this.restApiProvider =
        new com_belveria_dbg_common_di_BaseAppComponent_restApi(builder.baseAppComponent);
    // DoubleCheck.provider makes the first get() call the module method and every later get()
    // return that same object.
    this.provideApiProvider = DoubleCheck.provider(ConsumeAppModule_ProvideApiFactory.create(builder.consumeAppModule, restApiProvider));
    this.provideDbProvider = DoubleCheck.provider(ConsumeAppModule_ProvideDbFactory.create(builder.consumeAppModule, applicationProvider));
    // Both DAOs are derived through the cached provideDbProvider, so neither opens its own
    // database.
    this.providStudentDaoProvider = DoubleCheck.provider(ConsumeAppModule_ProvidStudentDaoFactory.create(builder.consumeAppModule, provideDbProvider));
    this.providRecordDaoProvider = DoubleCheck.provider(ConsumeAppModule_ProvidRecordDaoFactory.create(builder.consumeAppModule, provideDbProvider));
    // Trace of the first homeRepository() call: the DoubleCheck misses, and the factory pulls
    // ConsumeApi (built once from restApi), AppExecutors and ShareDataLocal from the base
    // component, plus both DAOs (which first build the database). It then constructs the
    // repository, and the second call returns that cached object.
    this.provideHomeRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_ProvideHomeRepositoryFactory.create(builder.repositoryModule, provideApiProvider, appExecutorsProvider, providStudentDaoProvider, providRecordDaoProvider, shareDataLocalProvider));
    this.provideLoginRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideLoginRepositoryFactory.create(builder.repositoryModule, provideApiProvider));
    // Shares the same ConsumeApi and StudentDao instances as HomeRepository, because both read the
    // same cached providers.
    this.provideFaceRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideFaceRepositoryFactory.create(builder.repositoryModule, provideApiProvider, appExecutorsProvider, providStudentDaoProvider));
  }

  /**
   * Base-backed methods ask BaseAppComponent again on every call; nothing is cached here, so
   * whether callers share an instance depends on the base component.
   */
  @Override
  public SpeechService speechService() {
    return speechServiceProvider.get();
  }

  @Override
  public WangScanService wangscanService() {
    return wangscanServiceProvider.get();
  }

  @Override
  public Application application() {
    return applicationProvider.get();
  }

  @Override
  public AppExecutors appExecutors() {
    return appExecutorsProvider.get();
  }

  @Override
  public HidService hidService() {
    return hidServiceProvider.get();
  }

  @Override
  public ShareDataLocal shareDataLocal() {
    return shareDataLocalProvider.get();
  }

  /**
   * No provider or cache is used: each call returns a new CameraService, unlike every other method
   * here.
   */
  @Override
  public CameraService cameraService() {
    return new CameraService();
  }

  @Override
  public ConsumeApi managerApi() {
    return provideApiProvider.get();
  }

  @Override
  public HomeRepository homeRepository() {
    return provideHomeRepositoryProvider.get();
  }

  @Override
  public StudentDao studentDao() {
    return providStudentDaoProvider.get();
  }

  @Override
  public RecordDao recordDao() {
    return providRecordDaoProvider.get();
  }

  @Override
  public LoginRepository loginRepository() {
    return provideLoginRepositoryProvider.get();
  }

  @Override
  public FaceRepository faceRepository() {
    return provideFaceRepositoryProvider.get();
  }

  /**
   * Collects the component's inputs. Setters may be called in any order and more than once, and
   * the last value wins.
   */
  public static final class Builder {
    private ConsumeAppModule consumeAppModule;

    private RepositoryModule repositoryModule;

    private BaseAppComponent baseAppComponent;

    private Builder() {
    }

    /**
     * Both modules are optional and get default instances when unset, but the base component has
     * no default, so build() fails with IllegalStateException if it was never supplied.
     */
    public ConsumeAppComponent build() {
      if (consumeAppModule == null) {
        this.consumeAppModule = new ConsumeAppModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (baseAppComponent == null) {
        throw new IllegalStateException(BaseAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConsumeAppComponent(this);
    }

    /**
     * A null argument throws NullPointerException at once rather than silently falling back to the
     * default module in build().
     */
    public Builder consumeAppModule(ConsumeAppModule consumeAppModule) {
      this.consumeAppModule = Preconditions.checkNotNull(consumeAppModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    @Deprecated
    public Builder viewModelModule(ViewModelModule viewModelModule) {
      Preconditions.checkNotNull(viewModelModule);
      return this;
    }

    /**
     * Required input: every adapter provider below reads this object, so build() refuses to
     * proceed without it.
     */
    public Builder baseAppComponent(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = Preconditions.checkNotNull(baseAppComponent);
      return this;
    }
  }

  /**
   * Keeps a reference to the base component and calls it on every get(). A null result throws
   * NullPointerException with the message, so it never reaches a consumer in this graph.
   */
  private static class com_belveria_dbg_common_di_BaseAppComponent_speechService implements Provider<SpeechService> {
    private final BaseAppComponent baseAppComponent;

    com_belveria_dbg_common_di_BaseAppComponent_speechService(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = baseAppComponent;
    }

    @Override
    public SpeechService get() {
      return Preconditions.checkNotNull(baseAppComponent.speechService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same forwarding pattern as the speech adapter, for the scan service.
   */
  private static class com_belveria_dbg_common_di_BaseAppComponent_wangscanService implements Provider<WangScanService> {
    private final BaseAppComponent baseAppComponent;

    com_belveria_dbg_common_di_BaseAppComponent_wangscanService(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = baseAppComponent;
    }

    @Override
    public WangScanService get() {
      return Preconditions.checkNotNull(baseAppComponent.wangscanService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to the base component's Application; the database factory depends on this value.
   */
  private static class com_belveria_dbg_common_di_BaseAppComponent_application implements Provider<Application> {
    private final BaseAppComponent baseAppComponent;

    com_belveria_dbg_common_di_BaseAppComponent_application(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = baseAppComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(baseAppComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards the executors used by the home and face repositories.
   */
  private static class com_belveria_dbg_common_di_BaseAppComponent_appExecutors implements Provider<AppExecutors> {
    private final BaseAppComponent baseAppComponent;

    com_belveria_dbg_common_di_BaseAppComponent_appExecutors(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = baseAppComponent;
    }

    @Override
    public AppExecutors get() {
      return Preconditions.checkNotNull(baseAppComponent.appExecutors(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_belveria_dbg_common_di_BaseAppComponent_hidService implements Provider<HidService> {
    private final BaseAppComponent baseAppComponent;

    com_belveria_dbg_common_di_BaseAppComponent_hidService(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = baseAppComponent;
    }

    @Override
    public HidService get() {
      return Preconditions.checkNotNull(baseAppComponent.hidService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards the shared local data store, which only HomeRepository receives here.
   */
  private static class com_belveria_dbg_common_di_BaseAppComponent_shareDataLocal implements Provider<ShareDataLocal> {
    private final BaseAppComponent baseAppComponent;

    com_belveria_dbg_common_di_BaseAppComponent_shareDataLocal(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = baseAppComponent;
    }

    @Override
    public ShareDataLocal get() {
      return Preconditions.checkNotNull(baseAppComponent.shareDataLocal(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards the RestApi from which ConsumeApi is built once and cached.
   */
  private static class com_belveria_dbg_common_di_BaseAppComponent_restApi implements Provider<RestApi> {
    private final BaseAppComponent baseAppComponent;

    com_belveria_dbg_common_di_BaseAppComponent_restApi(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = baseAppComponent;
    }

    @Override
    public RestApi get() {
      return Preconditions.checkNotNull(baseAppComponent.restApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
