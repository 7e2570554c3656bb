/*
 * Dagger factory that builds a new HttpUrlCustomConnectionClientAdapter on each get call, using
 * the OkHttpClient the provider returns at that moment.
 */
package com.evtetec.pelretia.park.httpclient;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpUrlCustomConnectionClientAdapter_Factory implements Factory<HttpUrlCustomConnectionClientAdapter> {
   private final Provider<OkHttpClient> clientProvider;

   public HttpUrlCustomConnectionClientAdapter_Factory(Provider<OkHttpClient> clientProvider) {
      this.clientProvider = clientProvider;
   }

   @Override
   public HttpUrlCustomConnectionClientAdapter get() {
      return provideInstance(clientProvider);
   }

   /**
    * Static path usable without a factory instance. Each call asks the provider for a client and
    * constructs a fresh adapter, with no caching.
    */
   public static HttpUrlCustomConnectionClientAdapter provideInstance(Provider<OkHttpClient> clientProvider) {
      return new HttpUrlCustomConnectionClientAdapter(clientProvider.get());
   }

   public static HttpUrlCustomConnectionClientAdapter_Factory create(Provider<OkHttpClient> clientProvider) {
      return new HttpUrlCustomConnectionClientAdapter_Factory(clientProvider);
   }
}
