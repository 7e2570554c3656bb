/*
 * A singleton dashboard CTA for booking a standby pass, built the same way as the fast pass one:
 * fixed icon font string and label resources, enablement from the inherited Vendomatic standby
 * pass flag, and a tap that logs BookStandbyPass with the current link category and then returns
 * the entry from an injected StandbyPassNavigationEntry.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GetStandbyPassCTA extends ToggleCTA {

    /**
     * Keeps the CTA apart from its destination; the bound implementation decides where a tap
     * leads.
     */
    public interface StandbyPassNavigationEntry {
        NavigationEntry getNavigationEntry();
    }

    private final Context context;

    protected final StandbyPassNavigationEntry standbyPassNavigationEntry;
    protected final AnalyticsHelper analyticsHelper;
    protected final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public GetStandbyPassCTA(Context context, StandbyPassNavigationEntry standbyPassNavigationEntry, AnalyticsHelper analyticsHelper,
                             DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.context = context;
        this.standbyPassNavigationEntry = standbyPassNavigationEntry;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override public int iconStringResource() {
        return R.string.icon_shdr_standby_pass;
    }

    @Override public int textResource() {
        return R.string.dashboard_cta_get_standby_pass;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // The link category is read at tap time, so the event carries whatever category the
        // provider reports at that moment.
        analyticsHelper.trackAction("BookStandbyPass", dashboardLinkCategoryProvider.getLinkCategory());
        return standbyPassNavigationEntry.getNavigationEntry();
    }

    @Override
    public boolean getEnable() {
        return vendomatic.isStandbyPassEnabled();
    }
}
