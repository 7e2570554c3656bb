/*
 * Wraps DashboardModule.provideLicenseDelegateAdapter as a Factory of DelegateAdapter. A
 * LicenseDelegateAdapter is pulled from the stored provider on each get() and handed to the module
 * method, and the result is returned only if it is non-null. Static methods repeat these steps for
 * callers that hold no factory instance.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LicenseDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideLicenseDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private DashboardModule module;

  /**
   * Read at call time instead of being stored as a resolved adapter, so creating this factory does
   * not request a license adapter.
   */
  private Provider<LicenseDelegateAdapter> licenseDelegateAdapterProvider;

  public DashboardModule_ProvideLicenseDelegateAdapterFactory(
      DashboardModule module, Provider<LicenseDelegateAdapter> licenseDelegateAdapterProvider) {
    this.module = module;
    this.licenseDelegateAdapterProvider = licenseDelegateAdapterProvider;
  }

  public static DashboardModule_ProvideLicenseDelegateAdapterFactory create(
      DashboardModule module, Provider<LicenseDelegateAdapter> licenseDelegateAdapterProvider) {
    return new DashboardModule_ProvideLicenseDelegateAdapterFactory(
        module, licenseDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, licenseDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<LicenseDelegateAdapter> licenseDelegateAdapterProvider) {
    // The provider is resolved before the module call, so a provider failure surfaces here
    // unchanged.
    return proxyProvideLicenseDelegateAdapter(module, licenseDelegateAdapterProvider.get());
  }

  public static DelegateAdapter proxyProvideLicenseDelegateAdapter(
      DashboardModule instance, LicenseDelegateAdapter licenseDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideLicenseDelegateAdapter(licenseDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
