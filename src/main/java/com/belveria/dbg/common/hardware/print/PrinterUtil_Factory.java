/*
 * Dagger factory for PrinterUtil. Each get() takes the Application from its provider and
 * constructs a new PrinterUtil, which starts its own Printer-building thread, then runs the
 * members injector on that instance before returning it.
 */
package com.belveria.dbg.common.hardware.print;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PrinterUtil_Factory implements Factory<PrinterUtil> {
  private final MembersInjector<PrinterUtil> printerUtilMembersInjector;

  private final Provider<Application> contextProvider;

  public PrinterUtil_Factory(
      MembersInjector<PrinterUtil> printerUtilMembersInjector,
      Provider<Application> contextProvider) {
    this.printerUtilMembersInjector = printerUtilMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrinterUtil get() {
    return MembersInjectors.injectMembers(
        printerUtilMembersInjector, new PrinterUtil(contextProvider.get()));
  }

  /**
   * Static creator that takes the same two arguments as the constructor and only wraps it.
   */
  public static Factory<PrinterUtil> create(
      MembersInjector<PrinterUtil> printerUtilMembersInjector,
      Provider<Application> contextProvider) {
    return new PrinterUtil_Factory(printerUtilMembersInjector, contextProvider);
  }
}
