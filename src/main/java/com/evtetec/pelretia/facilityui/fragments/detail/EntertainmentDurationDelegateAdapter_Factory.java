/*
 * Supplies EntertainmentDurationDelegateAdapter instances to dependency injection. It keeps only a
 * Context provider. Each get() asks the provider for a Context and constructs a new adapter, so
 * nothing is cached. The static create() wraps the provider in a factory.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntertainmentDurationDelegateAdapter_Factory
    implements Factory<EntertainmentDurationDelegateAdapter> {
  private final Provider<Context> contextProvider;

  public EntertainmentDurationDelegateAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EntertainmentDurationDelegateAdapter get() {
    return provideInstance(contextProvider);
  }

  /**
   * Resolves the Context at call time for each adapter built.
   */
  public static EntertainmentDurationDelegateAdapter provideInstance(
      Provider<Context> contextProvider) {
    return new EntertainmentDurationDelegateAdapter(contextProvider.get());
  }

  public static EntertainmentDurationDelegateAdapter_Factory create(
      Provider<Context> contextProvider) {
    return new EntertainmentDurationDelegateAdapter_Factory(contextProvider);
  }
}
