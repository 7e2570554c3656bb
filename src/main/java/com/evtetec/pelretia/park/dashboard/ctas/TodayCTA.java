/*
 * Dashboard call-to-action that opens the park hours screen on its today tab. Unlike the toggle
 * CTAs, it extends CallToAction directly, takes its icon and label from fixed string resources,
 * and has no enable flag or vendomatic field. Opening it logs a "Today" analytics action and wraps
 * a ParkHoursActivity intent, built from the held Context, in an IntentNavigationEntry with the
 * snowball animation.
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
public class TodayCTA extends CallToAction {

    private final Context context;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public TodayCTA(Context context,
                    AnalyticsHelper analyticsHelper,
                    DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public int iconStringResource() {
        return R.string.icon_park_schedule;
    }

    @Override
    public int textResource() {
        return R.string.dashboard_cta_showtimes;
    }

    /**
     * The intent is built from the Context captured at construction, not from a caller's context.
     * The analytics call runs on every invocation, before the entry is built.
     */
    @Override
    public NavigationEntry getNavigationEntry() {
        analyticsHelper.trackAction("Today",
                dashboardLinkCategoryProvider.getLinkCategory());
        return new IntentNavigationEntry.Builder(
                ParkHoursActivity.createIntent(context, ParkHoursConfig.ParkHourTabType.TODAY_TAB))
                .withAnimations(new SnowballNextFlowAnimation()).build();
    }
}
