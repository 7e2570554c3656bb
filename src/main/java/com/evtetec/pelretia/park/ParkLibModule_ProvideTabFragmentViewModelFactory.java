/*
 * Lets Dagger obtain a ViewModel from ParkLibModule.provideTabFragmentViewModel. get() passes the
 * held module to the static path, and that path can also be called without a factory instance.
 */
package com.evtetec.pelretia.park;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideTabFragmentViewModelFactory implements Factory<ViewModel> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideTabFragmentViewModelFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module);
  }

  public static ViewModel provideInstance(ParkLibModule module) {
    return proxyProvideTabFragmentViewModel(module);
  }

  public static ParkLibModule_ProvideTabFragmentViewModelFactory create(ParkLibModule module) {
    return new ParkLibModule_ProvideTabFragmentViewModelFactory(module);
  }

  public static ViewModel proxyProvideTabFragmentViewModel(ParkLibModule instance) {
    // A null return from the module method becomes a NullPointerException here, so a null
    // ViewModel never reaches its consumer.
    return Preconditions.checkNotNull(
        instance.provideTabFragmentViewModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
