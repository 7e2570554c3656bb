/*
 * Supplies a DelegateAdapter for the loader entry. get() takes a LoaderDelegateAdapter from the
 * provider, runs it through DashboardModule.provideLoaderAdapter, and throws rather than return
 * null. The module and provider are fixed at construction and used on every call.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LoaderDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideLoaderAdapterFactory implements Factory<DelegateAdapter> {
  private DashboardModule module;

  private Provider<LoaderDelegateAdapter> loaderDelegateAdapterProvider;

  public DashboardModule_ProvideLoaderAdapterFactory(
      DashboardModule module, Provider<LoaderDelegateAdapter> loaderDelegateAdapterProvider) {
    this.module = module;
    this.loaderDelegateAdapterProvider = loaderDelegateAdapterProvider;
  }

  public static DashboardModule_ProvideLoaderAdapterFactory create(
      DashboardModule module, Provider<LoaderDelegateAdapter> loaderDelegateAdapterProvider) {
    return new DashboardModule_ProvideLoaderAdapterFactory(module, loaderDelegateAdapterProvider);
  }

  /**
   * Holds no result between calls; each call repeats the provider lookup, the module call and the
   * null check.
   */
  @Override
  public DelegateAdapter get() {
    return provideInstance(module, loaderDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<LoaderDelegateAdapter> loaderDelegateAdapterProvider) {
    return proxyProvideLoaderAdapter(module, loaderDelegateAdapterProvider.get());
  }

  /**
   * Because the module method returns its argument, this yields the loader adapter itself, and
   * NullPointerException only if that adapter was null.
   */
  public static DelegateAdapter proxyProvideLoaderAdapter(
      DashboardModule instance, LoaderDelegateAdapter loaderDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideLoaderAdapter(loaderDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
