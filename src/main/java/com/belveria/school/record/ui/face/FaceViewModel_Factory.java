/*
 * Builds FaceViewModel instances for injection. Each get call constructs a new view model around a
 * repository taken from the provider, then runs the members injector on it before returning it;
 * create is a static shortcut for the constructor.
 */
package com.belveria.school.record.ui.face;

import com.belveria.school.record.repository.FaceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FaceViewModel_Factory implements Factory<FaceViewModel> {
  private final MembersInjector<FaceViewModel> faceViewModelMembersInjector;

  private final Provider<FaceRepository> repositoryProvider;

  public FaceViewModel_Factory(
      MembersInjector<FaceViewModel> faceViewModelMembersInjector,
      Provider<FaceRepository> repositoryProvider) {
    this.faceViewModelMembersInjector = faceViewModelMembersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FaceViewModel get() {
    // The repository is fetched from its provider on every get call, and the injected instance is
    // returned as the result.
    return MembersInjectors.injectMembers(
        faceViewModelMembersInjector, new FaceViewModel(repositoryProvider.get()));
  }

  public static Factory<FaceViewModel> create(
      MembersInjector<FaceViewModel> faceViewModelMembersInjector,
      Provider<FaceRepository> repositoryProvider) {
    return new FaceViewModel_Factory(faceViewModelMembersInjector, repositoryProvider);
  }
}
