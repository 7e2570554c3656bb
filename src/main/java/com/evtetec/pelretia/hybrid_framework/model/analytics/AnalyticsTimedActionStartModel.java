/*
 * Carries an action name plus a context map whose values may be any object.
 */
package com.evtetec.pelretia.hybrid_framework.model.analytics;

import java.util.Map;

public class AnalyticsTimedActionStartModel {
    private String action;
    private Map<String, Object> analyticsContext;

    public String getAction() {
        return action;
    }

    public Map<String, Object> getAnalyticsContext() {
        return analyticsContext;
    }
}
