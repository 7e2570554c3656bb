/*
 * Turns DashboardModule.provideAboutAndPrivacyAdapter into a DelegateAdapter source. get() draws
 * an AboutAndPrivacyDelegateAdapter from the stored provider, passes it with the stored module to
 * that method, and refuses a null result. The static create, provideInstance and proxy methods
 * expose the same steps without needing an instance.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.AboutAndPrivacyDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideAboutAndPrivacyAdapterFactory implements Factory<DelegateAdapter> {
  private DashboardModule module;

  /**
   * Consulted only inside get(), never in the constructor, so building the factory creates no
   * adapter; each get() asks it again, and no result is cached here.
   */
  private Provider<AboutAndPrivacyDelegateAdapter> aboutAndPrivacyDelegateAdapterProvider;

  public DashboardModule_ProvideAboutAndPrivacyAdapterFactory(
      DashboardModule module,
      Provider<AboutAndPrivacyDelegateAdapter> aboutAndPrivacyDelegateAdapterProvider) {
    this.module = module;
    this.aboutAndPrivacyDelegateAdapterProvider = aboutAndPrivacyDelegateAdapterProvider;
  }

  public static DashboardModule_ProvideAboutAndPrivacyAdapterFactory create(
      DashboardModule module,
      Provider<AboutAndPrivacyDelegateAdapter> aboutAndPrivacyDelegateAdapterProvider) {
    return new DashboardModule_ProvideAboutAndPrivacyAdapterFactory(
        module, aboutAndPrivacyDelegateAdapterProvider);
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, aboutAndPrivacyDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      DashboardModule module, Provider<AboutAndPrivacyDelegateAdapter> aboutAndPrivacyDelegateAdapterProvider) {
    return proxyProvideAboutAndPrivacyAdapter(
        module, aboutAndPrivacyDelegateAdapterProvider.get());
  }

  /**
   * Preconditions.checkNotNull hands back the module's result when it is non-null and otherwise
   * throws NullPointerException with the quoted message, so no caller of get() ever sees null.
   */
  public static DelegateAdapter proxyProvideAboutAndPrivacyAdapter(
      DashboardModule instance, AboutAndPrivacyDelegateAdapter aboutAndPrivacyDelegateAdapter) {
    return Preconditions.checkNotNull(
        instance.provideAboutAndPrivacyAdapter(aboutAndPrivacyDelegateAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
