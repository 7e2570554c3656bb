/*
 * Builds PushManagerImpl objects for Dagger from a Context provider and a PushApiClient provider.
 * get delegates to the static provideInstance, which pulls one value from each provider per call
 * and hands both to the constructor. create builds the factory from providers, while
 * newPushManagerImpl skips providers when the caller already has both values.
 */
package com.evtetec.pelretia.shdr.push_lib.manager;

import android.content.Context;

import com.evtetec.pelretia.shdr.push_services.business.PushApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushManagerImpl_Factory implements Factory<PushManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<PushApiClient> pushApiClientProvider;

  public PushManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<PushApiClient> pushApiClientProvider) {
    this.contextProvider = contextProvider;
    this.pushApiClientProvider = pushApiClientProvider;
  }

  @Override
  public PushManagerImpl get() {
    return provideInstance(contextProvider, pushApiClientProvider);
  }

  public static PushManagerImpl provideInstance(Provider<Context> contextProvider,
      Provider<PushApiClient> pushApiClientProvider) {
    // Every call yields a new PushManagerImpl, because nothing is stored in this factory.
    return new PushManagerImpl(contextProvider.get(), pushApiClientProvider.get());
  }

  public static PushManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<PushApiClient> pushApiClientProvider) {
    return new PushManagerImpl_Factory(contextProvider, pushApiClientProvider);
  }

  public static PushManagerImpl newPushManagerImpl(Context context, PushApiClient pushApiClient) {
    return new PushManagerImpl(context, pushApiClient);
  }
}
