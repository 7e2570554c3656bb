/*
 * Factory that produces a MessageApiClient by resolving a ProxyFactory and a MessageApiClientImpl
 * from their providers and passing both to the module's provideMessageApiClient. get() delegates
 * to the static provideInstance. The static entry points let callers that hold a module or
 * resolved values skip the instance. The factory caches nothing, so each get() calls the module
 * method again.
 */
package com.evtetec.pelretia.message_center.di;

import com.evtetec.pelretia.message_center.service.business.MessageApiClient;
import com.evtetec.pelretia.message_center.service.business.MessageApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageCenterModule_ProvideMessageApiClientFactory implements Factory<MessageApiClient> {
  private final MessageCenterModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<MessageApiClientImpl> messageApiClientImplProvider;

  public MessageCenterModule_ProvideMessageApiClientFactory(MessageCenterModule module,
                                                            Provider<ProxyFactory> proxyFactoryProvider,
                                                            Provider<MessageApiClientImpl> messageApiClientImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.messageApiClientImplProvider = messageApiClientImplProvider;
  }

  @Override
  public MessageApiClient get() {
    return provideInstance(module, proxyFactoryProvider, messageApiClientImplProvider);
  }

  public static MessageApiClient provideInstance(MessageCenterModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MessageApiClientImpl> messageApiClientImplProvider) {
    // Both providers are resolved on every call, the ProxyFactory first and then the
    // implementation.
    return proxyProvideMessageApiClient(module, proxyFactoryProvider.get(), messageApiClientImplProvider.get());
  }

  public static MessageCenterModule_ProvideMessageApiClientFactory create(MessageCenterModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MessageApiClientImpl> messageApiClientImplProvider) {
    // Only stores the arguments; nothing is resolved until get() is called.
    return new MessageCenterModule_ProvideMessageApiClientFactory(module, proxyFactoryProvider, messageApiClientImplProvider);
  }

  public static MessageApiClient proxyProvideMessageApiClient(MessageCenterModule instance,
      ProxyFactory proxyFactory, MessageApiClientImpl messageApiClientImpl) {
    // A null proxy from the module is rejected here with NullPointerException carrying this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideMessageApiClient(proxyFactory, messageApiClientImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
