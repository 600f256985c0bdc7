/*
 * Supplies a HomeViewModel from four providers (camera service, home repository, scan service and
 * local data store) via ViewModelModule.provideHomeView. Each get() resolves all four providers
 * again and builds a new view model.
 */
package com.belveria.school.record.di;

import com.belveria.dbg.common.hardware.scan.WangScanService;
import com.belveria.dbg.common.repository.sharedpreferences.ShareDataLocal;
import com.belveria.school.record.repository.HomeRepository;
import com.belveria.school.record.service.CameraService;
import com.belveria.school.record.ui.home.HomeViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideHomeViewFactory
    implements Factory<HomeViewModel> {
  private final ViewModelModule module;

  /**
   * Provider of the CameraService; it is passed first to provideHomeView.
   */
  private final Provider<CameraService> serviceProvider;

  private final Provider<HomeRepository> repositoryProvider;

  private final Provider<WangScanService> wangScanServiceProvider;

  private final Provider<ShareDataLocal> shareDataLocalProvider;

  public ViewModelModule_ProvideHomeViewFactory(
      ViewModelModule module,
      Provider<CameraService> serviceProvider,
      Provider<HomeRepository> repositoryProvider,
      Provider<WangScanService> wangScanServiceProvider,
      Provider<ShareDataLocal> shareDataLocalProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.wangScanServiceProvider = wangScanServiceProvider;
    this.shareDataLocalProvider = shareDataLocalProvider;
  }

  /**
   * Providers are queried in the order camera, repository, scanner, local data. With the
   * component's cameraService(), the camera argument would be a new object each time.
   */
  @Override
  public HomeViewModel get() {
    return Preconditions.checkNotNull(
        module.provideHomeView(
            serviceProvider.get(),
            repositoryProvider.get(),
            wangScanServiceProvider.get(),
            shareDataLocalProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static constructor helper taking the module and four providers in the same order as the
   * constructor.
   */
  public static Factory<HomeViewModel> create(
      ViewModelModule module,
      Provider<CameraService> serviceProvider,
      Provider<HomeRepository> repositoryProvider,
      Provider<WangScanService> wangScanServiceProvider,
      Provider<ShareDataLocal> shareDataLocalProvider) {
    return new ViewModelModule_ProvideHomeViewFactory(
        module, serviceProvider, repositoryProvider, wangScanServiceProvider, shareDataLocalProvider);
  }

  /**
   * Direct module call with already-resolved values, skipping both provider lookup and the null
   * check.
   */
  public static HomeViewModel proxyProvideHomeView(
      ViewModelModule instance,
      CameraService service,
      HomeRepository repository,
      WangScanService wangScanService,
      ShareDataLocal shareDataLocal) {
    return instance.provideHomeView(service, repository, wangScanService, shareDataLocal);
  }
}
