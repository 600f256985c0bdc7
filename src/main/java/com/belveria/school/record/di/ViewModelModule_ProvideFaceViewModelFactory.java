/*
 * Supplies a FaceViewModel by resolving a FaceRepository provider and passing it to
 * ViewModelModule.provideFaceViewModel. Nothing is cached here, so each get() yields a new view
 * model.
 */
package com.belveria.school.record.di;

import com.belveria.school.record.repository.FaceRepository;
import com.belveria.school.record.ui.face.FaceViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideFaceViewModelFactory
    implements Factory<FaceViewModel> {
  private final ViewModelModule module;

  private final Provider<FaceRepository> repositoryProvider;

  public ViewModelModule_ProvideFaceViewModelFactory(
      ViewModelModule module, Provider<FaceRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * A null from the module throws NullPointerException with the message instead of being returned.
   */
  @Override
  public FaceViewModel get() {
    return Preconditions.checkNotNull(
        module.provideFaceViewModel(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FaceViewModel> create(
      ViewModelModule module, Provider<FaceRepository> repositoryProvider) {
    return new ViewModelModule_ProvideFaceViewModelFactory(module, repositoryProvider);
  }

  public static FaceViewModel proxyProvideFaceViewModel(
      ViewModelModule instance, FaceRepository repository) {
    // Bypasses the providers and the null check, calling the module with a repository the caller
    // already holds.
    return instance.provideFaceViewModel(repository);
  }
}
