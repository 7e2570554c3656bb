/*
 * Checks AdobeAnalyticsHelper with hand-written environment, crash-helper and listener stubs that
 * record every call. Each tracked state or action reaches the listener together with its merged
 * context data, which the tests inspect for defaults, caller values and previous-page or
 * previous-action links. The tests also show that nothing is tracked before init, and how ignored,
 * empty and invalid names are handled.
 */
package com.evtetec.pelretia.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdobeAnalyticsHelperTest {

    /**
     * tracked and contexts are filled together, so index i of one matches index i of the other.
     */
    private final List<String> tracked = new ArrayList<>();
    private final List<Map<String, Object>> contexts = new ArrayList<>();
    private final List<String> breadcrumbs = new ArrayList<>();
    private final List<Exception> handledExceptions = new ArrayList<>();
    private AdobeAnalyticsHelper helper;

    @Before
    public void setUp() {
        // Values chosen so that the derived defaults can be checked: an empty SWID, and name,
        // version and build for buildinfo.
        final AnalyticsEnvironment environment = new AnalyticsEnvironment() {
            @Override public String getBuildVersion() { return "45"; }
            @Override public String getAppName() { return "App"; }
            @Override public String getVersionName() { return "2.3"; }
            @Override public String getSwid() { return ""; }
            @Override public String getUniqueAppId() { return "uid"; }
            @Override public String getAppLanguage() { return "zh"; }
            @Override public boolean isInProperty() { return true; }
        };
        final CrashHelper crashHelper = new CrashHelper() {
            @Override public void init() { }
            @Override public void sendBreadcrumb(String breadcrumb) { breadcrumbs.add(breadcrumb); }
            @Override public void recordHandledException(Exception exception) { handledExceptions.add(exception); }
            @Override public void logHandledException(Throwable throwable) { }
        };
        final AnalyticsListener listener = new AnalyticsListener() {
            @Override public void onTrackState(String stateName, Map<String, ?> context) {
                tracked.add("state:" + stateName);
                // Copies the context, so later changes the helper makes to its own map do not
                // change what was recorded.
                contexts.add(Maps.newHashMap(context));
            }
            @Override public void onTrackAction(String actionName, Map<String, ?> context) {
                tracked.add("action:" + actionName);
                contexts.add(Maps.newHashMap(context));
            }
        };
        helper = new AdobeAnalyticsHelper(environment, crashHelper, listener);
    }

    @Test
    public void hitsCarryDefaultsAndPreviousPageOnlyAfterInit() {
        helper.trackStateWithSTEM("content/dashboard", "Dashboard", ImmutableMap.of("k", "v"));
        // Before init, a state is not passed to the listener, though its name is still sent as a
        // breadcrumb.
        assertTrue(tracked.isEmpty());
        // The breadcrumb is recorded even before init.
        assertEquals("content/dashboard", breadcrumbs.get(0));

        helper.init(RuntimeEnvironment.getApplication());
        helper.trackStateWithSTEM("content/dashboard", "Dashboard", ImmutableMap.of("k", "v", "site", "Mine"));
        helper.trackAction("Tap", Maps.immutableEntry("link.category", "Dashboard"));

        assertEquals("state:content/dashboard", tracked.get(0));
        final Map<String, Object> state = contexts.get(0);
        assertEquals("v", state.get("k"));
        // The caller's "site" value is the one the listener receives.
        assertEquals("Mine", state.get("site"));
        // An empty SWID is reported as SwidNotPassed, and buildinfo reads as "name version
        // (build)", giving "App 2.3 (45)".
        assertEquals("SwidNotPassed", state.get("swid"));
        assertEquals("App 2.3 (45)", state.get("buildinfo"));
        assertEquals("Yes", state.get("is_in_property"));
        // The first state has no page before it, so previous.page is absent; the action that
        // follows carries content/dashboard.
        assertFalse(state.containsKey("previous.page"));

        assertEquals("action:Tap", tracked.get(1));
        assertEquals("content/dashboard", contexts.get(1).get("previous.page"));
        assertEquals("Dashboard", contexts.get(1).get("link.category"));
        // After the action, its name is kept in the default context as previous.action.
        assertEquals("Tap", helper.getDefaultContext().get("previous.action"));
    }

    @Test
    public void ignoredOrMissingStatesAreNotTracked() {
        helper.init(RuntimeEnvironment.getApplication());
        // A state named "ignore" is skipped quietly, with no hit and no handled exception.
        helper.trackStateWithSTEM("ignore", "Page");
        assertTrue(tracked.isEmpty());
        assertTrue(handledExceptions.isEmpty());

        helper.trackStateWithSTEM("", "Page");
        assertTrue(tracked.isEmpty());
        // An empty state name is not tracked; it is recorded as a handled exception whose message
        // starts with the page name and " - ".
        assertEquals(1, handledExceptions.size());
        assertTrue(handledExceptions.get(0).getMessage().startsWith("Page - "));

        try {
            // The cast selects the Map overload; an empty action name throws IllegalStateException
            // before anything is tracked.
            helper.trackAction("", (Map<String, String>) null);
            throw new AssertionError("empty action accepted");
        } catch (IllegalStateException expected) {
            assertTrue(tracked.isEmpty());
        }
    }
}
