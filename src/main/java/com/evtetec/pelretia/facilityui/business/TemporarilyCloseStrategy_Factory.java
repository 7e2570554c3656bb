/*
 * Builds TemporarilyCloseStrategy instances for injection. get() calls provideInstance, which asks
 * the Context provider for a context each time and constructs a fresh strategy.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemporarilyCloseStrategy_Factory implements Factory<TemporarilyCloseStrategy> {
  private final Provider<Context> contextProvider;

  public TemporarilyCloseStrategy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TemporarilyCloseStrategy get() {
    return provideInstance(contextProvider);
  }

  public static TemporarilyCloseStrategy provideInstance(Provider<Context> contextProvider) {
    return new TemporarilyCloseStrategy(contextProvider.get());
  }

  /**
   * create only stores the provider, and no Context is requested until get() runs.
   */
  public static TemporarilyCloseStrategy_Factory create(Provider<Context> contextProvider) {
    return new TemporarilyCloseStrategy_Factory(contextProvider);
  }
}
