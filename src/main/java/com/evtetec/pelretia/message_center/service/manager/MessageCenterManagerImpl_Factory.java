package com.evtetec.pelretia.message_center.service.manager;

import com.evtetec.pelretia.message_center.service.business.MessageApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory Factory} for creating
 * {@link com.evtetec.pelretia.message_center.service.manager.MessageCenterManagerImpl MessageCenterManagerImpl} instances. 
 */

public final class MessageCenterManagerImpl_Factory implements Factory<MessageCenterManagerImpl> {
  /**
   * The provider is kept, so the API client is looked up on each get and not when the factory is
   * created.
   */
  private final Provider<MessageApiClient> apiClientProvider;

  public MessageCenterManagerImpl_Factory(Provider<MessageApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Returns a new manager per call. create is the static entry point for building the factory
   * itself.
   */
  @Override
  public MessageCenterManagerImpl get() {
    return provideInstance(apiClientProvider);
  }

  public static MessageCenterManagerImpl provideInstance(
      Provider<MessageApiClient> apiClientProvider) {
    return new MessageCenterManagerImpl(apiClientProvider.get());
  }

  public static MessageCenterManagerImpl_Factory create(
      Provider<MessageApiClient> apiClientProvider) {
    return new MessageCenterManagerImpl_Factory(apiClientProvider);
  }
}
