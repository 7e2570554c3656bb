/*
 * Supplies a DelegateAdapter by handing a SubtitleDelegateAdapter from its provider to
 * DashboardModule.provideSubtitleAdapter and rejecting a null result. get() delegates to the
 * static provideInstance, which resolves the provider and then calls the proxy.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.SubtitleDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideSubtitleAdapterFactory implements Factory<DelegateAdapter> {
  private DashboardModule module;

  /**
   * Resolved afresh on each get(); whether calls return the same object depends on what the
   * provider gives.
   */
  private Provider<SubtitleDelegateAdapter> subtitleDelegateAdapterProvider;

  public DashboardModule_ProvideSubtitleAdapterFactory(
      DashboardModule module, Provider<SubtitleDelegateAdapter> subtitleDelegateAdapterProvider) {
    this.module = module;
    this.subtitleDelegateAdapterProvider = subtitleDelegateAdapterProvider;
  }

  public static DashboardModule_ProvideSubtitleAdapterFactory create(
      DashboardModule module, Provider<SubtitleDelegateAdapter> subtitleDelegateAdapterProvider) {
    return new DashboardModule_ProvideSubtitleAdapterFactory(
        module, subtitleDelegateAdapterProvider);
  }

  /**
   * Uses the same static path as external callers, so the instance and static routes cannot
   * diverge.
   */
  @Override
  public DelegateAdapter get() {
    return provideInstance(module, subtitleDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<SubtitleDelegateAdapter> subtitleDelegateAdapterProvider) {
    return proxyProvideSubtitleAdapter(module, subtitleDelegateAdapterProvider.get());
  }

  /**
   * checkNotNull passes the module's non-null result through unchanged and throws
   * NullPointerException with the message below for null.
   */
  public static DelegateAdapter proxyProvideSubtitleAdapter(
      DashboardModule instance, SubtitleDelegateAdapter subtitleDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideSubtitleAdapter(subtitleDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
