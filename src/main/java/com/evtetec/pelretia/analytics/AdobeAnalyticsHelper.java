/*
 * A singleton that turns screen states, user actions and locations into hits on the Adobe Mobile
 * SDK. The constructor seeds a shared default context map with fixed and environment values. Each
 * hit refreshes that map under the object's lock, overlays the caller's data on a copy and sends
 * it only once init has given the SDK its context. The state or action last sent feeds the
 * previous.page and previous.action keys of later hits. Crash breadcrumbs go out whether or not
 * init has run.
 */
package com.evtetec.pelretia.analytics;

import android.app.Application;
import android.location.Location;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Adobe Mobile implementation of AnalyticsHelper. States go out through Analytics.trackState,
 * actions and events through Analytics.trackAction, each with the default context merged in.
 */
@Singleton
public class AdobeAnalyticsHelper implements AnalyticsHelper {

    private final AnalyticsEnvironment environment;
    private final CrashHelper crashHelper;
    private final AnalyticsListener analyticsListener;
    /**
     * Stored defaults that refreshDefaultContext rewrites in place, so a key set once, such as
     * previous.page, stays until a newer value replaces it.
     */
    private final Map<String, String> analyticsDefaultContext;
    /**
     * Both stay null, and their context keys stay absent, until a hit is actually sent after init.
     */
    private String previousAction, previousState;
    /**
     * Hits are sent only after init has run once.
     */
    private boolean initCompleted = false;

    @Inject
    public AdobeAnalyticsHelper(AnalyticsEnvironment appEnvironment, CrashHelper appCrashHelper) {
        // With no listener, hits go only to the SDK.
        this(appEnvironment, appCrashHelper, null);
    }

    public AdobeAnalyticsHelper(AnalyticsEnvironment appEnvironment, CrashHelper appCrashHelper,
                                AnalyticsListener analyticsListener) {
        // A null environment or crash helper throws NullPointerException here; only the listener
        // may be null.
        this.environment = Preconditions.checkNotNull(appEnvironment);
        this.crashHelper = Preconditions.checkNotNull(appCrashHelper);
        this.analyticsListener = analyticsListener;

        // The fixed keys are filled once, so later changes to the environment's app id, name,
        // version or language are not picked up.
        this.analyticsDefaultContext = Maps.newHashMap();
        analyticsDefaultContext.put("app.instance.id", appEnvironment.getUniqueAppId());
        analyticsDefaultContext.put("buildinfo", getAppBuildInfo());
        analyticsDefaultContext.put("language", appEnvironment.getAppLanguage());
        analyticsDefaultContext.put("site", "Android");
        analyticsDefaultContext.put("store", "SHDRConsumer");
    }

    @Override
    public synchronized void init(Application app) {
        // Repeat calls return early, so only the first application passed reaches
        // Config.setContext.
        if (initCompleted) {
            return;
        }
        Config.setContext(app);
        initCompleted = true;
    }

    @Override
    public void lifecycleStart(Application application) {
        // Sets the context on its own, so lifecycle collection does not wait for init, while
        // tracked hits still do.
        Config.setContext(application);
        Config.collectLifecycleData();
    }

    @Override
    public void lifecyclePause() {
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public Map<String, String> getDefaultContext() {
        // Each read refreshes the stored defaults first, with the same side effects as
        // refreshDefaultContext.
        return refreshDefaultContext();
    }

    @Override
    public synchronized Map<String, String> refreshDefaultContext() {
        // Falls back to SwidNotPassed when the environment gives a null or empty swid.
        analyticsDefaultContext.put("swid", getAnalyticsSwid());
        if (previousState != null) {
            analyticsDefaultContext.put("previous.page", previousState);
        }
        if (previousAction != null) {
            analyticsDefaultContext.put("previous.action", previousAction);
        }
        // Read again on every hit, so each hit carries the environment's current value.
        analyticsDefaultContext.put("is_in_property", environment.isInProperty() ? "Yes" : "No");

        // A copy, so callers can add keys without touching the stored defaults.
        return Maps.newHashMap(analyticsDefaultContext);
    }

    @Override
    public void trackStateWithSTEM(String state, String webAnalyticsPageName, Map<String, String> contextData) {
        // "ignore" is the explicit opt-out; any other null or empty state is reported instead.
        if ("ignore".equals(state)) {
            return;
        }
        if (!Strings.isNullOrEmpty(state)) {
            final Map<String, String> data = mergeWithDefault(contextData);
            // Before init the hit is dropped rather than queued and previousState is left as it
            // was; the breadcrumb below is still sent.
            if (initCompleted) {
                Analytics.trackState(state, toObjectMap(data));
                if (analyticsListener != null) {
                    // The listener gets its own map copy of the same merged data the SDK received.
                    analyticsListener.onTrackState(state, toObjectMap(data));
                }
                previousState = state;
            }
            crashHelper.sendBreadcrumb(state, true);
        } else {
            // A missing state is reported as a handled exception rather than thrown, so the caller
            // keeps running.
            crashHelper.recordHandledException(new IllegalStateException(
                    webAnalyticsPageName
                            + " - Fragment returned null or empty getAnalyticsPageName (and did not specify IGNORE)"));
        }
    }

    @Override
    public final void trackStateWithSTEM(String state, String webAnalyticsPageName, Map.Entry<String, String>... customData) {
        trackStateWithSTEM(state, webAnalyticsPageName, entriesToMap(customData));
    }

    @Override
    public void trackAction(String action, Map<String, String> contextData) {
        // A null or empty action throws IllegalStateException before any data is merged or sent.
        Preconditions.checkState(!Strings.isNullOrEmpty(action), "Action must be specified.");

        final Map<String, String> data = mergeWithDefault(contextData);
        if (initCompleted) {
            Analytics.trackAction(action, toObjectMap(data));
            if (analyticsListener != null) {
                analyticsListener.onTrackAction(action, toObjectMap(data));
            }
            // Only a sent action becomes previous.action, so an action tracked before init never
            // shows up as the previous one.
            previousAction = action;
        }
        crashHelper.sendBreadcrumb(action);
    }

    @Override
    public final void trackAction(String action, Map.Entry<String, String>... customData) {
        trackAction(action, entriesToMap(customData));
    }

    /**
     * Adobe has no separate events, so an event is tracked as an action of the same name.
     */
    @Override
    public void trackEvent(String event, Map<String, String> data) {
        trackAction(event, data);
    }

    @Override
    public void trackEvent(String event, Map.Entry<String, String>... data) {
        trackAction(event, entriesToMap(data));
    }

    @Override
    public void trackLocation(Location location, Map<String, String> additionalData) {
        // Location hits are dropped before init or when no location is given.
        if (!initCompleted || location == null) {
            return;
        }
        Analytics.trackLocation(location, toObjectMap(mergeWithDefault(additionalData)));
    }

    @Override
    public void trackTimedActionStart(String action, Map<String, Object> params) {
        // Timed actions pass the caller's params straight through, with no default context and no
        // init check.
        Analytics.trackTimedActionStart(action, params);
    }

    @Override
    public void trackTimedActionEnd(String action) {
        // Ends the action with no extra context data.
        Analytics.trackTimedActionEnd(action, null);
    }

    @Override
    public void sendQueuedHits() {
        Analytics.sendQueuedHits();
    }

    @Override
    public void trackSetUniqueId(String uniqueAppId) {
        Config.setUserIdentifier(uniqueAppId);
    }

    /**
     * The defaults with the given data on top; a key in the data wins over the same default key.
     */
    private Map<String, String> mergeWithDefault(Map<String, String> map) {
        // The refreshed copy is safe to extend, so the caller's keys never reach the stored
        // defaults.
        final Map<String, String> merged = refreshDefaultContext();
        if (map != null) {
            merged.putAll(map);
        }
        return merged;
    }

    private static Map<String, String> entriesToMap(Map.Entry<String, String>[] entries) {
        // A later entry with the same key overwrites an earlier one.
        final Map<String, String> map = new HashMap<>();
        if (entries != null) {
            for (Map.Entry<String, String> entry : entries) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    private static Map<String, Object> toObjectMap(Map<String, String> map) {
        // Copies into a map with Object values, the type the SDK calls take.
        return new HashMap<String, Object>(map);
    }

    private String getAnalyticsSwid() {
        String swid = environment.getSwid();
        // For example, a null or "" swid becomes "SwidNotPassed", while "abc" is returned
        // unchanged.
        if (Strings.isNullOrEmpty(swid)) {
            swid = "SwidNotPassed";
        }
        return swid;
    }

    private String getAppBuildInfo() {
        // For example, name "MyApp", version "2.3", build "45" gives "MyApp 2.3 (45)".
        return String.format("%s %s (%s)", environment.getAppName(), environment
                .getVersionName(), environment.getBuildVersion());
    }
}
