/*
 * Maps the HttpClientAdapter binding onto a HttpUrlConnectionClientAdapter. The concrete adapter
 * comes from its own provider and is handed to ParkLibModule.providesClientAdapter, and the result
 * is checked for null. Each get() calls the provider and the module method once.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.httpclient.HttpClientAdapter;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesClientAdapterFactory implements Factory<HttpClientAdapter> {
  private final ParkLibModule module;

  /**
   * Supplies the concrete adapter. That provider decides whether it returns a new or a shared
   * object; this class does not.
   */
  private final Provider<HttpUrlConnectionClientAdapter> adapterProvider;

  public ParkLibModule_ProvidesClientAdapterFactory(ParkLibModule module,
      Provider<HttpUrlConnectionClientAdapter> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public HttpClientAdapter get() {
    return provideInstance(module, adapterProvider);
  }

  public static HttpClientAdapter provideInstance(ParkLibModule module,
      Provider<HttpUrlConnectionClientAdapter> adapterProvider) {
    return proxyProvidesClientAdapter(module, adapterProvider.get());
  }

  public static ParkLibModule_ProvidesClientAdapterFactory create(ParkLibModule module,
      Provider<HttpUrlConnectionClientAdapter> adapterProvider) {
    return new ParkLibModule_ProvidesClientAdapterFactory(module, adapterProvider);
  }

  public static HttpClientAdapter proxyProvidesClientAdapter(ParkLibModule instance,
      HttpUrlConnectionClientAdapter adapter) {
    // Consumers receive the module's return value, not the argument passed in. A null from the
    // module raises a NullPointerException.
    return Preconditions.checkNotNull(
        instance.providesClientAdapter(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
