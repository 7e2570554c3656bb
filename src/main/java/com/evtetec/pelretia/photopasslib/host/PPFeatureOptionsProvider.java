/*
 * Keeps one PhotoPass-enabled flag in memory and publishes it on the Otto bus. The flag is seeded
 * from SharedPreferences when the provider is built. A successful remote config response
 * overwrites the flag and persists it, while a failed one still re-posts the last known value.
 * Callers can ask for the current value at any time with fetchPhotoPassConfiguration.
 */
package com.evtetec.pelretia.photopasslib.host;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * This class provides some feature configuration
 */
public final class PPFeatureOptionsProvider {
    /**
     * Must be assigned before any PhotoPassConfiguration is created, because that inner class
     * reads it in its constructor.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Whether PhotoPass is enabled, initialized from the last persisted remote config value.
     */
    public class PhotoPassConfiguration {
        public boolean isPhotoPassEnabled;

        public PhotoPassConfiguration() {
            this.isPhotoPassEnabled = sharedPreferences.getBoolean(PHOTOPASS_ENABLED_KEY, false);
        }
    }

    private static final String PHOTOPASS_ENABLED_KEY = "photopass_enabled_key";

    private PhotoPassConfiguration photoPassConfiguration;
    private Bus bus;

    @Inject
    public PPFeatureOptionsProvider(final Context context, final SharedPreferences sharedPreferences, final Bus bus) {
        this.bus = bus;
        this.sharedPreferences = sharedPreferences;
        // Runs after sharedPreferences is assigned, since the inner constructor reads it and would
        // otherwise hit a null reference.
        this.photoPassConfiguration = new PhotoPassConfiguration();
        // Registering here lets onRemoteConfig receive responses for the provider's whole
        // lifetime.
        this.bus.register(this);
    }

    public void fetchPhotoPassConfiguration() {
        bus.post(photoPassConfiguration);
    }

    @Subscribe
    public void onRemoteConfig(ResponseEvent<RemoteConfig> remoteConfigResponse) {
        DLog.v("Event fired: %s", remoteConfigResponse.getClass());
        // Otto matches subscribers by the raw ResponseEvent class, so this handler can get events
        // with other payloads; the check skips them and null payloads.
        if (remoteConfigResponse.getPayload() instanceof RemoteConfig) {
            if(remoteConfigResponse.isSuccess()) {
                RemoteConfig remoteConfig = remoteConfigResponse.getPayload();
                RemoteConfig.Values values = remoteConfig.getValues();
                photoPassConfiguration.isPhotoPassEnabled = values.isEnablePhotoPass();
                sharedPreferences.edit().putBoolean(PHOTOPASS_ENABLED_KEY, photoPassConfiguration.isPhotoPassEnabled).apply();
            }
            // Posts the same mutable instance every time, so earlier receivers see later changes
            // to it.
            bus.post(photoPassConfiguration);
        }
    }
}
