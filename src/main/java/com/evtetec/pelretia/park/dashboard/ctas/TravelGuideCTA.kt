/*
 * Supplies the travel guide call-to-action on the dashboard: fixed icon and text resources, plus a
 * display name and enabled flag read from the inherited vendomatic. Each request for its
 * navigation entry first records a TravelTips analytics action.
 */
package com.evtetec.pelretia.park.dashboard.ctas

import android.content.Context
import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.park.NavigationEntriesProvider
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TravelGuideCTA @Inject
constructor(private val analyticsHelper: AnalyticsHelper,
            private val navigationEntriesProvider: NavigationEntriesProvider,
            private val dashboardLinkCategoryProvider: DashboardLinkCategoryProvider) : ToggleCTA() {

    override fun iconStringResource(): Int {
        return R.string.icon_shdr_travel_guide
    }

    override fun textResource(): Int {
        return R.string.dashboard_cta_gong_lve
    }

    override fun text(context: Context): String {
        // The field is reassigned on every call, so a changed travel guide name is picked up each
        // time text is requested.
        text = vendomatic.travelGuideName
        return super.text(context)
    }

    override fun getEnable(): Boolean {
        return vendomatic.isEnableTravelGuide
    }

    override fun getNavigationEntry(): NavigationEntry<*> {
        // Tracking runs inside this getter, so every call logs one action, even if the returned
        // entry goes unused.
        analyticsHelper.trackAction("TravelTips", dashboardLinkCategoryProvider.linkCategory)
        return navigationEntriesProvider.travelGuideNavigationEntry
    }
}
