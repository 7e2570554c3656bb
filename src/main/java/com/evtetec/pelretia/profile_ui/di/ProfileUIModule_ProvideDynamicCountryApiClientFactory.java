/*
 * Creates DynamicCountryApiClient instances by resolving a ProxyFactory and a
 * DynamicCountryApiClientImpl from stored providers and handing them to
 * ProfileUIModule.provideDynamicCountryApiClient. Calls run get, then provideInstance, then
 * proxyProvideDynamicCountryApiClient; the last one wraps the module call in
 * Preconditions.checkNotNull, so a null from the module becomes a NullPointerException with the
 * given message. Building the factory through create or the constructor does no work beyond
 * keeping the three references.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.service.business.DynamicCountryApiClient;
import com.evtetec.pelretia.service.business.DynamicCountryApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileUIModule_ProvideDynamicCountryApiClientFactory
        implements Factory<DynamicCountryApiClient> {
  private final ProfileUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<DynamicCountryApiClientImpl> dynamicCountryApiClientImplProvider;

  public ProfileUIModule_ProvideDynamicCountryApiClientFactory(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<DynamicCountryApiClientImpl> dynamicCountryApiClientImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.dynamicCountryApiClientImplProvider = dynamicCountryApiClientImplProvider;
  }

  @Override
  public DynamicCountryApiClient get() {
    return provideInstance(
            module, proxyFactoryProvider, dynamicCountryApiClientImplProvider);
  }

  public static DynamicCountryApiClient provideInstance(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<DynamicCountryApiClientImpl> dynamicCountryApiClientImplProvider) {
    // The ProxyFactory provider is resolved first, then the implementation provider, following
    // Java's left-to-right argument order.
    return proxyProvideDynamicCountryApiClient(
            module, proxyFactoryProvider.get(), dynamicCountryApiClientImplProvider.get());
  }

  public static ProfileUIModule_ProvideDynamicCountryApiClientFactory create(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<DynamicCountryApiClientImpl> dynamicCountryApiClientImplProvider) {
    return new ProfileUIModule_ProvideDynamicCountryApiClientFactory(
            module, proxyFactoryProvider, dynamicCountryApiClientImplProvider);
  }

  /**
   * Static entry point for callers that already have both objects; it still enforces that the
   * module never yields null.
   */
  public static DynamicCountryApiClient proxyProvideDynamicCountryApiClient(
          ProfileUIModule instance,
          ProxyFactory proxyFactory,
          DynamicCountryApiClientImpl dynamicCountryApiClientImplInstance) {
    return Preconditions.checkNotNull(
            instance.provideDynamicCountryApiClient(proxyFactory, dynamicCountryApiClientImplInstance),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
