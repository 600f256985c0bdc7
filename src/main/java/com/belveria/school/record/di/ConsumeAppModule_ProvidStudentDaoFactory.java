/*
 * Wraps ConsumeAppModule.providStudentDao as a Factory, so a StudentDao can be requested lazily
 * from the database binding.
 */
package com.belveria.school.record.di;

import com.belveria.school.record.repository.db.AppDatabase;
import com.belveria.school.record.repository.db.dao.StudentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConsumeAppModule_ProvidStudentDaoFactory
    implements Factory<StudentDao> {
  private final ConsumeAppModule module;

  private final Provider<AppDatabase> dbProvider;

  public ConsumeAppModule_ProvidStudentDaoFactory(
      ConsumeAppModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  /**
   * On each request the database comes from dbProvider and the DAO from the module. A null result
   * is turned into a NullPointerException carrying the message below.
   */
  @Override
  public StudentDao get() {
    return Preconditions.checkNotNull(
        module.providStudentDao(dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StudentDao> create(
      ConsumeAppModule module,
      Provider<AppDatabase> dbProvider) {
    return new ConsumeAppModule_ProvidStudentDaoFactory(module, dbProvider);
  }

  /**
   * Proxies {@link ConsumeAppModule#providStudentDao(AppDatabase)}.
   */
  public static StudentDao proxyProvidStudentDao(
      ConsumeAppModule instance,
      AppDatabase db) {
    // Direct route to the module method for a caller that has the database in hand; it has no null
    // check.
    return instance.providStudentDao(db);
  }
}
