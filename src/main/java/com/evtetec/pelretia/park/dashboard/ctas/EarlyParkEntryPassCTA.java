/*
 * A singleton dashboard CTA for buying early park entry: it supplies its icon font string and
 * label resources, switches itself on or off from the inherited Vendomatic flag, and on tap clears
 * cached early entry plans, records a BuyEPEP analytics action and returns the purchase navigation
 * entry. The constructor does not set the vendomatic field it inherits from ToggleCTA. The factory
 * fills that field after construction, so getEnable depends on that injection having run.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * CTA to be used as the default Early Park Entry Purchase.
 */
@Singleton
public class EarlyParkEntryPassCTA extends ToggleCTA {

    private final NavigationEntriesProvider navigationEntriesProvider;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    private final MyPlanManager myPlanManager;


    @Inject
    public EarlyParkEntryPassCTA(NavigationEntriesProvider navigationEntriesProvider,
                                 AnalyticsHelper analyticsHelper,
                                 DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
                                 MyPlanManager myPlanManager) {
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.myPlanManager = myPlanManager;
    }

    @Override
    public int iconStringResource() {
        return R.string.icon_shdr_buy_epep;
    }

    @Override
    public int textResource() {
        return R.string.dashboard_cta_early_park_entry_pass;
    }

    /**
     * Every call clears the Early_Entry plan cache and sends one analytics event, so calling it
     * only to inspect the target also triggers both; the purchase entry is built around the
     * dashboard entry from the same provider.
     */
    @Override
    public NavigationEntry getNavigationEntry() {
        // Clear cached early entry plans before navigating
        myPlanManager.cleanPlansCache(MyPlanType.Early_Entry);
        analyticsHelper.trackAction("BuyEPEP", dashboardLinkCategoryProvider.getLinkCategory());
        return navigationEntriesProvider.getEarlyEntryPurchaseNavigationEntry(
                navigationEntriesProvider.getDashboardNavigationEntry());
    }

    @Override
    public boolean getEnable() {
        return vendomatic.isEarlyEntryPurchaseEnable();
    }
}
