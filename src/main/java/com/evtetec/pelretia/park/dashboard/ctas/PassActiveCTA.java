/*
 * A dashboard CTA for pass activation: it shows a drawable icon and a label taken from Vendomatic,
 * is enabled when Vendomatic allows dashboard facial activation for the running app version name,
 * and on tap logs APActivation and opens My Plan at the pass-active entry of tickets and passes.
 * Unlike the other CTAs here, it has no @Singleton annotation.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.myplanlib.MyPlanLauncher;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation;

import javax.inject.Inject;

public class PassActiveCTA extends ToggleCTA {

    private final NavigationEntriesProvider navigationEntriesProvider;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    private final CountryRestriction countryRestriction;
    private final AppConfiguration appConfig;

    @Inject
    public PassActiveCTA(NavigationEntriesProvider navigationEntriesProvider,
                         AnalyticsHelper analyticsHelper,
                         DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
                         CountryRestriction countryRestriction,
                         AppConfiguration appConfig) {
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.countryRestriction = countryRestriction;
        this.appConfig = appConfig;
    }

    @Override
    public int iconResource() {
        return R.drawable.ic_pass_activation;
    }

    @Override
    public boolean getEnable() {
        // The version name from AppConfiguration is passed to the check, so the decision takes the
        // running app version into account instead of reading one fixed flag.
        return vendomatic.isEnableDashboardFacialActivation(appConfig.getAppVersionName());
    }


    @Override
    public int textResource() {
        // 0 is never a valid Android resource id; text below is overridden and does not read this
        // value.
        return 0;
    }

    @Override
    public String text(final Context context) {
        // Writes the name into the inherited text field and returns it without calling super,
        // re-reading Vendomatic on each call.
        return text = vendomatic.getPassActiveName();
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        analyticsHelper.trackAction("APActivation", dashboardLinkCategoryProvider.getLinkCategory());
        return navigationEntriesProvider.getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES_PASS_ACTIVE_ENTRY, true,
                new SlideInOutFromRightAnimation());
    }
}
