/*
 * Supplies ProfileManagerAsyncApiCalls to the dependency graph by delegating to
 * ProfileUIModule.provideProfileManagerAsyncApiCalls. Each get() resolves a ProxyFactory and a
 * ProfileManagerAsyncApiCallsImpl from its two providers and passes them, with the module, to the
 * static proxy method. That method rejects a null result before it is handed out. create() and the
 * static methods let callers build the factory, or obtain an instance, without holding a factory
 * object.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.profile_ui.manager.ProfileManagerAsyncApiCalls;
import com.evtetec.pelretia.profile_ui.manager.ProfileManagerAsyncApiCallsImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory implements Factory<ProfileManagerAsyncApiCalls> {
  /**
   * The module whose provide method decides what is actually returned; every get() goes through
   * this same instance.
   */
  private final ProfileUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<ProfileManagerAsyncApiCallsImpl> profileManagerAsyncApiCallsProvider;

  public ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory(ProfileUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ProfileManagerAsyncApiCallsImpl> profileManagerAsyncApiCallsProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.profileManagerAsyncApiCallsProvider = profileManagerAsyncApiCallsProvider;
  }

  @Override
  public ProfileManagerAsyncApiCalls get() {
    return provideInstance(module, proxyFactoryProvider, profileManagerAsyncApiCallsProvider);
  }

  public static ProfileManagerAsyncApiCalls provideInstance(ProfileUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ProfileManagerAsyncApiCallsImpl> profileManagerAsyncApiCallsProvider) {
    // Both providers are asked on every call, so whether the ProxyFactory or the implementation is
    // shared depends on how those providers are scoped. Java evaluates arguments left to right, so
    // the proxy factory is resolved first.
    return proxyProvideProfileManagerAsyncApiCalls(module, proxyFactoryProvider.get(), profileManagerAsyncApiCallsProvider.get());
  }

  public static ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory create(
      ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ProfileManagerAsyncApiCallsImpl> profileManagerAsyncApiCallsProvider) {
    return new ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory(module, proxyFactoryProvider, profileManagerAsyncApiCallsProvider);
  }

  public static ProfileManagerAsyncApiCalls proxyProvideProfileManagerAsyncApiCalls(
      ProfileUIModule instance, ProxyFactory proxyFactory,
      ProfileManagerAsyncApiCallsImpl profileManagerAsyncApiCalls) {
    // A null from the module method throws a NullPointerException carrying this message, so null
    // never enters the graph.
    return Preconditions.checkNotNull(instance.provideProfileManagerAsyncApiCalls(proxyFactory, profileManagerAsyncApiCalls), "Cannot return null from a non-@Nullable @Provides method");
  }
}
