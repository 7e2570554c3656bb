/*
 * Dashboard call-to-action for the user's tickets. It supplies a fixed icon and label resource.
 * When asked for its destination, it first records an analytics action tagged with the current
 * link category. It then asks the navigation provider for the tickets-and-passes entry, passing
 * whether ticket sales are available right now.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.dashboard.utils.TicketSalesAvailability;
import com.evtetec.pelretia.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MyTicketsCTA extends CallToAction {

	private final TicketSalesAvailability ticketSalesAvailability;
	private final NavigationEntriesProvider navigationEntriesProvider;
	private final AnalyticsHelper analyticsHelper;
	private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

	@Inject
	public MyTicketsCTA(TicketSalesAvailability ticketSalesAvailability,
	                    NavigationEntriesProvider navigationEntriesProvider, AnalyticsHelper analyticsHelper,
	                    DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
		this.ticketSalesAvailability = ticketSalesAvailability;
		this.navigationEntriesProvider = navigationEntriesProvider;
		this.analyticsHelper = analyticsHelper;
		this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
	}

	@Override
	public int iconResource() {
		return R.drawable.cta_tickets;
	}

	@Override
	public int textResource() {
		return R.string.dashboard_cta_my_tickets;
	}

	/**
	 * Each call logs one "MyTickets" action, so calling this for anything other than a real tap
	 * adds extra analytics hits. The availability flag is read again on every call, so the chosen
	 * entry follows the current sales state.
	 */
	@Override
	public NavigationEntry getNavigationEntry() {
		analyticsHelper.trackAction("MyTickets", dashboardLinkCategoryProvider.getLinkCategory());
		return navigationEntriesProvider.getTicketsAndPassesNavigationEntry(ticketSalesAvailability.isTicketSalesAvailable());
	}
}
