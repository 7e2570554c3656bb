/*
 * Sends one PushMessage analytics action built from the helper's default context map plus the push
 * message fields.
 */
package com.evtetec.pelretia.shdr.deeplink;

import android.text.TextUtils;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import java.util.Map;

public class DeeplinkAnalyticsHelper {

    /**
     * Tracks PUSH MESSAGE status
     */
    public static void trackPushOpenAction(AnalyticsHelper analyticsHelper, String content, String msgType, String msgId, String oneSourceId) {
        Map<String, String> map = analyticsHelper.getDefaultContext();
        map.put("alert.message", content);
        map.put("message.type", msgType);
        map.put("message.id", msgId);
        // onesourceid is added only when non-empty, while the other three keys are put even when
        // their values are null.
        if(!TextUtils.isEmpty(oneSourceId)) {
            map.put("onesourceid", oneSourceId);
        }

        analyticsHelper.trackAction("PushMessage", map);
    }
}
