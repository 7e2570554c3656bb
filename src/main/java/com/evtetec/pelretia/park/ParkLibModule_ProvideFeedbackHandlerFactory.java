/*
 * Creates the FeedbackHandler from an Android Context through
 * ParkLibModule.provideFeedbackHandler; the analytics listener factory takes this handler
 * alongside the feedback configuration.
 */
package com.evtetec.pelretia.park;

import android.content.Context;

import com.evtetec.pelretia.park.analytics.FeedbackHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideFeedbackHandlerFactory implements Factory<FeedbackHandler> {
  private final ParkLibModule module;
  private final Provider<Context> contextProvider;

  public ParkLibModule_ProvideFeedbackHandlerFactory(ParkLibModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedbackHandler get() {
    return provideInstance(module, contextProvider);
  }

  public static FeedbackHandler provideInstance(ParkLibModule module, Provider<Context> contextProvider) {
    // The Context provider is called on every get(), so each request passes the module whatever
    // Context that provider supplies at that moment.
    return proxyProvideFeedbackHandler(module, contextProvider.get());
  }

  public static ParkLibModule_ProvideFeedbackHandlerFactory create(ParkLibModule module, Provider<Context> contextProvider) {
    return new ParkLibModule_ProvideFeedbackHandlerFactory(module, contextProvider);
  }

  public static FeedbackHandler proxyProvideFeedbackHandler(ParkLibModule instance, Context context) {
    // A null handler from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFeedbackHandler(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
