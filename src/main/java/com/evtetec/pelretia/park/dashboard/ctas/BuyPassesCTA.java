/*
 * Dashboard call-to-action for buying passes. Its other dependencies come through the constructor,
 * but the Vendomatic it reads is ToggleCTA's injected field. text and getEnable therefore work
 * only after member injection has run. getNavigationEntry logs a BuyPasses action and returns the
 * buy-passes entry.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.settings.Settings;

import javax.inject.Inject;

public class BuyPassesCTA extends ToggleCTA {

    private final NavigationEntriesProvider navigationEntriesProvider;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    private final Settings settings;

    @Inject
    public BuyPassesCTA(final NavigationEntriesProvider navigationEntriesProvider,
                        final AnalyticsHelper analyticsHelper,
                        final DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
                        final Settings settings) {
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.settings = settings;
    }

    @Override
    public int iconStringResource() {
        return R.string.icon_shdr_seasonal_pass;
    }

    @Override
    public int textResource() {
        return R.string.dashborad_cta_buy_passes;
    }

    @Override
    public String text(final Context context) {
        // Sets the inherited text field to the configured pass name before super.text runs,
        // refreshing it on every call.
        text = vendomatic.getBuyPassName();
        return super.text(context);
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // Every call records a tracking action, not only user clicks.
        analyticsHelper.trackAction("BuyPasses", dashboardLinkCategoryProvider.getLinkCategory());
        return navigationEntriesProvider.getBuyPassesNavigationEntry();
    }

    @Override
    public boolean getEnable() {
        // Either source can enable the card: hybrid off with settings on still gives true, and
        // only both false returns false.
        return vendomatic.isEnableHybridBuyPass() || settings.isBuyPassEnable();
    }
}
