/*
 * A singleton dashboard CTA for booking a fast pass: it reports its icon font string and label
 * resources, is enabled by the inherited Vendomatic fast pass flag, and on tap logs a BookFastPass
 * action before handing navigation to an injected FastPassNavigationEntry.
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
public class GetFastPassCTA extends ToggleCTA {

    private final Context context;

    protected final AnalyticsHelper analyticsHelper;
    protected final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    protected final FastPassNavigationEntry fastPassNavigationEntry;

    /**
     * Supplies the navigation target, so the destination is chosen by whichever implementation is
     * bound to this interface, not by the CTA itself.
     */
    public interface FastPassNavigationEntry {
        NavigationEntry getNavigationEntry();

    }

    @Inject
    public GetFastPassCTA(Context context, FastPassNavigationEntry fastPassNavigationEntry, AnalyticsHelper analyticsHelper,
                          DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.context = context;
        this.fastPassNavigationEntry = fastPassNavigationEntry;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override public int iconStringResource() {
        return R.string.icon_shdr_fastpass;
    }

    @Override public int textResource() {
        return R.string.dashboard_cta_get_fast_pass;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // Logged on every call before the target is fetched, so the event is sent even if the
        // entry lookup throws.
        analyticsHelper.trackAction("BookFastPass", dashboardLinkCategoryProvider.getLinkCategory());
        return fastPassNavigationEntry.getNavigationEntry();
    }

    @Override
    public boolean getEnable() {
        return vendomatic.isFastPassEnabled();
    }
}
