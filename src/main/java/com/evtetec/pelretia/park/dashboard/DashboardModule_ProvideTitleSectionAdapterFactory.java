/*
 * Produces a DelegateAdapter from a TitleDelegateAdapter via
 * DashboardModule.provideTitleSectionAdapter. Control runs from get() to provideInstance to the
 * proxy: fetch from the provider, call the module method, then check for null.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.TitleDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideTitleSectionAdapterFactory implements Factory<DelegateAdapter> {
  /**
   * Used only by the proxy call; left null, it makes the first get() throw NullPointerException.
   */
  private DashboardModule module;

  private Provider<TitleDelegateAdapter> titleDelegateAdapterProvider;

  public DashboardModule_ProvideTitleSectionAdapterFactory(
      DashboardModule module, Provider<TitleDelegateAdapter> titleDelegateAdapterProvider) {
    this.module = module;
    this.titleDelegateAdapterProvider = titleDelegateAdapterProvider;
  }

  /**
   * Mirrors the constructor, with no argument checks.
   */
  public static DashboardModule_ProvideTitleSectionAdapterFactory create(
      DashboardModule module, Provider<TitleDelegateAdapter> titleDelegateAdapterProvider) {
    return new DashboardModule_ProvideTitleSectionAdapterFactory(
        module, titleDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, titleDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<TitleDelegateAdapter> titleDelegateAdapterProvider) {
    return proxyProvideTitleSectionAdapter(module, titleDelegateAdapterProvider.get());
  }

  /**
   * Since the module method returns its argument, a non-null title adapter comes back as is, and a
   * null one ends in NullPointerException with the message shown.
   */
  public static DelegateAdapter proxyProvideTitleSectionAdapter(
      DashboardModule instance, TitleDelegateAdapter titleDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideTitleSectionAdapter(titleDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
