/*
 * A singleton dashboard CTA that opens the park hours screen: it supplies fixed icon font string
 * and label resources and, on tap, logs a ParkHours action and builds an intent navigation entry
 * for ParkHoursActivity on its park hours tab with the Snowball next-flow animation. It extends
 * CallToAction directly rather than ToggleCTA, so this class defines no Vendomatic-driven
 * getEnable.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.activities.ParkHoursActivity;
import com.evtetec.pelretia.facilityui.manager.ParkHoursConfig;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.support.anim.SnowballNextFlowAnimation;
import com.evtetec.pelretia.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParkHoursCTA extends CallToAction {

    private final Context context;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public ParkHoursCTA(Context context, AnalyticsHelper analyticsHelper,
                        DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override public int iconStringResource() {
        return R.string.icon_magic_morning;
    }

    @Override public int textResource() {
        return R.string.dashboard_cta_park_hours;
    }

    @Override public NavigationEntry getNavigationEntry() {
        analyticsHelper.trackAction("ParkHours", dashboardLinkCategoryProvider.getLinkCategory());
        // A fresh intent and entry are built from the injected context on each tap, so every
        // navigation gets its own entry with the park hours tab and the animation set, and no
        // entry is reused.
        return new IntentNavigationEntry.Builder(ParkHoursActivity.createIntent(context,
                ParkHoursConfig.ParkHourTabType.PARK_HOURS_TAB)).withAnimations(new SnowballNextFlowAnimation()).build();
    }
}
