/*
 * Dagger factory for LoginRepository. It holds the ConsumeApi provider, each get() builds a new
 * repository from that provider's current value, and create is a static shorthand for the
 * constructor.
 */
package com.belveria.school.record.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<ConsumeApi> managerApiProvider;

  public LoginRepository_Factory(Provider<ConsumeApi> managerApiProvider) {
    this.managerApiProvider = managerApiProvider;
  }

  @Override
  public LoginRepository get() {
    return new LoginRepository(managerApiProvider.get());
  }

  public static Factory<LoginRepository> create(Provider<ConsumeApi> managerApiProvider) {
    return new LoginRepository_Factory(managerApiProvider);
  }
}
