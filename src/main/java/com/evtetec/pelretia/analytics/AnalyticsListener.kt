package com.evtetec.pelretia.analytics

/**
 * AnalyticsListener receives state/action track calls.
 */
interface AnalyticsListener {
    /**
     * Called once per tracked state; the context carries extra key-value data.
     */
    fun onTrackState(stateName: String, context: Map<String, Any>)
    fun onTrackAction(actionName: String, context: Map<String, Any>)
}
