/*
 * Dashboard call-to-action for ticket sales that is always enabled and uses a fixed string
 * resource as its label. Its navigation lookup records a BuyTickets analytics action under the
 * current link category before returning the ticket-sales entry.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BuyTicketsCTA extends ToggleCTA {

    private final Context context;
    private final NavigationEntriesProvider navigationEntriesProvider;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public BuyTicketsCTA(final Context context,
                         final NavigationEntriesProvider navigationEntriesProvider,
                         final AnalyticsHelper analyticsHelper,
                         final DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.context = context;
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public int iconStringResource() {
        return R.string.icon_tickets;
    }

    @Override
    public int textResource() {
        return R.string.buy_tickets;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // The track fires on every call, so any caller that only needs the entry also logs an
        // action.
        analyticsHelper.trackAction("BuyTickets", dashboardLinkCategoryProvider.getLinkCategory());
        return navigationEntriesProvider.getTicketSalesNavigationEntry();
    }

    @Override
    public boolean getEnable() {
        // No configuration check: unlike the other CTAs here, the result depends neither on
        // Vendomatic nor on settings.
        return true;
    }
}
