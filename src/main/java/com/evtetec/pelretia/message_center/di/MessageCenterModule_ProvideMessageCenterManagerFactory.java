/*
 * Factory that produces a MessageCenterManager by resolving a ProxyFactory and a
 * MessageCenterManagerImpl from their providers and passing both to the module's
 * provideMessageCenterManager. get() goes through the static provideInstance, and
 * proxyProvideMessageCenterManager makes the module call and checks its result. Nothing is cached
 * here, so repeated get() calls repeat the whole chain unless a caller holds on to the result.
 */
package com.evtetec.pelretia.message_center.di;

import com.evtetec.pelretia.message_center.service.manager.MessageCenterManager;
import com.evtetec.pelretia.message_center.service.manager.MessageCenterManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageCenterModule_ProvideMessageCenterManagerFactory implements Factory<MessageCenterManager> {
  private final MessageCenterModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<MessageCenterManagerImpl> messageCenterManagerImplProvider;

  public MessageCenterModule_ProvideMessageCenterManagerFactory(MessageCenterModule module,
                                                                Provider<ProxyFactory> proxyFactoryProvider,
                                                                Provider<MessageCenterManagerImpl> messageCenterManagerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.messageCenterManagerImplProvider = messageCenterManagerImplProvider;
  }

  @Override
  public MessageCenterManager get() {
    return provideInstance(module, proxyFactoryProvider, messageCenterManagerImplProvider);
  }

  public static MessageCenterManager provideInstance(MessageCenterModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MessageCenterManagerImpl> messageCenterManagerImplProvider) {
    // Both providers are resolved on every call, the ProxyFactory first and then the
    // implementation.
    return proxyProvideMessageCenterManager(module, proxyFactoryProvider.get(), messageCenterManagerImplProvider.get());
  }

  public static MessageCenterModule_ProvideMessageCenterManagerFactory create(MessageCenterModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MessageCenterManagerImpl> messageCenterManagerImplProvider) {
    // Only stores the module and the providers; no provider or module method runs until get() is
    // called.
    return new MessageCenterModule_ProvideMessageCenterManagerFactory(module, proxyFactoryProvider, messageCenterManagerImplProvider);
  }

  public static MessageCenterManager proxyProvideMessageCenterManager(MessageCenterModule instance,
      ProxyFactory proxyFactory, MessageCenterManagerImpl messageCenterManagerImpl) {
    // A null result from the module method throws NullPointerException with this message instead
    // of being returned.
    return Preconditions.checkNotNull(instance.provideMessageCenterManager(proxyFactory, messageCenterManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
