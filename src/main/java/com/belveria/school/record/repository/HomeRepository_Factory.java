/*
 * Builds HomeRepository for Dagger from five providers, one per constructor argument. The
 * providers are stored as given and not read until get(), which asks each one for its current
 * value and passes the results to the constructor in order. get() keeps no instance, so each call
 * builds a new repository, and each build posts STATUS_INIT to the shared static state.
 */
package com.belveria.school.record.repository;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.util.AppExecutors;
import com.belveria.school.record.repository.db.dao.RecordDao;
import com.belveria.school.record.repository.db.dao.StudentDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<ConsumeApi> managerApiProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<StudentDao> studentDaoProvider;

  private final Provider<RecordDao> recordDaoProvider;

  private final Provider<ShareDataLocal> dataLocalProvider;

  public HomeRepository_Factory(Provider<ConsumeApi> managerApiProvider, Provider<AppExecutors> appExecutorsProvider, Provider<StudentDao> studentDaoProvider, Provider<RecordDao> recordDaoProvider, Provider<ShareDataLocal> dataLocalProvider) {
    this.managerApiProvider = managerApiProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.studentDaoProvider = studentDaoProvider;
    this.recordDaoProvider = recordDaoProvider;
    this.dataLocalProvider = dataLocalProvider;
  }

  @Override
  public HomeRepository get() {
    return new HomeRepository(managerApiProvider.get(), appExecutorsProvider.get(), studentDaoProvider.get(), recordDaoProvider.get(), dataLocalProvider.get());
  }

  /**
   * Static shorthand for the constructor, taking the same five providers.
   */
  public static Factory<HomeRepository> create(Provider<ConsumeApi> managerApiProvider, Provider<AppExecutors> appExecutorsProvider, Provider<StudentDao> studentDaoProvider, Provider<RecordDao> recordDaoProvider, Provider<ShareDataLocal> dataLocalProvider) {
    return new HomeRepository_Factory(managerApiProvider, appExecutorsProvider, studentDaoProvider, recordDaoProvider, dataLocalProvider);
  }
}
