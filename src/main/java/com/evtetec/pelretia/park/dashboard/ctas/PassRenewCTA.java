/*
 * Dashboard call-to-action whose enable flag and label both come from the vendomatic field
 * inherited from ToggleCTA. That field is set only after construction, so getEnable and text must
 * not run before the member-injection step. Choosing the action records an analytics event and
 * returns a MyPlan navigation entry for the pass-renew screen with a slide-from-right animation.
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

public class PassRenewCTA extends ToggleCTA {

    private final NavigationEntriesProvider navigationEntriesProvider;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    private final CountryRestriction countryRestriction;

    @Inject
    public PassRenewCTA(NavigationEntriesProvider navigationEntriesProvider,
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
        return R.string.icon_refresh;
    }

    /**
     * Returns 0 in place of a string resource id; this class supplies its label through
     * text(Context) instead.
     */
    @Override
    public int textResource() {
        return 0;
    }

    @Override
    public boolean getEnable() {
        return vendomatic.isEnablePassRenew();
    }

    /**
     * Writes the configured name into the inherited text field and returns the same value; the
     * context argument is not used.
     */
    @Override
    public String text(Context context) {
        return text = vendomatic.getPassRenewName();
    }

    /**
     * Each call logs the "RenewAP" action with the current link category before building the
     * entry, so calling it only to inspect the target still records an event. The true flag and
     * the animation are passed straight to getMyPlanNavigationEntry.
     */
    @Override
    public NavigationEntry getNavigationEntry() {
        analyticsHelper.trackAction("RenewAP",
                dashboardLinkCategoryProvider.getLinkCategory());
        return navigationEntriesProvider.getMyPlanNavigationEntry(
                MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES_PASS_RENEW_ENTRY, true,
                new SlideInOutFromRightAnimation());
    }
}
