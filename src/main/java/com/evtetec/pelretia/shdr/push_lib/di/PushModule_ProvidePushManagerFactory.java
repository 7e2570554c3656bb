/*
 * Supplies a PushManager by reading a Context and a PushApiClient from their providers and calling
 * PushModule.providePushManager with them. The module and providers are fixed at construction
 * through the constructor or create. Every get repeats the whole path, so caching depends on how
 * this factory is wrapped. A null manager from the module fails with an exception rather than
 * being returned.
 */
package com.evtetec.pelretia.shdr.push_lib.di;

import android.content.Context;

import com.evtetec.pelretia.shdr.push_lib.manager.PushManager;
import com.evtetec.pelretia.shdr.push_services.business.PushApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushModule_ProvidePushManagerFactory implements Factory<PushManager> {
  private final PushModule module;
  private final Provider<Context> contextProvider;
  private final Provider<PushApiClient> pushApiClientProvider;

  public PushModule_ProvidePushManagerFactory(PushModule module, Provider<Context> contextProvider, Provider<PushApiClient> pushApiClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pushApiClientProvider = pushApiClientProvider;
  }

  @Override
  public PushManager get() {
    return provideInstance(module, contextProvider, pushApiClientProvider);
  }

  public static PushManager provideInstance(PushModule module, Provider<Context> contextProvider, Provider<PushApiClient> pushApiClientProvider) {
    // The Context provider is read before the PushApiClient provider.
    return proxyProvidePushManager(module, contextProvider.get(), pushApiClientProvider.get());
  }

  public static PushModule_ProvidePushManagerFactory create(PushModule module, Provider<Context> contextProvider, Provider<PushApiClient> pushApiClientProvider) {
    return new PushModule_ProvidePushManagerFactory(module, contextProvider, pushApiClientProvider);
  }

  public static PushManager proxyProvidePushManager(PushModule instance, Context context, PushApiClient pushApiClient) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.providePushManager(context, pushApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
