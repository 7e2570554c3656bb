/*
 * Builds a DelegateAdapter from a PopularExperienceDelegateAdapter by way of
 * DashboardModule.provideExperienceAdapter. get() passes the stored module and provider to
 * provideInstance, which resolves the provider and calls the proxy; the proxy runs the module
 * method and rejects null. No step caches anything, so each get() repeats the whole chain.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.PopularExperienceDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideExperienceAdapterFactory implements Factory<DelegateAdapter> {
  private DashboardModule module;

  /**
   * The type here is PopularExperienceDelegateAdapter while the module method is named
   * provideExperienceAdapter; the parameter type, not the name, links the two.
   */
  private Provider<PopularExperienceDelegateAdapter> popularExperienceDelegateAdapterProvider;

  public DashboardModule_ProvideExperienceAdapterFactory(
      DashboardModule module,
      Provider<PopularExperienceDelegateAdapter> popularExperienceDelegateAdapterProvider) {
    this.module = module;
    this.popularExperienceDelegateAdapterProvider = popularExperienceDelegateAdapterProvider;
  }

  public static DashboardModule_ProvideExperienceAdapterFactory create(
      DashboardModule module,
      Provider<PopularExperienceDelegateAdapter> popularExperienceDelegateAdapterProvider) {
    return new DashboardModule_ProvideExperienceAdapterFactory(
        module, popularExperienceDelegateAdapterProvider);
  }

  /**
   * Every call resolves the provider anew, so two calls give the same object only if the provider
   * itself returns the same one.
   */
  @Override
  public DelegateAdapter get() {
    return provideInstance(module, popularExperienceDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      DashboardModule module,
      Provider<PopularExperienceDelegateAdapter> popularExperienceDelegateAdapterProvider) {
    return proxyProvideExperienceAdapter(module, popularExperienceDelegateAdapterProvider.get());
  }

  public static DelegateAdapter proxyProvideExperienceAdapter(
      DashboardModule instance, PopularExperienceDelegateAdapter popularExperienceDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideExperienceAdapter(popularExperienceDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
