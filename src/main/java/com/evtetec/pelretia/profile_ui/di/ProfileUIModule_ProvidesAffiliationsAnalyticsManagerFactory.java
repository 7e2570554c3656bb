/*
 * Supplies the AffiliationsAnalyticsManager binding by delegating to the module's
 * providesAffiliationsAnalyticsManager method. The constructor and create() only store the module
 * and the two providers, so nothing is resolved until get() runs. get() pulls a ProxyFactory and
 * an AffiliationsAnalyticsManagerImpl from their providers on every call. It passes them with the
 * module into the static proxy method, which refuses to hand back a null result.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.profile_ui.manager.AffiliationsAnalyticsManager;
import com.evtetec.pelretia.profile_ui.manager.AffiliationsAnalyticsManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileUIModule_ProvidesAffiliationsAnalyticsManagerFactory implements Factory<AffiliationsAnalyticsManager> {
  private final ProfileUIModule module;

  private final Provider<ProxyFactory> factoryProvider;

  private final Provider<AffiliationsAnalyticsManagerImpl> implProvider;

  public ProfileUIModule_ProvidesAffiliationsAnalyticsManagerFactory(ProfileUIModule module, Provider<ProxyFactory> factoryProvider, Provider<AffiliationsAnalyticsManagerImpl> implProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.implProvider = implProvider;
  }

  @Override
  public AffiliationsAnalyticsManager get() {
    return provideInstance(module, factoryProvider, implProvider);
  }

  /**
   * Both providers are resolved on each call, factoryProvider first and then implProvider, so
   * whether instances are reused depends on those providers rather than on this class.
   */
  public static AffiliationsAnalyticsManager provideInstance(ProfileUIModule module, Provider<ProxyFactory> factoryProvider, Provider<AffiliationsAnalyticsManagerImpl> implProvider) {
    return proxyProvidesAffiliationsAnalyticsManager(module, factoryProvider.get(), implProvider.get());
  }

  public static ProfileUIModule_ProvidesAffiliationsAnalyticsManagerFactory create(ProfileUIModule module, Provider<ProxyFactory> factoryProvider, Provider<AffiliationsAnalyticsManagerImpl> implProvider) {
    return new ProfileUIModule_ProvidesAffiliationsAnalyticsManagerFactory(module, factoryProvider, implProvider);
  }

  public static AffiliationsAnalyticsManager proxyProvidesAffiliationsAnalyticsManager(ProfileUIModule instance, ProxyFactory factory, AffiliationsAnalyticsManagerImpl impl) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null, because the binding is not declared @Nullable.
    return Preconditions.checkNotNull(instance.providesAffiliationsAnalyticsManager(factory, impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
