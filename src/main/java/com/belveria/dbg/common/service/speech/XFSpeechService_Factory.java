/*
 * Dagger factory for XFSpeechService. Each get() builds a new XFSpeechService from the provider's
 * Application, and any single-instance sharing is left to whatever calls this factory.
 */
package com.belveria.dbg.common.service.speech;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XFSpeechService_Factory implements Factory<XFSpeechService> {
  private final Provider<Application> contextProvider;

  public XFSpeechService_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public XFSpeechService get() {
    return new XFSpeechService(contextProvider.get());
  }

  public static Factory<XFSpeechService> create(Provider<Application> contextProvider) {
    return new XFSpeechService_Factory(contextProvider);
  }
}
