/*
 * Checks how UpgradeHelper chooses, for each ProjectKey, between the upgrade screen and handing
 * back the config, using an Otto bus and a fake manager that supplies no data. Each test sets
 * listeners with listenFor, then deliver() calls fetchRemoteConfig and posts a hand-built
 * RemoteConfigEvent on the bus. The app version is compared with the minimum for the chosen
 * feature, and the feature's enable flag decides the disabled case. Every listener call is
 * recorded, so a test can tell which path ran and how often.
 */
package com.evtetec.shdr.support_lib.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper.ProjectKey;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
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
public class UpgradeHelperTest {

    private Application context;
    private Bus bus;
    private UpgradeHelper helper;
    /**
     * One entry per upgrade callback: index 0 holds isForceUpgrade and index 1 holds isDisabled.
     */
    private final List<boolean[]> upgradeCalls = new ArrayList<>();
    private final List<RemoteConfig> configCalls = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Version name 1.1 is app version 110 for the upgrade check.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.1";
        // ThreadEnforcer.ANY lets the test thread post and register without a main-thread check.
        bus = new Bus(ThreadEnforcer.ANY);
        // The fake manager returns only empty events, so the configs the tests check are the ones
        // deliver() posts.
        helper = new UpgradeHelper(new FakeRemoteConfigManager(), bus, context);
    }

    private void listenFor(ProjectKey projectKey) {
        helper.setUpgradeListenerParam(new UpgradeHelper.OnGotoUpgradeListener() {
            @Override
            public void onGotoUpdateFragment(boolean isForceUpgrade, boolean isDisabled) {
                upgradeCalls.add(new boolean[]{isForceUpgrade, isDisabled});
            }
        }, new UpgradeHelper.OnRemoteConfigListener() {
            @Override
            public void onReturnRemoteConfig(RemoteConfig remoteConfig) {
                configCalls.add(remoteConfig);
            }
        }, projectKey);
    }

    /**
     * As in the app: the helper registers on fetch and the config event arrives through the bus.
     */
    private void deliver(RemoteConfigManager.RemoteConfigEvent event) {
        helper.fetchRemoteConfig();
        bus.post(event);
    }

    /**
     * A null valuesJson leaves the event without a result, which the tests use as a failed fetch.
     * Otherwise the JSON is wrapped as {"values": ...}.
     */
    private static RemoteConfigManager.RemoteConfigEvent eventWith(String valuesJson) {
        RemoteConfigManager.RemoteConfigEvent event = new RemoteConfigManager.RemoteConfigEvent();
        if (valuesJson != null) {
            event.setResult(new Gson().fromJson("{\"values\":" + valuesJson + "}", RemoteConfig.class));
        }
        return event;
    }

    @Test
    public void versionBelowTheFeatureMinimumForcesUpgrade() {
        listenFor(ProjectKey.TICKETS_SALES);

        // Ticket sales needs 120 and the app is 110, so the upgrade is forced. The premier access
        // minimum of 100 is ignored for this key.
        deliver(eventWith("{\"minAppVersionCodeForTicketSalesAndroid\":\"120\","
                + "\"minAppVersionCodeForPremierAccessAndroid\":\"100\",\"enableTicketSales\":true}"));

        assertEquals(1, upgradeCalls.size());
        assertTrue(upgradeCalls.get(0)[0]);
        assertFalse(upgradeCalls.get(0)[1]);
        // When the upgrade callback runs, the config callback does not.
        assertTrue(configCalls.isEmpty());
    }

    @Test
    public void versionAtTheMinimumOfAnotherFeatureIsNotForced() {
        listenFor(ProjectKey.SHDR_FAST_PASS);
        // Fast pass reads the premier access minimum, 110, which equals the app version. Only an
        // app version below the minimum forces an upgrade.
        RemoteConfigManager.RemoteConfigEvent event = eventWith("{\"minAppVersionCodeForTicketSalesAndroid\":\"120\","
                + "\"minAppVersionCodeForPremierAccessAndroid\":\"110\",\"enablePremierAccess\":true}");

        deliver(event);

        assertTrue(upgradeCalls.isEmpty());
        assertEquals(1, configCalls.size());
        // The config handed back is the event's payload itself.
        assertSame(event.getPayload(), configCalls.get(0));
    }

    @Test
    public void disabledFeatureGoesToUpgradeScreenWithoutForcing() {
        listenFor(ProjectKey.SHDR_FACIAL_PASS);

        // 100 is below 110, so nothing is forced, but enableFacialPass false sends the user to the
        // upgrade screen marked disabled.
        deliver(eventWith("{\"minAppVersionCodeForFacialPassAndroid\":\"100\",\"enableFacialPass\":false}"));

        assertEquals(1, upgradeCalls.size());
        assertFalse(upgradeCalls.get(0)[0]);
        assertTrue(upgradeCalls.get(0)[1]);
    }

    @Test
    public void ticketsAndPassesCannotBeDisabledAndMissingMinimumMeansNoUpgrade() {
        listenFor(ProjectKey.TICKETS_AND_PASSES);

        // All three enable flags are false and no minimum is set, yet this key neither forces an
        // upgrade nor reports disabled.
        deliver(eventWith("{\"enableTicketSales\":false,\"enablePremierAccess\":false,"
                + "\"enableFacialPass\":false}"));

        assertTrue(upgradeCalls.isEmpty());
        assertEquals(1, configCalls.size());
    }

    @Test
    public void nonNumericMinimumNeverForcesUpgrade() {
        listenFor(ProjectKey.TICKETS_SALES);

        // "9.9.9" is not a whole number, so the helper passes the config on instead of forcing an
        // upgrade.
        deliver(eventWith("{\"minAppVersionCodeForTicketSalesAndroid\":\"9.9.9\",\"enableTicketSales\":true}"));

        assertTrue(upgradeCalls.isEmpty());
        assertEquals(1, configCalls.size());
    }

    @Test
    public void failedFetchFallsBackToTheLastPersistedConfig() {
        listenFor(ProjectKey.TICKETS_SALES);
        // This first fetch carries a minimum of 200, above 110, so it forces an upgrade, and the
        // helper keeps this config.
        deliver(eventWith("{\"minAppVersionCodeForTicketSalesAndroid\":\"200\",\"enableTicketSales\":true}"));

        // A second fetch with no result still forces an upgrade, so the helper decided from the
        // earlier config.
        deliver(eventWith(null));

        assertEquals(2, upgradeCalls.size());
        assertTrue(upgradeCalls.get(1)[0]);
    }

    @Test
    public void helperListensForExactlyOneEventPerFetch() {
        listenFor(ProjectKey.TICKETS_AND_PASSES);
        RemoteConfigManager.RemoteConfigEvent event = eventWith("{}");

        helper.fetchRemoteConfig();
        // The second post of the same event after one fetch is ignored, so the config callback
        // runs once per fetch.
        bus.post(event);
        bus.post(event);

        assertEquals(1, configCalls.size());
    }

    @Test
    public void noProjectKeyMeansMinimumOneAndEnabled() {
        RemoteConfig config = new Gson().fromJson("{\"values\":{\"enableTicketSales\":false}}", RemoteConfig.class);
        // With a null key the provider falls back to a minimum of "1" and to enabled, ignoring
        // enableTicketSales false.
        ForceUpgradeOrEnableProvider provider = new ForceUpgradeOrEnableProvider(config.getValues(), null);

        assertEquals("1", provider.getMinAppVersion());
        assertTrue(provider.isEnabled());
    }

    /**
     * noCache and preload return this, so chained calls keep using the fake.
     */
    private static class FakeRemoteConfigManager implements RemoteConfigManager {
        @Override
        public RemoteConfigEvent fetchConfiguration() {
            return new RemoteConfigEvent();
        }

        @Override
        public RemoteConfigManager noCache() {
            return this;
        }

        @Override
        public RemoteConfigManager preload() {
            return this;
        }
    }
}
