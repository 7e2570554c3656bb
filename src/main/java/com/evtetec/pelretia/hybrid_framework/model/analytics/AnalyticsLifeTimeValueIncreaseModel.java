/*
 * Carries an amount kept as text, together with a context map whose values may be any object.
 */
package com.evtetec.pelretia.hybrid_framework.model.analytics;

import java.util.Map;

public class AnalyticsLifeTimeValueIncreaseModel {

    private String amount;
    private Map<String, Object> increaseContext;

    public String getAmount() {
        return amount;
    }

    public Map<String, Object> getIncreaseContext() {
        return increaseContext;
    }
}
