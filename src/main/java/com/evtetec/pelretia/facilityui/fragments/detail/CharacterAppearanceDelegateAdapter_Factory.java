/*
 * Supplies CharacterAppearanceDelegateAdapter instances to dependency injection. It keeps a
 * Context provider and a Time provider. Each get() asks both providers for a value and constructs
 * a new adapter, so no instance is cached here. create() is the static way to wrap the two
 * providers in a factory.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CharacterAppearanceDelegateAdapter_Factory
    implements Factory<CharacterAppearanceDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public CharacterAppearanceDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public CharacterAppearanceDelegateAdapter get() {
    return provideInstance(contextProvider, timeProvider);
  }

  /**
   * Can be called without a factory instance; both providers are resolved at call time, once per
   * adapter built.
   */
  public static CharacterAppearanceDelegateAdapter provideInstance(
      Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new CharacterAppearanceDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  public static CharacterAppearanceDelegateAdapter_Factory create(
      Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new CharacterAppearanceDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
