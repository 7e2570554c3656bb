/*
 * Customises the shared my-tickets dashboard call to action for this park by replacing only its
 * icon. MyTicketsCTA receives the four injected collaborators unchanged and supplies ticket
 * availability, navigation, analytics and link-category behaviour.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.ctas.MyTicketsCTA;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.dashboard.utils.TicketSalesAvailability;

import javax.inject.Inject;

public class SHDRMyTicketsCTA extends MyTicketsCTA {

	@Inject
	public SHDRMyTicketsCTA(TicketSalesAvailability ticketSalesAvailability,
							NavigationEntriesProvider navigationEntriesProvider, AnalyticsHelper analyticsHelper,
							DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
		super(ticketSalesAvailability, navigationEntriesProvider, analyticsHelper, dashboardLinkCategoryProvider);
	}

	@Override
	public int iconResource() {
		// Returns a drawable resource id, which is the only behaviour that differs from the parent
		// class.
		return R.drawable.ic_cta_myticket;
	}

}
