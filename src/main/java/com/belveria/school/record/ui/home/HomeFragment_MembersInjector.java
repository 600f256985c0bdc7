/*
 * Fills a HomeFragment's view model, shared-preference store and speech service fields from three
 * providers by assigning to them directly, so those fields must stay non-private for this to
 * compile. injectMembers calls get() once on each provider per call. The static inject methods
 * each set a single field from the provider they are given.
 */
package com.belveria.school.record.ui.home;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.dbg.common.service.speech.SpeechService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomeViewModel> viewModelProvider;

  private final Provider<ShareDataLocal> dataLocalProvider;

  private final Provider<SpeechService> speechServiceProvider;

  public HomeFragment_MembersInjector(Provider<HomeViewModel> viewModelProvider,
      Provider<ShareDataLocal> dataLocalProvider,
      Provider<SpeechService> speechServiceProvider) {
    this.viewModelProvider = viewModelProvider;
    this.dataLocalProvider = dataLocalProvider;
    this.speechServiceProvider = speechServiceProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomeViewModel> viewModelProvider,
      Provider<ShareDataLocal> dataLocalProvider,
      Provider<SpeechService> speechServiceProvider) {
    return new HomeFragment_MembersInjector(viewModelProvider, dataLocalProvider, speechServiceProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null fragment fails with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.dataLocal = dataLocalProvider.get();
    instance.speechService = speechServiceProvider.get();
  }

  public static void injectViewModel(HomeFragment instance,
      Provider<HomeViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectDataLocal(HomeFragment instance,
      Provider<ShareDataLocal> dataLocalProvider) {
    instance.dataLocal = dataLocalProvider.get();
  }

  public static void injectSpeechService(HomeFragment instance,
      Provider<SpeechService> speechServiceProvider) {
    instance.speechService = speechServiceProvider.get();
  }
}
