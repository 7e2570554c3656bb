/*
 * Turns a GuestPhotoUIModule plus providers for ProxyFactory and GuestPhotoManagerImpl into
 * GuestPhotoManager instances. get() forwards to provideInstance, which resolves both providers
 * and passes the results to provideGuestPhotoManager, whose return value is the proxied manager.
 * Nothing is cached here, so each get() call runs the module method again.
 */
package com.evtetec.pelretia.guestphotolib.di;

import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManager;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GuestPhotoUIModule_ProvideGuestPhotoManagerFactory implements Factory<GuestPhotoManager> {
  private final GuestPhotoUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<GuestPhotoManagerImpl> guestPhotoManagerProvider;

  public GuestPhotoUIModule_ProvideGuestPhotoManagerFactory(GuestPhotoUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<GuestPhotoManagerImpl> guestPhotoManagerProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.guestPhotoManagerProvider = guestPhotoManagerProvider;
  }

  @Override
  public GuestPhotoManager get() {  
    return provideInstance(module, proxyFactoryProvider, guestPhotoManagerProvider);
  }

  public static GuestPhotoManager provideInstance(GuestPhotoUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<GuestPhotoManagerImpl> guestPhotoManagerProvider) {  
    // Both providers are asked for values on every call, and the implementation handed to
    // createProxy is whatever that provider returns at that moment.
    return proxyProvideGuestPhotoManager(module, proxyFactoryProvider.get(), guestPhotoManagerProvider.get());
  }

  public static GuestPhotoUIModule_ProvideGuestPhotoManagerFactory create(GuestPhotoUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<GuestPhotoManagerImpl> guestPhotoManagerProvider) {  
    return new GuestPhotoUIModule_ProvideGuestPhotoManagerFactory(module, proxyFactoryProvider, guestPhotoManagerProvider);
  }

  public static GuestPhotoManager proxyProvideGuestPhotoManager(GuestPhotoUIModule instance, ProxyFactory proxyFactory, GuestPhotoManagerImpl guestPhotoManager) {  
    // Rejects a null module result with a NullPointerException using this message.
    return Preconditions.checkNotNull(instance.provideGuestPhotoManager(proxyFactory, guestPhotoManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
