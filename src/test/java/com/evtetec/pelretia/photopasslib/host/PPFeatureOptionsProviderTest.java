/*
 * Checks PPFeatureOptionsProvider, which posts a PhotoPassConfiguration on the Otto bus when
 * fetched and after each remote config answer. PhotoPass turns on from an answer without an
 * exception whose values hold enablePhotoPass true. A failed answer, or one without the key,
 * leaves it off. The flag is saved in the "pp" preferences, so a later provider starts from it.
 * The subscriber registered in setUp records each posted isPhotoPassEnabled in order.
 */
package com.evtetec.pelretia.photopasslib.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PPFeatureOptionsProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = context.getSharedPreferences("pp", Context.MODE_PRIVATE);
    /**
     * ThreadEnforcer.ANY lets the provider post from whatever thread calls it.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY);
    private final List<Boolean> posted = new ArrayList<>();

    @Before
    public void setUp() {
        // The subscriber is an anonymous object; Otto finds its @Subscribe method by the event
        // type.
        bus.register(new Object() {
            @Subscribe
            public void onConfiguration(PPFeatureOptionsProvider.PhotoPassConfiguration configuration) {
                posted.add(configuration.isPhotoPassEnabled);
            }
        });
    }

    /**
     * The failed case keeps the same result but adds an exception, so failure is judged by the
     * exception, not by a missing result.
     */
    private static ResponseEvent<RemoteConfig> config(String valuesJson, boolean success) {
        ResponseEvent<RemoteConfig> event = new ResponseEvent<>();
        RemoteConfig remoteConfig = new Gson().fromJson("{\"values\":" + valuesJson + "}", RemoteConfig.class);
        if (success) {
            event.setResult(remoteConfig);
        } else {
            event.setResult(remoteConfig);
            event.setException(new RuntimeException("stale"));
        }
        return event;
    }

    @Test
    public void remoteFlagIsKeptAndRemembered() {
        PPFeatureOptionsProvider provider = new PPFeatureOptionsProvider(context, preferences, bus);
        // Nothing is stored yet, so the first post is false.
        provider.fetchPhotoPassConfiguration();

        provider.onRemoteConfig(config("{\"enablePhotoPass\":true}", true));

        assertEquals(List.of(false, true), posted);
        // A new provider on the same preferences posts the saved true as the third event.
        new PPFeatureOptionsProvider(context, preferences, bus).fetchPhotoPassConfiguration();
        assertTrue(posted.get(2));
    }

    @Test
    public void failedOrMissingFlagsLeaveItOff() {
        PPFeatureOptionsProvider provider = new PPFeatureOptionsProvider(context, preferences, bus);

        // No fetch happens here, so both posts come from the answers: a failed one despite its
        // true flag, and a successful one without the key.
        provider.onRemoteConfig(config("{\"enablePhotoPass\":true}", false));
        provider.onRemoteConfig(config("{}", true));

        assertEquals(List.of(false, false), posted);
        assertFalse(preferences.getBoolean("photopass_enabled_key", false));
    }
}
