/*
 * Sends screen views, clicks, custom events and locations to the Sensors Data SDK, and passes each
 * one to an optional AnalyticsListener. A preference read once in the constructor can switch all
 * tracking off, and most public calls then return at once. Each tracking path copies the caller's
 * map and sends it only after init has run. A sent hit records the last page and action in fields
 * that refreshDefaultContext later adds to the context map it returns. States, actions and events
 * send a CrashHelper breadcrumb even before init.
 */
package com.evtetec.pelretia.analytics;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.preference.PreferenceManager;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class SensorsAnalyticsHelper implements AnalyticsHelper{

	private final AnalyticsEnvironment environment;
    private final CrashHelper crashHelper;
    /**
     * Last page and last action actually sent. They change only when a hit goes out, and
     * refreshDefaultContext copies them as previous.page and previous.action.
     */
    private String previousAction, previousState;
    /**
     * Static, so one init covers every instance in the process. Until it is set, hits are dropped
     * but breadcrumbs are still sent.
     */
    private static boolean initCompleted = false;
    private AnalyticsListener analyticsListener;
    /**
     * Base context built in the constructor. refreshDefaultContext writes into it in place, so
     * keys such as swid stay in it across calls.
     */
    private Map<String, String> analyticsDefaultContext;
    private boolean isSensorsEnable = true;

    public SensorsAnalyticsHelper(AnalyticsEnvironment appEnvironment,
                                  CrashHelper appCrashHelper,
                                  AnalyticsListener analyticsListener,
                                  Context context) {
        Lists.newArrayList();

        // Environment and crash helper must not be null, or this throws NullPointerException; the
        // listener may be null.
        Preconditions.checkNotNull(appEnvironment);
        this.environment = appEnvironment;

        Preconditions.checkNotNull(appCrashHelper);
        this.crashHelper = appCrashHelper;

        this.analyticsListener = analyticsListener;

        this.analyticsDefaultContext = Maps.newHashMap();

        analyticsDefaultContext.put("app.instance.id", appEnvironment.getUniqueAppId());
        analyticsDefaultContext.put("buildinfo", getAppBuildInfo());
        analyticsDefaultContext.put("language", appEnvironment.getAppLanguage());
        analyticsDefaultContext.put("site", "Android");
        analyticsDefaultContext.put("store", "SHDRConsumer");
        analyticsDefaultContext.put("platform_type", "app");

        PreferenceManager.getDefaultSharedPreferences(context).getBoolean("acpRetrievedKey", false);
        // Sensors stays on unless the stored flag is true. It is read only here, so changing it
        // later affects only new instances.
        isSensorsEnable = !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sensorsToggleOffKey", false);

    }


    /**
     * Only sets the shared flag; the app argument is not read, and any later call returns at once.
     */
    @Override
    public synchronized void init(Application app) {
        if(initCompleted){
            return;
        }else {
            initCompleted = true;
        }

    }

    /**
     * Returns a new empty mutable map on each call, which the varargs overloads fill. It does not
     * contain analyticsDefaultContext.
     */
    @Override
    public Map<String, String> getDefaultContext() {
        return new HashMap();
    }

    /**
     * swid falls back to a fixed marker, and is_in_property is rewritten as Yes or No on every
     * call. The result is a copy, so callers can edit it without touching the stored map.
     */
    @Override
    public synchronized Map<String, String> refreshDefaultContext() {
        String swid = getAnalyticsSwid();

        this.analyticsDefaultContext.put("swid", swid);

        if (this.previousState != null) {
            this.analyticsDefaultContext.put("previous.page", previousState);
        }
        if (this.previousAction != null) {
            this.analyticsDefaultContext.put("previous.action", previousAction);
        }
        if (environment.isInProperty()) {
            this.analyticsDefaultContext.put("is_in_property", "Yes");
        } else {
            this.analyticsDefaultContext.put("is_in_property", "No");
        }


        return Maps.newHashMap(this.analyticsDefaultContext);
    }

    @Override
    public void trackStateWithSTEM(String source, String webAnalyticsPageName, Map<String, String> contextData) {
        if (!isSensorsEnable) {
            return;
        }
        // "ignore" opts a screen out: no hit, no breadcrumb and no error report.
        if ("ignore".equals(source)) {
            return;
        }
        contextData = mergeWithDefault(contextData);
        if (!Strings.isNullOrEmpty(source)) {
            if (initCompleted) {
                sendTrackState(source, contextData);
                // Updated only when the hit was really sent.
                this.previousState = source;
            }
            crashHelper.sendBreadcrumb(source, true);
        } else {
            // An empty source is reported as a handled exception that names the web page, instead
            // of a hit.
            crashHelper.recordHandledException(new IllegalStateException(
                    webAnalyticsPageName
                            + " - Fragment returned null or empty getAnalyticsPageName (and did not specify IGNORE)"));
        }
    }

    @Override
    public final void trackStateWithSTEM(String source, String webAnalyticsPageName, Map.Entry<String, String>... customData) {
        if (!isSensorsEnable) {
            return;
        }
        final Map contextData = getDefaultContext();
        // A null array counts as no entries; a repeated key keeps its last value.
        if (customData != null) {
            for (final Map.Entry data : customData) {
                contextData.put(data.getKey(), data.getValue());
            }
        }
        trackStateWithSTEM(source, webAnalyticsPageName, contextData);
    }

    @Override
    public void trackAction(String source, Map<String, String> data) {
        if (!isSensorsEnable) {
            return;
        }
        trackAction(source, data, true);
    }

    private void trackAction(String source, Map<String, String> contextData, boolean mergeWithDefaults) {
        if (!isSensorsEnable) {
            return;
        }
        // Throws IllegalStateException for a null or empty action name.
        Preconditions.checkState(!Strings.isNullOrEmpty(source), "Action must be specified.");

        Map<String, String> defaults = getDefaultContext();
        // With true, the map is copied, and a null map becomes empty. With false, a null map
        // becomes a new empty map and any other map is used as is, so the send step's put lands in
        // the caller's map.
        if (mergeWithDefaults) {
            contextData = mergeWithDefault(contextData);
        } else if (contextData == null) {
            contextData = defaults;
        }
        if (initCompleted) {
            sendTrackAction(source, contextData);
            previousAction = source;
        }
        crashHelper.sendBreadcrumb(source);
    }

    @Override
    public final void trackAction(String source, Map.Entry<String, String>... customData) {
        if (!isSensorsEnable) {
            return;
        }
        final Map data = getDefaultContext();
        if (customData != null) {
            for (final Map.Entry<String, String> d : customData) {
                data.put(d.getKey(), d.getValue());
            }
        }
        trackAction(source, data, true);
    }

    @Override
    public void trackEvent(String source, Map<String, String> data) {
        if (!isSensorsEnable) {
            return;
        }
        trackEvent(source, data, true);
    }

    @Override
    public void trackEvent(String source, Map.Entry<String, String>... customData) {
        if (!isSensorsEnable) {
            return;
        }
        final Map data = getDefaultContext();
        if (customData != null) {
            for (final Map.Entry<String, String> d : customData) {
                data.put(d.getKey(), d.getValue());
            }
        }
        trackEvent(source, data, true);

    }

    private void trackEvent(String source, Map<String, String> contextData, boolean mergeWithDefaults) {
        if (!isSensorsEnable) {
            return;
        }
        Preconditions.checkState(!Strings.isNullOrEmpty(source), "event must be specified.");

        Map<String, String> defaults = getDefaultContext();
        if (mergeWithDefaults) {
            contextData = mergeWithDefault(contextData);
        } else if (contextData == null) {
            contextData = defaults;
        }
        if (initCompleted) {
            sendTrackEvent(source, contextData);
            // For example, trackEvent("page_view", {page_name: "Home"}) sets previousState to
            // "Home" and leaves previousAction unchanged, because page_view is excluded below.
            if (contextData.containsKey("page_name")) {
                previousState = contextData.getOrDefault("page_name", "");
            }
            if (!"page_view".equals(source)) {
                previousAction = source;
            }
        }
        crashHelper.sendBreadcrumb(source);
    }

    @Override
    public void trackLocation(Location source, Map<String, String> data) {
        if (!isSensorsEnable) {
            return;
        }
        // Location hits are dropped before init or for a null location, and no breadcrumb is sent.
        if (!initCompleted) {
            return;
        }
        if (source == null) {
            return;

        }
        data = mergeWithDefault(data);
        // Coordinates go in as decimal strings, for example latitude 31.2 becomes "31.2". The hit
        // is sent as a Click whose action is "Location".
        data.put("latitude", String.valueOf(source.getLatitude()));
        data.put("longitude", String.valueOf(source.getLongitude()));
        sendTrackAction("Location", data);
    }

    @Override
    public void lifecycleStart(Application app) {
        if(!isSensorsEnable){
            return;
        }
    }
    @Override
    public void lifecyclePause() {

        if(!isSensorsEnable){
            return;
        }
    }
    @Override
    public void sendQueuedHits() {
        if(!isSensorsEnable){
            return;
        }

    }

    private Map<String, String> mergeWithDefault(Map<String, String> map) {

        // Copies the map so that later puts never change the caller's map; null gives an empty
        // map.
        return map == null ? new HashMap<String, String>() : new HashMap<String, String>(map);

    }

    private String getAnalyticsSwid() {
        String swid = environment.getSwid();
        if (Strings.isNullOrEmpty(swid)) {
            swid = "SwidNotPassed";
        }
        return swid;
    }

    /**
     * For example, name Foo, version 1.2 and build 45 give "Foo 1.2 (45)".
     */
    private String getAppBuildInfo() {
        return String.format("%s %s (%s)", environment.getAppName(), environment
                .getVersionName(), environment.getBuildVersion());
    }

    /**
     * Every action goes to the SDK under the event name Click, with the action name stored under
     * the "action" key; the listener gets the same map.
     */
    private void sendTrackAction(String source, Map<String, String> data) {
        data.put("action", source);
        SensorsDataAPI.sharedInstance().track("Click", AnalyticsLibConstants.mapToJSONObj(data));
        if (analyticsListener != null) {
            analyticsListener.onTrackAction("Click", data);
        }

    }

    /**
     * Screen views go out as PageView, with the screen name stored under "page".
     */
    private void sendTrackState(String source, Map<String, String> data) {
        data.put("page", source);
        SensorsDataAPI.sharedInstance().track("PageView", AnalyticsLibConstants.mapToJSONObj(data));
        if (analyticsListener != null) {
            analyticsListener.onTrackState("PageView", data);
        }

    }

    /**
     * The event name is sent as is, with no extra key, and the listener is told through
     * onTrackAction.
     */
    private void sendTrackEvent(String event, Map<String, String> data) {
        SensorsDataAPI.sharedInstance().track(event, AnalyticsLibConstants.mapToJSONObj(data));
        if (analyticsListener != null) {
            analyticsListener.onTrackAction(event, data);
        }


    }

    /**
     * Skips both the enable flag and the init check and always calls the SDK login.
     */
    @Override
    public void trackSetUniqueId(String uniqueAppId) {
        SensorsDataAPI.sharedInstance().login(uniqueAppId);
    }
}
