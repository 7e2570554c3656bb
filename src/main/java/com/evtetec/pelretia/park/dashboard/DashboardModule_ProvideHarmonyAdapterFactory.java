/*
 * Supplies a DelegateAdapter by passing a HarmonyDelegateAdapter from its provider through
 * DashboardModule.provideHarmonyAdapter and checking the result for null. The instance get() and
 * the static provideInstance share one path, and create mirrors the constructor.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.HarmonyDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The two fields are set once in the constructor and never reassigned, though they are not
 * declared final.
 */
public final class DashboardModule_ProvideHarmonyAdapterFactory implements Factory<DelegateAdapter> {
  private DashboardModule module;

  private Provider<HarmonyDelegateAdapter> harmonyDelegateAdapterProvider;

  public DashboardModule_ProvideHarmonyAdapterFactory(
      DashboardModule module, Provider<HarmonyDelegateAdapter> harmonyDelegateAdapterProvider) {
    this.module = module;
    this.harmonyDelegateAdapterProvider = harmonyDelegateAdapterProvider;
  }

  public static DashboardModule_ProvideHarmonyAdapterFactory create(
      DashboardModule module, Provider<HarmonyDelegateAdapter> harmonyDelegateAdapterProvider) {
    return new DashboardModule_ProvideHarmonyAdapterFactory(module, harmonyDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, harmonyDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<HarmonyDelegateAdapter> harmonyDelegateAdapterProvider) {
    return proxyProvideHarmonyAdapter(module, harmonyDelegateAdapterProvider.get());
  }

  /**
   * checkNotNull returns the module's result as is when present; a null result raises
   * NullPointerException carrying the message below instead of reaching the caller.
   */
  public static DelegateAdapter proxyProvideHarmonyAdapter(
      DashboardModule instance, HarmonyDelegateAdapter harmonyDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideHarmonyAdapter(harmonyDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
