/*
 * Tracks the dashboard photo status action by flagging the request first, then sending the event
 * at once and clearing the flag, but only when an analytics context is already set.
 */
package com.evtetec.pelretia.photopasslib.host.cached.image;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import java.util.Map;

public class RecentCachedImageUpdater {

	private static AnalyticsHelper analyticsHelper;
	private static Map<String, String> analyticsContext = null;
	private static boolean calledFromDashBoard = false;

	public static void trackActionForDashboardMyPhotosViewAnalytics() {
		calledFromDashBoard = true;

		if (analyticsContext != null) {
			// The context is already available, so the action is tracked right away
			calledFromDashBoard = false;
			analyticsHelper.trackAction("PhotoPassStatus", analyticsContext);
		}
	}

}
