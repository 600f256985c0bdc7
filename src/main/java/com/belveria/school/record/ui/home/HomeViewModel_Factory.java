/*
 * Builds a HomeViewModel for injection. Each get() call takes one value from each of the four
 * providers, constructs a new view model through its constructor, and then runs the members
 * injector over it before returning it. The static create method only wraps its five arguments in
 * a new factory, and nothing is built until get() is called.
 */
package com.belveria.school.record.ui.home;

import com.belveria.dbg.common.hardware.scan.WangScanService;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.service.CameraService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Applied after construction for any field or method injection the view model declares.
   */
  private final MembersInjector<HomeViewModel> homeViewModelMembersInjector;

  private final Provider<CameraService> serviceProvider;

  private final Provider<HomeRepository> repositoryProvider;

  private final Provider<WangScanService> wangScanServiceProvider;

  private final Provider<ShareDataLocal> shareDataLocalProvider;

  public HomeViewModel_Factory(
      MembersInjector<HomeViewModel> homeViewModelMembersInjector,
      Provider<CameraService> serviceProvider,
      Provider<HomeRepository> repositoryProvider,
      Provider<WangScanService> wangScanServiceProvider,
      Provider<ShareDataLocal> shareDataLocalProvider) {
    this.homeViewModelMembersInjector = homeViewModelMembersInjector;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.wangScanServiceProvider = wangScanServiceProvider;
    this.shareDataLocalProvider = shareDataLocalProvider;
  }

  @Override
  public HomeViewModel get() {
    // Provider values are passed in the constructor's parameter order.
    // MembersInjectors.injectMembers returns the same instance after injecting its members, so
    // callers receive the fully injected object.
    return MembersInjectors.injectMembers(
        homeViewModelMembersInjector,
        new HomeViewModel(
            serviceProvider.get(),
            repositoryProvider.get(),
            wangScanServiceProvider.get(),
            shareDataLocalProvider.get()));
  }

  public static Factory<HomeViewModel> create(
      MembersInjector<HomeViewModel> homeViewModelMembersInjector,
      Provider<CameraService> serviceProvider,
      Provider<HomeRepository> repositoryProvider,
      Provider<WangScanService> wangScanServiceProvider,
      Provider<ShareDataLocal> shareDataLocalProvider) {
    return new HomeViewModel_Factory(
        homeViewModelMembersInjector,
        serviceProvider,
        repositoryProvider,
        wangScanServiceProvider,
        shareDataLocalProvider);
  }
}
