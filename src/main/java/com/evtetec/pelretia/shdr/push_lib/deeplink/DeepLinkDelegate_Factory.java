/*
 * Builds DeepLinkDelegate objects from a JPushConfig provider. Every get call constructs a new
 * delegate, so any sharing comes from the scope that wraps this factory.
 */
package com.evtetec.pelretia.shdr.push_lib.deeplink;

import com.evtetec.pelretia.shdr.push_lib.JPushConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkDelegate_Factory implements Factory<DeepLinkDelegate> {
  private final Provider<JPushConfig> jPushConfigProvider;

  public DeepLinkDelegate_Factory(Provider<JPushConfig> jPushConfigProvider) {  
    assert jPushConfigProvider != null;
    this.jPushConfigProvider = jPushConfigProvider;
  }

  @Override
  public DeepLinkDelegate get() {  
    // The config is read from the provider on each call, not when the factory is constructed.
    return new DeepLinkDelegate(jPushConfigProvider.get());
  }

  public static Factory<DeepLinkDelegate> create(Provider<JPushConfig> jPushConfigProvider) {  
      return new DeepLinkDelegate_Factory(jPushConfigProvider);
  }
}
