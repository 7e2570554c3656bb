/*
 * Supplies DynamicCountryManager values on demand. It holds the module plus providers for
 * ProxyFactory and DynamicCountryManagerImpl, and each get call resolves both providers and
 * forwards them through proxyProvideDynamicCountryManager to
 * ProfileUIModule.provideDynamicCountryManager. A null from the module makes checkNotNull throw a
 * NullPointerException with the fixed message, so callers never receive null.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.profile_ui.manager.DynamicCountryManager;
import com.evtetec.pelretia.profile_ui.manager.DynamicCountryManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileUIModule_ProvideDynamicCountryManagerFactory
        implements Factory<DynamicCountryManager> {
  private final ProfileUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<DynamicCountryManagerImpl> dynamicCountryManagerImplProvider;

  public ProfileUIModule_ProvideDynamicCountryManagerFactory(
      ProfileUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DynamicCountryManagerImpl> dynamicCountryManagerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.dynamicCountryManagerImplProvider = dynamicCountryManagerImplProvider;
  }

  @Override
  public DynamicCountryManager get() {
    return provideInstance(
        module, proxyFactoryProvider, dynamicCountryManagerImplProvider);
  }

  public static DynamicCountryManager provideInstance(
      ProfileUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DynamicCountryManagerImpl> dynamicCountryManagerImplProvider) {
    // Both providers are queried every time, ProxyFactory first, so a provider that builds new
    // objects yields new inputs for each call.
    return proxyProvideDynamicCountryManager(
        module, proxyFactoryProvider.get(), dynamicCountryManagerImplProvider.get());
  }

  public static ProfileUIModule_ProvideDynamicCountryManagerFactory create(
      ProfileUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DynamicCountryManagerImpl> dynamicCountryManagerImplProvider) {
    return new ProfileUIModule_ProvideDynamicCountryManagerFactory(
        module, proxyFactoryProvider, dynamicCountryManagerImplProvider);
  }

  /**
   * Lets code holding real instances call the module directly while keeping the same null
   * rejection.
   */
  public static DynamicCountryManager proxyProvideDynamicCountryManager(
      ProfileUIModule instance,
      ProxyFactory proxyFactory,
      DynamicCountryManagerImpl dynamicCountryManagerImplInstance) {
    return Preconditions.checkNotNull(
        instance.provideDynamicCountryManager(proxyFactory, dynamicCountryManagerImplInstance),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
