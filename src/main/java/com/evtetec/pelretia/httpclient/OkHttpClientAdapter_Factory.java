/*
 * Dagger factory that builds OkHttpClientAdapter instances from a provider of OkHttpClient;
 * create() wraps the provider, and get() delegates to provideInstance.
 */
package com.evtetec.pelretia.httpclient;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OkHttpClientAdapter_Factory implements Factory<OkHttpClientAdapter> {
  private final Provider<OkHttpClient> clientProvider;

  public OkHttpClientAdapter_Factory(Provider<OkHttpClient> clientProvider) {  
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClientAdapter get() {  
    return provideInstance(clientProvider);
  }

  public static OkHttpClientAdapter provideInstance(Provider<OkHttpClient> clientProvider) {
    // Each call asks the provider for a client and builds a new adapter, and this factory caches
    // nothing.
    return new OkHttpClientAdapter(clientProvider.get());
  }

  public static OkHttpClientAdapter_Factory create(Provider<OkHttpClient> clientProvider) {
    return new OkHttpClientAdapter_Factory(clientProvider);
  }
}
