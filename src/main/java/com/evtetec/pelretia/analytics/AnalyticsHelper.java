/*
 * Declares what an analytics backend provides: tracking actions, events, states and locations with
 * string data, lifecycle start and pause, sending queued hits, a default context map, and setting
 * a unique identifier. Most tracking methods come in two forms, one taking a map and one taking
 * varargs entries. The two timed-action methods have empty default bodies, so implementations may
 * leave them out.
 */
package com.evtetec.pelretia.analytics;

import android.app.Application;
import android.location.Location;

import java.util.Map;

public interface AnalyticsHelper {

	void trackAction(String action, Map<String, String> data);

	void trackAction(String action, Map.Entry<String, String>... data);

	void lifecycleStart(Application application);

	void lifecyclePause();

	void trackStateWithSTEM(String state, String specificStamp, Map<String, String> additionalData);

	void trackStateWithSTEM(String state, String specificStamp, Map.Entry<String, String>... additionalData);

	void trackLocation(Location location, Map<String, String> additionalData);

	void sendQueuedHits();

	Map<String, String> getDefaultContext();

	Map<String, String> refreshDefaultContext();

	void trackEvent(String event, Map<String, String> data);

	void trackEvent(String event, Map.Entry<String, String>... data);

	void trackSetUniqueId(String uniqueAppId);

    void init(Application context);

    /**
     * Starts a timed action. Does nothing by default.
     *
     * @param action Event to be tracked.
     * @param params Parameters for the given event.
     */
    default void trackTimedActionStart(String action, Map<String, Object> params) {
    }

    default void trackTimedActionEnd(String action) {
    }
}
