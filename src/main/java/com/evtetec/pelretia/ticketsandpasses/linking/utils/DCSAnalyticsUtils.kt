/*
 * Records a link-order screen state. It takes the helper's default context, sets "screen.variant"
 * to the caller's screen value, and sends the state under a fixed name with this object's class
 * name.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.utils

import com.evtetec.pelretia.analytics.AnalyticsHelper

object DCSAnalyticsUtils {
    @JvmStatic
    fun trackStateLinkOrder(contextScreen: String, analyticsHelper: AnalyticsHelper) {
        val analyticsContext: MutableMap<String, String> = analyticsHelper.defaultContext
        analyticsContext["screen.variant"] = contextScreen
        analyticsHelper.trackStateWithSTEM(LINK_ORDER_ANALYTICS, javaClass.simpleName, analyticsContext)
    }

    private const val LINK_ORDER_ANALYTICS = "tools/ticketsandpasses/linkorder"
}
