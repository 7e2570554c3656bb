/*
 * Supplies HarmonyManagerImpl instances to the dependency-injection graph. Each get() pulls a
 * HarmonyApiClient from the provider and builds a new manager; nothing is cached here.
 */
package com.evtetec.pelretia.harmony_ui.service.manager;

import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HarmonyManagerImpl_Factory implements Factory<HarmonyManagerImpl> {
  private final Provider<HarmonyApiClient> apiClientProvider;

  public HarmonyManagerImpl_Factory(Provider<HarmonyApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public HarmonyManagerImpl get() {
    return provideInstance(apiClientProvider);
  }

  public static HarmonyManagerImpl provideInstance(Provider<HarmonyApiClient> apiClientProvider) {
    // The provider is asked on every call, so whether managers share one client depends on how
    // that provider is scoped.
    return new HarmonyManagerImpl(apiClientProvider.get());
  }

  public static HarmonyManagerImpl_Factory create(Provider<HarmonyApiClient> apiClientProvider) {
    return new HarmonyManagerImpl_Factory(apiClientProvider);
  }
}
