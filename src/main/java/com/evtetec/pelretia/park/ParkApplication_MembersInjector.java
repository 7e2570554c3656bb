/*
 * Fills the tangramDataRepository field of an existing ParkApplication. injectMembers pulls a
 * repository from the stored provider and hands it to the static setter, which writes the field
 * directly. That field must therefore be non-private and reachable from this package.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.tangram.config.repository.TangramDataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkApplication_MembersInjector implements MembersInjector<ParkApplication> {
  private final Provider<TangramDataRepository> tangramDataRepositoryProvider;

  public ParkApplication_MembersInjector(
      Provider<TangramDataRepository> tangramDataRepositoryProvider) {
    this.tangramDataRepositoryProvider = tangramDataRepositoryProvider;
  }

  public static MembersInjector<ParkApplication> create(
      Provider<TangramDataRepository> tangramDataRepositoryProvider) {
    return new ParkApplication_MembersInjector(tangramDataRepositoryProvider);
  }

  @Override
  public void injectMembers(ParkApplication instance) {
    // A new get() is made on every injection, and calling injectMembers twice overwrites the
    // field.
    injectTangramDataRepository(instance, tangramDataRepositoryProvider.get());
  }

  public static void injectTangramDataRepository(ParkApplication instance,
      TangramDataRepository tangramDataRepository) {
    instance.tangramDataRepository = tangramDataRepository;
  }
}
