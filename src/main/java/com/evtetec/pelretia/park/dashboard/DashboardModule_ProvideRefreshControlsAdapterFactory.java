/*
 * Supplies a DelegateAdapter by passing a RefreshDelegateAdapter from its provider through
 * DashboardModule.provideRefreshControlsAdapter, with a null check on the way out. Its state is
 * two references set once at construction, and every get() re-runs the lookup and the module call.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.RefreshDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideRefreshControlsAdapterFactory implements Factory<DelegateAdapter> {
  private DashboardModule module;

  /**
   * The class name says RefreshControls, but only this provider's type decides which adapter is
   * fetched.
   */
  private Provider<RefreshDelegateAdapter> refreshDelegateAdapterProvider;

  public DashboardModule_ProvideRefreshControlsAdapterFactory(
      DashboardModule module, Provider<RefreshDelegateAdapter> refreshDelegateAdapterProvider) {
    this.module = module;
    this.refreshDelegateAdapterProvider = refreshDelegateAdapterProvider;
  }

  public static DashboardModule_ProvideRefreshControlsAdapterFactory create(
      DashboardModule module, Provider<RefreshDelegateAdapter> refreshDelegateAdapterProvider) {
    return new DashboardModule_ProvideRefreshControlsAdapterFactory(
        module, refreshDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, refreshDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<RefreshDelegateAdapter> refreshDelegateAdapterProvider) {
    return proxyProvideRefreshControlsAdapter(module, refreshDelegateAdapterProvider.get());
  }

  /**
   * Returns the module's result unchanged when it is non-null; a null result throws
   * NullPointerException with the message shown, so get() never yields null.
   */
  public static DelegateAdapter proxyProvideRefreshControlsAdapter(
      DashboardModule instance, RefreshDelegateAdapter refreshDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideRefreshControlsAdapter(refreshDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
