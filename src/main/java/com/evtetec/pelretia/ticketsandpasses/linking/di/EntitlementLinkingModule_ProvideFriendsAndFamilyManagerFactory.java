/*
 * Dagger factory that supplies a FriendsAndFamilyManager by calling the module's
 * provideFriendsAndFamilyManager with a ProxyFactory and a FriendsAndFamilyManagerImpl. create
 * stores the module and both providers. get() forwards to provideInstance, which resolves both
 * providers at call time and passes the values to proxyProvideFriendsAndFamilyManager, and that
 * method rejects a null result. Whether callers share one manager depends on the providers and
 * scope around this factory, because the factory itself keeps no instance.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideFriendsAndFamilyManagerFactory implements Factory<FriendsAndFamilyManager> {
  private final EntitlementLinkingModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<FriendsAndFamilyManagerImpl> friendsAndFamilyManagerProvider;

  public EntitlementLinkingModule_ProvideFriendsAndFamilyManagerFactory(EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendsAndFamilyManagerImpl> friendsAndFamilyManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.friendsAndFamilyManagerProvider = friendsAndFamilyManagerProvider;
  }

  @Override 
  public FriendsAndFamilyManager get() {
    // Nothing is cached here: every call resolves both providers again and invokes the module
    // method again.
    return provideInstance(module, proxyFactoryProvider, friendsAndFamilyManagerProvider);
  }

  public static FriendsAndFamilyManager provideInstance(EntitlementLinkingModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FriendsAndFamilyManagerImpl> friendsAndFamilyManagerProvider) {
    // Providers are resolved in parameter order, ProxyFactory first, before the module method
    // runs.
    return proxyProvideFriendsAndFamilyManager(module, proxyFactoryProvider.get(), friendsAndFamilyManagerProvider.get());
  }

  public static EntitlementLinkingModule_ProvideFriendsAndFamilyManagerFactory create(EntitlementLinkingModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FriendsAndFamilyManagerImpl> friendsAndFamilyManagerProvider) {
    return new EntitlementLinkingModule_ProvideFriendsAndFamilyManagerFactory(module, proxyFactoryProvider, friendsAndFamilyManagerProvider);
  }

  public static FriendsAndFamilyManager proxyProvideFriendsAndFamilyManager(EntitlementLinkingModule instance, ProxyFactory proxyFactory, FriendsAndFamilyManagerImpl friendsAndFamilyManager) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so this binding can never yield null.
    return Preconditions.checkNotNull(instance.provideFriendsAndFamilyManager(proxyFactory, friendsAndFamilyManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
