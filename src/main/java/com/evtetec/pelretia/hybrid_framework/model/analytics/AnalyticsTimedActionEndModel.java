/*
 * Carries a single action name with no accompanying context.
 */
package com.evtetec.pelretia.hybrid_framework.model.analytics;

public class AnalyticsTimedActionEndModel {
    private String action;

    public String getAction() {
        return action;
    }
}
