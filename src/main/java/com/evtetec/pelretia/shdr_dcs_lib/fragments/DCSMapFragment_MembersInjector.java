/*
 * Fills the DCSManager field of a DCSMapFragment. injectMembers takes one instance from the held
 * provider on each call and passes it to the static setter, which other code can also call
 * directly with its own manager.
 */
package com.evtetec.pelretia.shdr_dcs_lib.fragments;

import com.evtetec.pelretia.shdr_dcs_lib.manager.DCSManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DCSMapFragment_MembersInjector implements MembersInjector<DCSMapFragment> {
  private final Provider<DCSManager> dcsManagerProvider;

  public DCSMapFragment_MembersInjector(Provider<DCSManager> dcsManagerProvider) {
    this.dcsManagerProvider = dcsManagerProvider;
  }

  @Override
  public void injectMembers(DCSMapFragment instance) {
    injectDCSManager(instance, dcsManagerProvider.get());
  }

  public static void injectDCSManager(DCSMapFragment instance, DCSManager DCSManager) {
    // Writes straight into the fragment's field with no null check, so the field must be visible
    // from this package and a null manager is stored as given.
    instance.DCSManager = DCSManager;
  }
}
