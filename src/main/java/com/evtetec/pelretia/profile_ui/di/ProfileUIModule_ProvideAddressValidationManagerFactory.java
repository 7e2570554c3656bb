/*
 * Produces AddressValidationManager values for the injector: the constructor or create stores the
 * module and two providers, and each get call obtains a ProxyFactory and an
 * AddressValidationManagerImpl, passes them to ProfileUIModule.provideAddressValidationManager,
 * and checks the result. The work goes from get to provideInstance, which resolves the providers,
 * and then to proxyProvideAddressValidationManager, which calls the module and throws a
 * NullPointerException if the module returns null.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManager;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileUIModule_ProvideAddressValidationManagerFactory
        implements Factory<AddressValidationManager> {
  private final ProfileUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<AddressValidationManagerImpl> addressValidationManagerProvider;

  public ProfileUIModule_ProvideAddressValidationManagerFactory(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<AddressValidationManagerImpl> addressValidationManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.addressValidationManagerProvider = addressValidationManagerProvider;
  }

  @Override
  public AddressValidationManager get() {
    return provideInstance(
            module, proxyFactoryProvider, addressValidationManagerProvider);
  }

  public static AddressValidationManager provideInstance(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<AddressValidationManagerImpl> addressValidationManagerProvider) {
    // Provider.get is called on each input before the module method runs, so a failure in either
    // provider surfaces here before any proxy is made.
    return proxyProvideAddressValidationManager(
            module, proxyFactoryProvider.get(), addressValidationManagerProvider.get());
  }

  public static ProfileUIModule_ProvideAddressValidationManagerFactory create(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<AddressValidationManagerImpl> addressValidationManagerProvider) {
    return new ProfileUIModule_ProvideAddressValidationManagerFactory(
            module, proxyFactoryProvider, addressValidationManagerProvider);
  }

  /**
   * Exposed so callers holding concrete instances can reach the module method with the same
   * non-null rule the factory applies.
   */
  public static AddressValidationManager proxyProvideAddressValidationManager(
          ProfileUIModule instance,
          ProxyFactory proxyFactory,
          AddressValidationManagerImpl addressValidationManagerImpl) {
    return Preconditions.checkNotNull(
            instance.provideAddressValidationManager(proxyFactory, addressValidationManagerImpl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
