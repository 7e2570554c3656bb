/*
 * Dagger Factory that builds a new DeepLinkDelegate from the current DeeplinkConfig each time get
 * is called.
 */
package com.evtetec.pelretia.shdr.deeplink.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkDelegate_Factory implements Factory<DeepLinkDelegate> {
  private final Provider<DeeplinkConfig> deeplinkConfigProvider;

  public DeepLinkDelegate_Factory(final Provider<DeeplinkConfig> deeplinkConfigProvider) {
    this.deeplinkConfigProvider = deeplinkConfigProvider;
  }

  @Override
  public DeepLinkDelegate get() {
    // deeplinkConfigProvider.get() is called on each request, so the config is read when the
    // delegate is made, not when the factory is created.
    return provideInstance(deeplinkConfigProvider);
  }

  public static DeepLinkDelegate provideInstance(final Provider<DeeplinkConfig> deeplinkConfigProvider) {
    return new DeepLinkDelegate(deeplinkConfigProvider.get());
  }

  public static DeepLinkDelegate_Factory create(
      final Provider<DeeplinkConfig> deeplinkConfigProvider) {
    return new DeepLinkDelegate_Factory(deeplinkConfigProvider);
  }
}
