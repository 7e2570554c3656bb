/*
 * Supplies InclementWeatherRefundDelegateAdapter instances to Dagger from seven providers:
 * context, time source, locale, navigation entries provider, geolocation helper, ACP utilities and
 * authentication manager. The factory stores only the providers. get() forwards them to
 * provideInstance, which resolves each one and calls the adapter constructor, so every call
 * returns a new adapter. create wraps providers into a factory, and the new-prefixed static method
 * builds an adapter from values that are already resolved.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.shdr.support_lib.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InclementWeatherRefundDelegateAdapter_Factory implements Factory<InclementWeatherRefundDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DisneyLocale> localeProvider;

  /**
   * A Dagger provider whose value is the NavigationEntriesProvider object itself; calling get()
   * here yields that object, not any navigation entry.
   */
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<GeoLocationUtil> geoLocationUtilProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public InclementWeatherRefundDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<DisneyLocale> localeProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.localeProvider = localeProvider;
    this.navigationEntriesProvider = navigationEntriesProvider;
    this.geoLocationUtilProvider = geoLocationUtilProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * Builds a new adapter on each call. Any sharing of the underlying dependencies comes from how
   * they are bound, not from this factory.
   */
  @Override
  public InclementWeatherRefundDelegateAdapter get() {
    return provideInstance(contextProvider, timeProvider, localeProvider, navigationEntriesProvider,
        geoLocationUtilProvider, acpUtilsProvider, authenticationManagerProvider);
  }

  public static InclementWeatherRefundDelegateAdapter provideInstance(
      Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<DisneyLocale> localeProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    // Resolved in the constructor's argument order: context, time, locale, navigation entries
    // provider, geolocation, ACP utilities, authentication manager. All seven types differ, so a
    // reordering mistake fails to compile.
    return new InclementWeatherRefundDelegateAdapter(contextProvider.get(), timeProvider.get(), localeProvider.get(),
        navigationEntriesProvider.get(), geoLocationUtilProvider.get(), acpUtilsProvider.get(),
        authenticationManagerProvider.get());
  }

  public static InclementWeatherRefundDelegateAdapter_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<DisneyLocale> localeProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new InclementWeatherRefundDelegateAdapter_Factory(contextProvider, timeProvider, localeProvider,
        navigationEntriesProvider, geoLocationUtilProvider, acpUtilsProvider, authenticationManagerProvider);
  }

  /**
   * Here the parameter named localeProvider is the resolved locale value, not a Dagger provider,
   * unlike the field with the same name.
   */
  public static InclementWeatherRefundDelegateAdapter newInclementWeatherRefundDelegateAdapter(Context context,
      Time time, DisneyLocale localeProvider, NavigationEntriesProvider navigationEntriesProvider,
      GeoLocationUtil geoLocationUtil, ACPUtils acpUtils, AuthenticationManager authenticationManager) {
    return new InclementWeatherRefundDelegateAdapter(context, time, localeProvider, navigationEntriesProvider,
        geoLocationUtil, acpUtils, authenticationManager);
  }
}
