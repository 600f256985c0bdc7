/*
 * Wraps ConsumeAppModule.provideDb as a Factory, so the Room database can be requested with the
 * Application taken from the graph.
 */
package com.belveria.school.record.di;

import android.app.Application;

import com.belveria.school.record.repository.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConsumeAppModule_ProvideDbFactory
    implements Factory<AppDatabase> {
  private final ConsumeAppModule module;

  private final Provider<Application> appProvider;

  public ConsumeAppModule_ProvideDbFactory(
      ConsumeAppModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  /**
   * The factory keeps no instance: each get() runs provideDb, which builds a new database. Having
   * one database per app therefore depends on the scoped binding, not on this class.
   */
  @Override
  public AppDatabase get() {
    return Preconditions.checkNotNull(
        module.provideDb(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppDatabase> create(
      ConsumeAppModule module,
      Provider<Application> appProvider) {
    return new ConsumeAppModule_ProvideDbFactory(module, appProvider);
  }

  /**
   * Proxies {@link ConsumeAppModule#provideDb(Application)}.
   */
  public static AppDatabase proxyProvideDb(
      ConsumeAppModule instance,
      Application app) {
    // Calls the module with an explicit Application and does no null check.
    return instance.provideDb(app);
  }
}
