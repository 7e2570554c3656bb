/*
 * Carries a state name with a string-to-string content map, both read-only.
 */
package com.evtetec.pelretia.hybrid_framework.model.analytics;

import java.util.Map;

public class AnalyticsStateModel {
    private String state;
    private Map<String, String> content;

    public String getState() {
        return state;
    }

    public Map<String, String> getContent() {
        return content;
    }
}
