/*
 * Dagger factory that builds an EntitlementLinkingLocalContext from an Android Context and a Gson
 * instance. get() delegates to provideInstance, which pulls both values from their providers on
 * every call and constructs a new object. newEntitlementLinkingLocalContext builds one directly
 * from values the caller already holds.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.mocks;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntitlementLinkingLocalContext_Factory implements Factory<EntitlementLinkingLocalContext> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public EntitlementLinkingLocalContext_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override 
  public EntitlementLinkingLocalContext get() {
    return provideInstance(contextProvider, gsonProvider);
  }

  public static EntitlementLinkingLocalContext provideInstance(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    // A new context object is created per call; only the Context and Gson it receives may be
    // shared, depending on their providers.
    return new EntitlementLinkingLocalContext(contextProvider.get(), gsonProvider.get());
  }

  public static EntitlementLinkingLocalContext_Factory create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new EntitlementLinkingLocalContext_Factory(contextProvider, gsonProvider);
  }

  public static EntitlementLinkingLocalContext newEntitlementLinkingLocalContext(Context context, Gson gson) {
    return new EntitlementLinkingLocalContext(context, gson);
  }
}
