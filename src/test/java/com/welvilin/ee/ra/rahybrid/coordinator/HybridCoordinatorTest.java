/*
 * Tests HybridFactory.makeCoordinator and the HybridCoordinator it returns: which plugins get
 * built, how an entry name and parameters become a URL, how page messages reach NavigatePlugin's
 * listener, and how overrideNavigation applies the AccessControlPlugin whitelists. Recorder
 * implements both listener interfaces and logs each callback as a string, so a test can compare
 * the whole ordered sequence at once.
 */
package com.welvilin.ee.ra.rahybrid.coordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welvilin.ee.ra.rahybrid.hybridFactory.HybridFactory;
import com.welvilin.ee.ra.rahybrid.model.HybridWebConfig;
import com.welvilin.ee.ra.rahybrid.model.PluginConfig;
import com.welvilin.ee.ra.rahybrid.plugin.Plugin;
import com.welvilin.ee.ra.rahybrid.plugin.accesscontrol.AccessControlPlugin;
import com.welvilin.ee.ra.rahybrid.plugin.ui.NavigatePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridCoordinatorTest {

    /** A plugin without the (PluginConfig) constructor the factory needs. */
    public static class UnbuildablePlugin extends Plugin {
        /**
         * It has only a no-argument constructor; the factory is expected to skip it and leave no
         * plugin under this id.
         */
        public UnbuildablePlugin() {
            super(null);
        }

        @Override
        public String getId() {
            return "UnbuildablePlugin";
        }
    }

    private static class Recorder implements NavigatePlugin.NavigatePluginListener,
            AccessControlPlugin.AccessControlListener {
        final List<String> calls = new ArrayList<>();

        public void onReceivedGotoCreatePartyCommand() {
            calls.add("createParty");
        }

        public void onReceivedGotoPrizeRecordCommand() {
            calls.add("prizeRecord");
        }

        public void onReceivedRouteCommand(String id, String details) {
            calls.add("route:" + id + ":" + details);
        }

        public void onReceivedTrackActionCommand(String id, String details) {
            calls.add("action:" + details);
        }

        public void onReceivedTrackStateCommand(String id, String details) {
            calls.add("state:" + details);
        }

        public void onFailIntentWhitelistForURL(AccessControlPlugin plugin, String url) {
            calls.add("intentRefused:" + url);
        }

        public void onFailAccessWhitelistForURL(AccessControlPlugin plugin, String url) {
            calls.add("accessRefused:" + url);
        }
    }

    /**
     * "landing-online" is only a placeholder, while "page" is a fixed URL that already has a
     * query. The AccessControlPlugin settings give *.example.com as the access whitelist.
     */
    private static HybridWebConfig config() {
        HybridWebConfig config = new HybridWebConfig();
        config.entries.put("landing-online", "{url}");
        config.entries.put("page", "https://h.example/p?x=1");
        config.plugins.put("AccessControlPlugin", Collections.singletonMap("accessWhitelist", "*.example.com"));
        return config;
    }

    private static HybridCoordinator coordinator(Recorder recorder) {
        // AccessControlPlugin is not in this list, yet the first test expects the factory to add
        // it.
        List<Class<? extends Plugin>> classes = Arrays.asList(NavigatePlugin.class, UnbuildablePlugin.class);
        // The navigate listener is set separately on the next line, while the refusal callbacks
        // checked later are expected to reach the recorder given here.
        HybridCoordinator coordinator = HybridFactory.makeCoordinator(null, config(), classes, recorder);
        ((NavigatePlugin) coordinator.getPlugin("NavigatePlugin")).setNavigatePluginListener(recorder);
        return coordinator;
    }

    @Test
    public void factoryAddsAccessControlAndSkipsPluginsItCannotBuild() {
        HybridCoordinator coordinator = coordinator(new Recorder());
        assertTrue(coordinator.getPlugin("AccessControlPlugin") instanceof AccessControlPlugin);
        assertTrue(coordinator.getPlugin("NavigatePlugin") instanceof NavigatePlugin);
        assertNull(coordinator.getPlugin("UnbuildablePlugin"));
    }

    @Test
    public void entryParametersFillPlaceholdersOrBecomeQueryParameters() {
        HybridCoordinator coordinator = coordinator(new Recorder());
        Map<String, String> params = new LinkedHashMap<>();
        params.put("url", "https://api.example.com/anniversary/");
        // The placeholder is replaced by the raw value, with no percent-encoding.
        assertEquals("https://api.example.com/anniversary/", coordinator.resolveUrl("landing-online", params));
        params.put("lang", "zh cn");
        // "page" has no placeholder, so each parameter is added after "x=1" in the LinkedHashMap's
        // insertion order and percent-encoded: ':' becomes %3A, '/' becomes %2F, and the space
        // becomes %20, not '+'.
        assertEquals("https://h.example/p?x=1&url=https%3A%2F%2Fapi.example.com%2Fanniversary%2F&lang=zh%20cn",
                coordinator.resolveUrl("page", params));
        // An entry name with no configured URL gives null.
        assertNull(coordinator.resolveUrl("missing", params));
    }

    @Test
    public void pageMessagesReachTheNavigateListenerByName() {
        Recorder recorder = new Recorder();
        HybridCoordinator coordinator = coordinator(recorder);
        // The first argument picks the callback by name: "route" passes its id and details on,
        // "gotoPrizeRecord" takes no arguments, and "unknown" is dropped without error.
        coordinator.dispatchMessage("route", "route", "{\"path\":\"a\"}");
        coordinator.dispatchMessage("gotoPrizeRecord", "x", null);
        coordinator.dispatchMessage("unknown", "x", "y");
        assertEquals(Arrays.asList("route:route:{\"path\":\"a\"}", "prizeRecord"), recorder.calls);
    }

    @Test
    public void navigationOutsideTheWhitelistsIsRefusedAndReported() {
        Recorder recorder = new Recorder();
        HybridCoordinator coordinator = coordinator(recorder);
        assertFalse(coordinator.overrideNavigation(null, "https://www.example.com/a"));
        assertFalse(coordinator.overrideNavigation(null, "https://example.com/a"));
        assertFalse(coordinator.overrideNavigation(null, "file:///android_asset/index.html"));
        // These return true. An https host outside the whitelist is reported as an access refusal,
        // and a custom app scheme as an intent refusal; tel: returns true with no report.
        assertTrue(coordinator.overrideNavigation(null, "https://evil.test/a"));
        assertTrue(coordinator.overrideNavigation(null, "weixin://dl/business"));
        assertTrue(coordinator.overrideNavigation(null, "tel:123"));
        assertEquals(Arrays.asList("accessRefused:https://evil.test/a", "intentRefused:weixin://dl/business"),
                recorder.calls);
        // A plugin built from a null config allows any host.
        assertTrue(new AccessControlPlugin(new PluginConfig(null)).isAccessAllowed("http://any.host/"));
    }
}
