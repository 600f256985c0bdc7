/*
 * Supplies a FaceRepository by resolving three providers and passing their values to
 * RepositoryModule.provideFaceRepository. The component wraps this factory in DoubleCheck to keep
 * a single repository.
 */
package com.belveria.school.record.di;

import com.belveria.dbg.common.util.AppExecutors;
import com.belveria.school.record.repository.ConsumeApi;
import com.belveria.school.record.repository.FaceRepository;
import com.belveria.school.record.repository.db.dao.StudentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFaceRepositoryFactory
    implements Factory<FaceRepository> {
  private final RepositoryModule module;

  private final Provider<ConsumeApi> consumeApiProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<StudentDao> studentDaoProvider;

  public RepositoryModule_ProvideFaceRepositoryFactory(
      RepositoryModule module,
      Provider<ConsumeApi> consumeApiProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<StudentDao> studentDaoProvider) {
    this.module = module;
    this.consumeApiProvider = consumeApiProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.studentDaoProvider = studentDaoProvider;
  }

  /**
   * Calls get() on each provider in argument order on every invocation; a null from the module
   * throws NullPointerException.
   */
  @Override
  public FaceRepository get() {
    return Preconditions.checkNotNull(
        module.provideFaceRepository(
            consumeApiProvider.get(), appExecutorsProvider.get(), studentDaoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component's initialize to build this factory.
   */
  public static Factory<FaceRepository> create(
      RepositoryModule module,
      Provider<ConsumeApi> consumeApiProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<StudentDao> studentDaoProvider) {
    return new RepositoryModule_ProvideFaceRepositoryFactory(
        module, consumeApiProvider, appExecutorsProvider, studentDaoProvider);
  }

  /**
   * Calls the module directly with ready-made values; unlike get(), it does not check the result
   * for null.
   */
  public static FaceRepository proxyProvideFaceRepository(
      RepositoryModule instance,
      ConsumeApi consumeApi,
      AppExecutors appExecutors,
      StudentDao studentDao) {
    return instance.provideFaceRepository(consumeApi, appExecutors, studentDao);
  }
}
