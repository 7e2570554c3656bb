/*
 * Produces the GuestPhotoApiClient by fetching a ProxyFactory and a GuestPhotoApiClientImpl from
 * their providers and handing both to the module, which returns the proxied client. The instance
 * method get() delegates to the static provideInstance, and create() builds the factory from a
 * module and the two providers. The factory keeps no instance of its own, so each get() call
 * resolves both providers and calls the module anew.
 */
package com.evtetec.pelretia.guestphotolib.di;

import com.evtetec.pelretia.guestphotolib.services.GuestPhotoApiClient;
import com.evtetec.pelretia.guestphotolib.services.GuestPhotoApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GuestPhotoUIModule_ProvideGuestPhotoApiClientFactory implements Factory<GuestPhotoApiClient> {
  private final GuestPhotoUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<GuestPhotoApiClientImpl> guestPhotoApiClientProvider;

  public GuestPhotoUIModule_ProvideGuestPhotoApiClientFactory(GuestPhotoUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<GuestPhotoApiClientImpl> guestPhotoApiClientProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.guestPhotoApiClientProvider = guestPhotoApiClientProvider;
  }

  @Override
  public GuestPhotoApiClient get() {  
    return provideInstance(module, proxyFactoryProvider, guestPhotoApiClientProvider);
  }

  public static GuestPhotoApiClient provideInstance(GuestPhotoUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<GuestPhotoApiClientImpl> guestPhotoApiClientProvider) {  
    // The ProxyFactory provider is resolved before the implementation provider, following the
    // argument order.
    return proxyProvideGuestPhotoApiClient(module, proxyFactoryProvider.get(), guestPhotoApiClientProvider.get());
  }

  public static GuestPhotoUIModule_ProvideGuestPhotoApiClientFactory create(GuestPhotoUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<GuestPhotoApiClientImpl> guestPhotoApiClientProvider) {  
    return new GuestPhotoUIModule_ProvideGuestPhotoApiClientFactory(module, proxyFactoryProvider, guestPhotoApiClientProvider);
  }

  public static GuestPhotoApiClient proxyProvideGuestPhotoApiClient(GuestPhotoUIModule instance, ProxyFactory proxyFactory, GuestPhotoApiClientImpl guestPhotoApiClient) {  
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideGuestPhotoApiClient(proxyFactory, guestPhotoApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
