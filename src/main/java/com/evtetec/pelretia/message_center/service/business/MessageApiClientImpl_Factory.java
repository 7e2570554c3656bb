package com.evtetec.pelretia.message_center.service.business;

import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory Factory} for creating
 * {@link com.evtetec.pelretia.message_center.service.business.MessageApiClientImpl MessageApiClientImpl} instances. 
 */

public final class MessageApiClientImpl_Factory implements Factory<MessageApiClientImpl> {
  /**
   * The factory holds providers rather than instances, so dependencies are resolved on each get.
   */
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<CommonsEnvironment> environmentProvider;

  public MessageApiClientImpl_Factory(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<CommonsEnvironment> environmentProvider) {
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.environmentProvider = environmentProvider;
  }

  /**
   * Every call builds a new MessageApiClientImpl. Sharing of instances is left to the providers
   * behind it.
   */
  @Override
  public MessageApiClientImpl get() {
    return provideInstance(oAuthApiClientProvider, environmentProvider);
  }

  /**
   * This is static, so a caller holding providers can build an instance without creating a
   * factory.
   */
  public static MessageApiClientImpl provideInstance(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<CommonsEnvironment> environmentProvider) {
    return new MessageApiClientImpl(oAuthApiClientProvider.get(), environmentProvider.get());
  }

  public static MessageApiClientImpl_Factory create(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<CommonsEnvironment> environmentProvider) {
    return new MessageApiClientImpl_Factory(oAuthApiClientProvider, environmentProvider);
  }
}
