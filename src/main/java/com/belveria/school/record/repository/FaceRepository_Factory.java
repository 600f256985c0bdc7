package com.belveria.school.record.repository;

import com.belveria.dbg.common.util.AppExecutors;
import com.belveria.school.record.repository.db.dao.StudentDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class should only be used with Dagger. This is the factory for {@link
 * FaceRepository}. It creates a {@link Factory} which supplies new instances of {@link
 * FaceRepository} when calls to {@link Factory#get} are made.
 */
public final class FaceRepository_Factory implements Factory<FaceRepository> {
  /**
   * Each get() builds a new FaceRepository from whatever the providers return at that moment. The
   * face-flow state stays shared because its field is static.
   */
  private final Provider<ConsumeApi> consumeApiProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<StudentDao> studentDaoProvider;

  public FaceRepository_Factory(
      Provider<ConsumeApi> consumeApiProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<StudentDao> studentDaoProvider) {
    this.consumeApiProvider = consumeApiProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.studentDaoProvider = studentDaoProvider;
  }

  @Override
  public FaceRepository get() {
    return new FaceRepository(consumeApiProvider.get(), appExecutorsProvider.get(), studentDaoProvider.get());
  }

  /**
   * Static entry point that wires the three providers into a factory, without calling any of them
   * yet.
   */
  public static Factory<FaceRepository> create(
      Provider<ConsumeApi> consumeApiProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<StudentDao> studentDaoProvider) {
    return new FaceRepository_Factory(consumeApiProvider, appExecutorsProvider, studentDaoProvider);
  }
}
