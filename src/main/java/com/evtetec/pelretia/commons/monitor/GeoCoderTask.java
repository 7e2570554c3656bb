package com.evtetec.pelretia.commons.monitor;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the country of the device's last known location and saves its ISO 3166 two-letter
 * code. A missing location, geocoder or answer keeps the code saved before.
 */
public class GeoCoderTask extends AsyncTask<Void, Void, String> {

    static final String GEOCODER_COUNTRY_CODE_KEY = "geocoder_country_code";

    private final Context context;
    private final LocationMonitor locationMonitor;

    public GeoCoderTask(Context context, LocationMonitor locationMonitor) {
        this.context = context;
        this.locationMonitor = locationMonitor;
    }

    /**
     * The code saved by the last successful lookup, or null when none succeeded yet.
     */
    public static String getSavedGeocoderCountryCode(Context context) {
        return SharedPreferenceUtility.getString(context, GEOCODER_COUNTRY_CODE_KEY, null);
    }

    @Override
    protected String doInBackground(Void... params) {
        Location location = locationMonitor.getLastKnownLocation(true);
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getCountryCode();
            }
        } catch (IOException | IllegalArgumentException e) {
            DLog.e(e, "Geocoder lookup failed");
        }
        return null;
    }

    @Override
    protected void onPostExecute(String countryCode) {
        if (!Strings.isNullOrEmpty(countryCode)) {
            SharedPreferenceUtility.putString(context, GEOCODER_COUNTRY_CODE_KEY, countryCode);
        }
    }
}
