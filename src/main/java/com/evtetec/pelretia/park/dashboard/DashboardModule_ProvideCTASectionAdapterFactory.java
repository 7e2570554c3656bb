/*
 * Supplies a DelegateAdapter for the CTA section. Each get() fetches a CTADelegateAdapter from the
 * provider, passes it through DashboardModule.provideCTASectionAdapter, and throws instead of
 * returning null. Static entry points let code build the factory or call the module method
 * directly.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.CTADelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideCTASectionAdapterFactory implements Factory<DelegateAdapter> {
  private DashboardModule module;

  private Provider<CTADelegateAdapter> ctaDelegateAdapterProvider;

  public DashboardModule_ProvideCTASectionAdapterFactory(
      DashboardModule module, Provider<CTADelegateAdapter> ctaDelegateAdapterProvider) {
    this.module = module;
    this.ctaDelegateAdapterProvider = ctaDelegateAdapterProvider;
  }

  /**
   * Equivalent to calling the constructor with the same two arguments; neither argument is
   * checked.
   */
  public static DashboardModule_ProvideCTASectionAdapterFactory create(
      DashboardModule module, Provider<CTADelegateAdapter> ctaDelegateAdapterProvider) {
    return new DashboardModule_ProvideCTASectionAdapterFactory(module, ctaDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, ctaDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<CTADelegateAdapter> ctaDelegateAdapterProvider) {
    return proxyProvideCTASectionAdapter(module, ctaDelegateAdapterProvider.get());
  }

  /**
   * Since the module method returns its argument unchanged, the result is the very adapter passed
   * in; a null argument would reach checkNotNull and throw there.
   */
  public static DelegateAdapter proxyProvideCTASectionAdapter(
      DashboardModule instance, CTADelegateAdapter ctaDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideCTASectionAdapter(ctaDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
