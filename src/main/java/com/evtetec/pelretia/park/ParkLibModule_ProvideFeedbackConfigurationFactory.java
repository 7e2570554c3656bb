/*
 * Produces the FeedbackConfig by giving an Android Context and a Gson instance to
 * ParkLibModule.provideFeedbackConfiguration. The resulting configuration is one of the inputs the
 * analytics listener factory resolves on each of its own get() calls.
 */
package com.evtetec.pelretia.park;

import android.content.Context;

import com.evtetec.pelretia.park.analytics.FeedbackConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideFeedbackConfigurationFactory implements Factory<FeedbackConfig> {
  private final ParkLibModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Gson> gsonProvider;

  public ParkLibModule_ProvideFeedbackConfigurationFactory(ParkLibModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FeedbackConfig get() {
    return provideInstance(module, contextProvider, gsonProvider);
  }

  public static FeedbackConfig provideInstance(ParkLibModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    // The Context is resolved before the Gson instance. Both are fetched again on every get(),
    // because this class keeps no reference to a built configuration.
    return proxyProvideFeedbackConfiguration(module, contextProvider.get(), gsonProvider.get());
  }

  public static ParkLibModule_ProvideFeedbackConfigurationFactory create(ParkLibModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new ParkLibModule_ProvideFeedbackConfigurationFactory(module, contextProvider, gsonProvider);
  }

  public static FeedbackConfig proxyProvideFeedbackConfiguration(ParkLibModule instance, Context context, Gson gson) {
    // Rejects a null configuration with a NullPointerException rather than returning it.
    return Preconditions.checkNotNull(instance.provideFeedbackConfiguration(context, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
