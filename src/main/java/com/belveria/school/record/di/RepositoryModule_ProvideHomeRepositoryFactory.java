/*
 * Resolves five providers and hands their values to RepositoryModule.provideHomeRepository,
 * rejecting a null result. The component puts a DoubleCheck around this factory, so the five
 * dependencies are pulled only on the first request.
 */
package com.belveria.school.record.di;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.util.AppExecutors;
import com.belveria.school.record.repository.ConsumeApi;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.repository.db.dao.RecordDao;
import com.belveria.school.record.repository.db.dao.StudentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies HomeRepository through the module method provideHomeRepository. Without a caching wrapper
 * each get() builds a new repository.
 */
public final class RepositoryModule_ProvideHomeRepositoryFactory
    implements Factory<HomeRepository> {
  private final RepositoryModule module;

  private final Provider<ConsumeApi> consumeApiProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<StudentDao> studentDaoProvider;

  private final Provider<RecordDao> recordDaoProvider;

  /**
   * Holds the ShareDataLocal provider; it is named differently from the others but passed as the
   * last constructor argument.
   */
  private final Provider<ShareDataLocal> dataLocalProvider;

  public RepositoryModule_ProvideHomeRepositoryFactory(
      RepositoryModule module,
      Provider<ConsumeApi> consumeApiProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<StudentDao> studentDaoProvider,
      Provider<RecordDao> recordDaoProvider,
      Provider<ShareDataLocal> dataLocalProvider) {
    this.module = module;
    this.consumeApiProvider = consumeApiProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.studentDaoProvider = studentDaoProvider;
    this.recordDaoProvider = recordDaoProvider;
    this.dataLocalProvider = dataLocalProvider;
  }

  /**
   * Dependencies are resolved left to right. For example, studentDaoProvider.get() may build the
   * database before recordDaoProvider.get() reuses it when both are backed by the same cached
   * provider.
   */
  @Override
  public HomeRepository get() {
    return Preconditions.checkNotNull(
        module.provideHomeRepository(
            consumeApiProvider.get(),
            appExecutorsProvider.get(),
            studentDaoProvider.get(),
            recordDaoProvider.get(),
            dataLocalProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that initialize calls with the module and five providers.
   */
  public static Factory<HomeRepository> create(
      RepositoryModule module,
      Provider<ConsumeApi> consumeApiProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<StudentDao> studentDaoProvider,
      Provider<RecordDao> recordDaoProvider,
      Provider<ShareDataLocal> dataLocalProvider) {
    return new RepositoryModule_ProvideHomeRepositoryFactory(
        module,
        consumeApiProvider,
        appExecutorsProvider,
        studentDaoProvider,
        recordDaoProvider,
        dataLocalProvider);
  }

  /**
   * Direct call with already-resolved values; it returns whatever the module returns, without the
   * null check.
   */
  public static HomeRepository proxyProvideHomeRepository(
      RepositoryModule instance,
      ConsumeApi consumeApi,
      AppExecutors appExecutors,
      StudentDao studentDao,
      RecordDao recordDao,
      ShareDataLocal dataLocal) {
    return instance.provideHomeRepository(consumeApi, appExecutors, studentDao, recordDao, dataLocal);
  }
}
