/*
 * Dashboard call-to-action for concierge services, enabled by a flag read from ACPUtils and shown
 * with a drawable icon instead of an icon string. It returns false from isSupportDefaultColor. Its
 * navigation lookup records a BuyDCS analytics action, then asks for the concierge entry with the
 * dashboard entry as its argument.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DisneyConciergeServicesCTA extends ToggleCTA {

    /**
     * Field-injected after the constructor returns, so getEnable must not run before member
     * injection.
     */
    @Inject
    protected ACPUtils acpUtils;

    private final NavigationEntriesProvider navigationEntriesProvider;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    private final MyPlanManager myPlanManager;

    @Inject
    public DisneyConciergeServicesCTA(final NavigationEntriesProvider navigationEntriesProvider,
                                      final AnalyticsHelper analyticsHelper,
                                      final DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
                                      final MyPlanManager myPlanManager) {
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.myPlanManager = myPlanManager;
    }

    @Override
    public int iconResource() {
        return R.drawable.icon_dcs;
    }

    @Override
    public int textResource() {
        return R.string.dashboard_cta_disney_concierge_services;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // Every call logs the action, whether or not a user tapped the card.
        analyticsHelper.trackAction("BuyDCS", dashboardLinkCategoryProvider.getLinkCategory());
        // The dashboard entry is looked up first and handed to the concierge lookup as its only
        // argument.
        return navigationEntriesProvider.getDisneyConciergeServicesNavigationEntry(navigationEntriesProvider.getDashboardNavigationEntry());
    }

    @Override
    public boolean getEnable() {
        return acpUtils.getEnableDCS();
    }

    @Override
    public boolean isSupportDefaultColor() {
        return false;
    }
}
