/*
 * Checks the Settings class through an anonymous subclass that tells Gson the stored map type and
 * copies environments with the locale. The tests read the shipped local environment and its URLs,
 * then change the local address, soft launch flag and log level and check a fresh instance sees
 * them. They also select an unknown environment name and expect a shipped environment to be used
 * instead. Finally they check that getHybridURL picks the soft launch resource only while soft
 * launch is on.
 */
package com.evtetec.pelretia.park.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private Settings<Environment> newSettings() {
        // A new instance per call, so the reload checks read stored state rather than fields of an
        // earlier object.
        return new Settings<Environment>(context, new DisneyLocale("en", "cn")) {
            @Override
            protected Type getMapType() {
                // The TypeToken subclass keeps the generic HashMap<String, Environment> type at
                // run time, which Gson needs to deserialize the stored environments.
                return new TypeToken<HashMap<String, Environment>>() {
                }.getType();
            }

            @Override
            protected Environment createNewEnvironment(Environment environment) {
                // locale is the field the base class holds from its constructor; each environment
                // handed in is copied with it.
                return new Environment(environment, locale);
            }
        };
    }

    @Test
    public void shippedEnvironmentPointsAtTheConfiguredLocalAddress() {
        Settings<Environment> settings = newSettings();

        Environment environment = settings.getEnvironment();

        assertEquals("local", settings.getEnvironmentName());
        assertEquals("http://127.0.0.1:8765", environment.getServiceBaseUrl());
        assertEquals("http://127.0.0.1:8765/authorization", environment.getAuthzServiceUrl());
        assertEquals("http://127.0.0.1:8765", environment.getDomain());
        assertEquals("http://127.0.0.1:8765/hybrid/tickets", environment.getTicketHybridEntryUrl());
        assertEquals("http://127.0.0.1:8765/payment-middleware", environment.getPaymentMiddlewareUrl());
        assertEquals("cn", environment.getRegion());
        // The host alias map rewrites one host and port to the local one, read here by the aliased
        // key.
        assertEquals("127.0.0.1:8765", settings.getHostAliases().get("203.0.113.10:8088"));
    }

    @Test
    public void changesAreKeptAcrossInstancesAndMoveTheEnvironments() {
        Settings<Environment> settings = newSettings();
        // The environment is loaded once first, so the changes below apply to an already loaded
        // configuration.
        settings.getEnvironment();

        settings.setLocalAddress(context, "127.0.0.1:9999");
        settings.setSoftLaunchEnabled(context, true);
        settings.changeLogLevel(context, 4);

        // The new address replaces the base URL and the URLs built from it, as the profile service
        // URL on the reloaded instance also shows.
        assertEquals("http://127.0.0.1:9999", settings.getEnvironment().getServiceBaseUrl());
        Settings<Environment> reloaded = newSettings();
        assertEquals("http://127.0.0.1:9999/profile-service", reloaded.getEnvironment().getProfileServiceBaseUrl());
        // Log level 4 and the soft launch flag both come back from storage in a fresh instance.
        assertEquals(4, reloaded.getConfig().getLoggingLevel());
        assertTrue(reloaded.getConfig().getSoftLaunchEnabled());
    }

    @Test
    public void unknownSelectedEnvironmentFallsBackToAShippedOne() {
        Settings<Environment> settings = newSettings();

        settings.changeEnvironment(context, "gone");

        // The unknown name is stored and reported as given, yet getEnvironment falls back to a
        // shipped environment with the default base URL.
        assertEquals("gone", newSettings().getEnvironmentName());
        assertEquals("http://127.0.0.1:8765", newSettings().getEnvironment().getServiceBaseUrl());
        // Only one environment is available, so the fallback has a single choice.
        assertEquals(1, settings.getAvailableEnvironments().size());
    }

    @Test
    public void hybridUrlIsTheSoftLaunchOneOnlyWithSoftLaunchOn() {
        Settings<Environment> settings = newSettings();
        int softLaunchUrl = com.evtetec.shanghaidisneyland_goo.R.string.ticketing_hybrid_soft_launch_url;

        // With soft launch off, the default URL passed in comes back unchanged.
        assertEquals("http://x/tickets", settings.getHybridURL(context, softLaunchUrl, "http://x/tickets"));
        settings.setSoftLaunchEnabled(context, true);
        assertEquals(context.getString(softLaunchUrl), settings.getHybridURL(context, softLaunchUrl, "http://x/tickets"));
        // Guards the previous assert: if the resource equalled the default, both branches would
        // give the same string and prove nothing.
        assertFalse(context.getString(softLaunchUrl).equals("http://x/tickets"));
    }
}
