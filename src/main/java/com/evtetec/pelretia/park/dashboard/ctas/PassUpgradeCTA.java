/*
 * Dashboard call-to-action for the pass-upgrade flow, built on ToggleCTA. Whether it is enabled
 * and what it says are both read from the injected vendomatic field, which holds null until the
 * factory's member-injection step runs after the constructor. Selecting it logs an "APUpgrade"
 * analytics action and returns a MyPlan navigation entry for the pass-upgrade screen with a
 * slide-from-right animation.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.myplanlib.MyPlanLauncher;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation;

import javax.inject.Inject;

public class PassUpgradeCTA extends ToggleCTA {

    private final NavigationEntriesProvider navigationEntriesProvider;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    private final CountryRestriction countryRestriction;

    @Inject
    public PassUpgradeCTA(NavigationEntriesProvider navigationEntriesProvider,
                          AnalyticsHelper analyticsHelper,
                          DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
                          CountryRestriction countryRestriction) {
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.countryRestriction = countryRestriction;
    }


    @Override
    public int iconStringResource() {
        return R.string.icon_shdr_pass_upgrade;
    }

    /**
     * A 0 here stands in for a resource id, because the visible label is provided by text(Context)
     * from vendomatic.
     */
    @Override
    public int textResource() {
        return 0;
    }

    @Override
    public boolean getEnable() {
        return vendomatic.isEnablePassUpgrade();
    }

    /**
     * Assigns the configured upgrade name to the inherited text field and returns it; the context
     * is ignored.
     */
    @Override
    public String text(Context context) {
        return text = vendomatic.getPassUpgradeName();
    }

    /**
     * The analytics call runs on every invocation, before the entry is built, so each lookup of
     * the target counts as an "APUpgrade" action. The true flag and the animation are forwarded
     * unchanged to getMyPlanNavigationEntry.
     */
    @Override
    public NavigationEntry getNavigationEntry() {
        analyticsHelper.trackAction("APUpgrade",
                dashboardLinkCategoryProvider.getLinkCategory());
        return navigationEntriesProvider.getMyPlanNavigationEntry(
                MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES_PASS_UPGRADE_ENTRY, true,
                new SlideInOutFromRightAnimation());
    }
}
