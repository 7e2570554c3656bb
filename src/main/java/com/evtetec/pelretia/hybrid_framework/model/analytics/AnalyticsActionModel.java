/*
 * Carries an action name with a string-to-string content map, both read-only.
 */
package com.evtetec.pelretia.hybrid_framework.model.analytics;

import java.util.Map;

public class AnalyticsActionModel {
    private String action;
    private Map<String, String> content;

    public String getAction() {
        return action;
    }

    public Map<String, String> getContent() {
        return content;
    }
}
