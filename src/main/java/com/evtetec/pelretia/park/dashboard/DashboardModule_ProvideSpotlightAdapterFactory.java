/*
 * Turns DashboardModule.provideSpotlightAdapter into a Factory of DelegateAdapter. Each get() asks
 * the stored provider for a SpotlightDelegateAdapter, passes it to the module method, and checks
 * the result for null before returning it. Nothing is cached between calls.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.SpotlightDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideSpotlightAdapterFactory implements Factory<DelegateAdapter> {
  private DashboardModule module;

  /**
   * Stored rather than resolved, so constructing the factory does not ask for a spotlight adapter.
   */
  private Provider<SpotlightDelegateAdapter> spotlightDelegateAdapterProvider;

  public DashboardModule_ProvideSpotlightAdapterFactory(
      DashboardModule module, Provider<SpotlightDelegateAdapter> spotlightDelegateAdapterProvider) {
    this.module = module;
    this.spotlightDelegateAdapterProvider = spotlightDelegateAdapterProvider;
  }

  /**
   * Same effect as the constructor; neither argument is checked, so nulls show up only when get()
   * runs.
   */
  public static DashboardModule_ProvideSpotlightAdapterFactory create(
      DashboardModule module, Provider<SpotlightDelegateAdapter> spotlightDelegateAdapterProvider) {
    return new DashboardModule_ProvideSpotlightAdapterFactory(
        module, spotlightDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, spotlightDelegateAdapterProvider);
  }

  /**
   * Usable without a factory instance; calling it twice resolves the provider twice.
   */
  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<SpotlightDelegateAdapter> spotlightDelegateAdapterProvider) {
    return proxyProvideSpotlightAdapter(module, spotlightDelegateAdapterProvider.get());
  }

  public static DelegateAdapter proxyProvideSpotlightAdapter(
      DashboardModule instance, SpotlightDelegateAdapter spotlightDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideSpotlightAdapter(spotlightDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
