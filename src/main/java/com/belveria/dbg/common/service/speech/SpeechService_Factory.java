/*
 * Dagger factory for SpeechService. Each get() builds a new SpeechService from whatever
 * Application the provider returns, and this class caches nothing itself.
 */
package com.belveria.dbg.common.service.speech;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeechService_Factory implements Factory<SpeechService> {
  private final Provider<Application> contextProvider;

  public SpeechService_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SpeechService get() {
    return new SpeechService(contextProvider.get());
  }

  public static Factory<SpeechService> create(Provider<Application> contextProvider) {
    return new SpeechService_Factory(contextProvider);
  }
}
