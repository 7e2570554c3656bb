/*
 * Records a push-message open as the analytics action "PushMessage", adding the alert text,
 * message type and message id to the helper's default context map.
 */
package com.evtetec.pelretia.shdr.push_lib;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import java.util.Map;

public class PushAnalyticsHelper {

	public static void trackPushOpenAction(AnalyticsHelper analyticsHelper, String message, String type, String id) {
		Map<String, String> context = analyticsHelper.getDefaultContext();
		context.put("alert.message", message);
		context.put("message.type", type);
		context.put("message.id", id);
		analyticsHelper.trackAction("PushMessage", context);
	}
}
