/*
 * Dagger members injector for RecordFragment. injectMembers rejects a null fragment with a
 * NullPointerException, then sets viewModel and dataLocal from their providers, calling get() on
 * each one per injection.
 */
package com.belveria.school.record.ui.record;

import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.record.ui.home.HomeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordFragment_MembersInjector implements MembersInjector<RecordFragment> {

  private final Provider<HomeViewModel> viewModelProvider;

  private final Provider<ShareDataLocal> dataLocalProvider;

  public RecordFragment_MembersInjector(
      Provider<HomeViewModel> viewModelProvider, Provider<ShareDataLocal> dataLocalProvider) {
    this.viewModelProvider = viewModelProvider;
    this.dataLocalProvider = dataLocalProvider;
  }

  public static MembersInjector<RecordFragment> create(
      Provider<HomeViewModel> viewModelProvider, Provider<ShareDataLocal> dataLocalProvider) {
    return new RecordFragment_MembersInjector(viewModelProvider, dataLocalProvider);
  }

  @Override
  public void injectMembers(RecordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.dataLocal = dataLocalProvider.get();
  }

  /**
   * Static helpers that each set one field from its provider, for callers that inject fields one
   * at a time; unlike injectMembers, they do no explicit null check on the instance.
   */
  public static void injectViewModel(
      RecordFragment instance, Provider<HomeViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectDataLocal(
      RecordFragment instance, Provider<ShareDataLocal> dataLocalProvider) {
    instance.dataLocal = dataLocalProvider.get();
  }
}
