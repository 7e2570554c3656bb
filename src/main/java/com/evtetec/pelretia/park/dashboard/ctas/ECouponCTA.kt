/*
 * Builds the dashboard call-to-action for the e-coupon entry on top of ToggleCTA. Its label,
 * enabled flag and target come from vendomatic and from NavigationEntriesProvider rather than from
 * fixed values. It also turns off the base class's default colour and size handling.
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

/**
 * ECoupon CTA.
 */
@Singleton
class ECouponCTA @Inject constructor(
    private val analyticsHelper: AnalyticsHelper,
    private val navigationEntriesProvider: NavigationEntriesProvider,
    private val dashboardLinkCategoryProvider: DashboardLinkCategoryProvider
) : ToggleCTA() {

    override fun textResource(): Int = R.string.dashboard_cta_ecoupon

    override fun text(context: Context): String {
        // The inherited text field is refreshed from vendomatic.eCouponEntryName on every call
        // before the base implementation runs, so a changed entry name shows up on the next call.
        text = vendomatic.eCouponEntryName
        return super.text(context)
    }

    override fun iconResource(): Int = R.drawable.shdr_ecoupon_icon

    override fun getEnable(): Boolean = vendomatic.isEnableECoupon

    override fun getNavigationEntry(): NavigationEntry<*>? = navigationEntriesProvider.getECouponNavigationEntry()

    override fun isSupportDefaultColor(): Boolean = false

    override fun isSupportDefaultSize(): Boolean = false

}
