/*
 * Supplies ProfileManager by handing a ProxyFactory and a ProfileManagerImpl, both pulled from
 * providers on each get(), to ProfileUIModule.provideProfileManager. The static provideInstance
 * and proxy methods hold the work, so get() is a thin wrapper over them. The module's return value
 * is checked for null before it is handed out.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileUIModule_ProvideProfileManagerFactory implements Factory<ProfileManager> {
  private final ProfileUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<ProfileManagerImpl> profileManagerProvider;

  public ProfileUIModule_ProvideProfileManagerFactory(ProfileUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ProfileManagerImpl> profileManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ProfileManager get() {
    return provideInstance(module, proxyFactoryProvider, profileManagerProvider);
  }

  public static ProfileManager provideInstance(ProfileUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ProfileManagerImpl> profileManagerProvider) {
    // Fresh lookups happen on every call; reuse of the ProxyFactory or ProfileManagerImpl depends
    // only on how their providers are scoped.
    return proxyProvideProfileManager(module, proxyFactoryProvider.get(), profileManagerProvider.get());
  }

  public static ProfileUIModule_ProvideProfileManagerFactory create(ProfileUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ProfileManagerImpl> profileManagerProvider) {
    return new ProfileUIModule_ProvideProfileManagerFactory(module, proxyFactoryProvider, profileManagerProvider);
  }

  public static ProfileManager proxyProvideProfileManager(ProfileUIModule instance,
      ProxyFactory proxyFactory, ProfileManagerImpl profileManager) {
    // A module method that returns null fails here with a NullPointerException instead of passing
    // null to the caller.
    return Preconditions.checkNotNull(instance.provideProfileManager(proxyFactory, profileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
