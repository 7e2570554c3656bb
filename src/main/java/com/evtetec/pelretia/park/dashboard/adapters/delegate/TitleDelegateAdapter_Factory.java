/*
 * Builds TitleDelegateAdapter objects from a single Context Provider; create() stores it, and
 * get() resolves it through provideInstance.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TitleDelegateAdapter_Factory implements Factory<TitleDelegateAdapter> {
  private final Provider<Context> contextProvider;

  public TitleDelegateAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TitleDelegateAdapter get() {
    // Builds a fresh adapter per call.
    return provideInstance(contextProvider);
  }

  public static TitleDelegateAdapter provideInstance(Provider<Context> contextProvider) {
    // The Context is requested from the provider at this point, not when the factory is created.
    return new TitleDelegateAdapter(contextProvider.get());
  }

  public static TitleDelegateAdapter_Factory create(Provider<Context> contextProvider) {
    return new TitleDelegateAdapter_Factory(contextProvider);
  }

  public static TitleDelegateAdapter newTitleDelegateAdapter(Context context) {
    // Uses a Context the caller already holds.
    return new TitleDelegateAdapter(context);
  }
}
