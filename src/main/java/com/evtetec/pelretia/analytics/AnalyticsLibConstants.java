package com.evtetec.pelretia.analytics;

import com.evtetec.pelretia.dlog.DLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Helpers shared by the analytics implementations.
 */
public final class AnalyticsLibConstants {

    private AnalyticsLibConstants() {
        // do not instantiate
    }

    /**
     * Copies the map into a JSONObject of string properties. A null map gives an empty object, and
     * entries with a null key or value are left out.
     */
    public static JSONObject mapToJSONObj(Map<String, String> map) {
        final JSONObject jsonObject = new JSONObject();
        if (map == null) {
            return jsonObject;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                DLog.w(e, "Could not add analytics property %s", entry.getKey());
            }
        }
        return jsonObject;
    }
}
