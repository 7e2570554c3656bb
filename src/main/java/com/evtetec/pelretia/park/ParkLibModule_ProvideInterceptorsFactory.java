/*
 * Supplies an HttpApiClient.InterceptorFactory by passing the module a Settings object and a
 * locale, each read from its provider, and returning what the module builds. get() goes through
 * provideInstance and then the proxy method, which calls the module and throws on a null result.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideInterceptorsFactory implements Factory<HttpApiClient.InterceptorFactory> {
  private final ParkLibModule module;

  /**
   * The module receives these settings with an unknown type argument, so it can only use members
   * whose types do not depend on that argument.
   */
  private final Provider<Settings<?>> settingsProvider;

  private final Provider<DisneyLocale> localeProvider;

  public ParkLibModule_ProvideInterceptorsFactory(ParkLibModule module,
      Provider<Settings<?>> settingsProvider, Provider<DisneyLocale> localeProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public HttpApiClient.InterceptorFactory get() {
    return provideInstance(module, settingsProvider, localeProvider);
  }

  public static HttpApiClient.InterceptorFactory provideInstance(ParkLibModule module,
      Provider<Settings<?>> settingsProvider, Provider<DisneyLocale> localeProvider) {
    // Settings is read before the locale, and both are fetched again on every call.
    return proxyProvideInterceptors(module, settingsProvider.get(), localeProvider.get());
  }

  public static ParkLibModule_ProvideInterceptorsFactory create(ParkLibModule module,
      Provider<Settings<?>> settingsProvider, Provider<DisneyLocale> localeProvider) {
    return new ParkLibModule_ProvideInterceptorsFactory(module, settingsProvider, localeProvider);
  }

  public static HttpApiClient.InterceptorFactory proxyProvideInterceptors(ParkLibModule instance,
      Settings<?> settings, DisneyLocale disneyLocale) {
    return Preconditions.checkNotNull(instance.provideInterceptors(settings, disneyLocale), "Cannot return null from a non-@Nullable @Provides method");
  }
}
