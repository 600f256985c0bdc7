/*
 * Wraps ConsumeAppModule.providRecordDao as a Factory, so the graph can get a RecordDao on demand
 * from whatever supplies the AppDatabase.
 */
package com.belveria.school.record.di;

import com.belveria.school.record.repository.db.AppDatabase;
import com.belveria.school.record.repository.db.dao.RecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConsumeAppModule_ProvidRecordDaoFactory
    implements Factory<RecordDao> {
  private final ConsumeAppModule module;

  private final Provider<AppDatabase> dbProvider;

  public ConsumeAppModule_ProvidRecordDaoFactory(
      ConsumeAppModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  /**
   * Calls dbProvider.get() on every call and hands the result to the module. A null DAO throws
   * NullPointerException with the message shown, so it never reaches an injected field.
   */
  @Override
  public RecordDao get() {
    return Preconditions.checkNotNull(
        module.providRecordDao(dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordDao> create(
      ConsumeAppModule module,
      Provider<AppDatabase> dbProvider) {
    return new ConsumeAppModule_ProvidRecordDaoFactory(module, dbProvider);
  }

  /**
   * Proxies {@link ConsumeAppModule#providRecordDao(AppDatabase)}.
   */
  public static RecordDao proxyProvidRecordDao(
      ConsumeAppModule instance,
      AppDatabase db) {
    // Unlike get(), this path skips the null check and uses a database the caller already holds.
    return instance.providRecordDao(db);
  }
}
