/*
 * Decides whether ticket sales are allowed for the user's country by checking a single country
 * code against the ticket-sales geolocation configuration.
 */
package com.evtetec.pelretia.park.dashboard.utils;

import android.content.Context;

import com.evtetec.pelretia.commons.monitor.GeoCoderTask;
import com.evtetec.pelretia.park.TicketSalesGeolocationConfiguration;
import com.google.common.base.Strings;

import java.util.Locale;

public class CountryRestriction {

    private TicketSalesGeolocationConfiguration ticketSalesGeolocationConfiguration;
    private Locale originalDeviceLocale;
    private Context context;

    public CountryRestriction(Context context,
                              TicketSalesGeolocationConfiguration ticketSalesGeolocationConfiguration,
                              Locale originalDeviceLocale) {
        this.context = context;
        this.ticketSalesGeolocationConfiguration = ticketSalesGeolocationConfiguration;
        this.originalDeviceLocale = originalDeviceLocale;
    }

    /**
     * Prefers the country code saved by GeoCoderTask and falls back only when that is null or
     * empty, using the three-letter ISO code of the locale given at construction, so en_US gives
     * "USA". Both kinds of code go through the same configuration check.
     */
    public boolean inWhiteList() {
        String geocoderCountryCode = GeoCoderTask.getSavedGeocoderCountryCode(context);
        if (!Strings.isNullOrEmpty(geocoderCountryCode)) {
            return ticketSalesGeolocationConfiguration.isTicketSalesAllowedInCountryCode(geocoderCountryCode);
        }
        return ticketSalesGeolocationConfiguration.isTicketSalesAllowedInCountryCode(originalDeviceLocale.getISO3Country());
    }

}
