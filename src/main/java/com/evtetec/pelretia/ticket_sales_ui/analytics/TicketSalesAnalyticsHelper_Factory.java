/*
 * Dagger factory that builds a fresh TicketSalesAnalyticsHelper on every get(), asking the
 * provider for an AnalyticsHelper each time; create is a static shorthand for the constructor.
 */
package com.evtetec.pelretia.ticket_sales_ui.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketSalesAnalyticsHelper_Factory
implements Factory<TicketSalesAnalyticsHelper> {
	private final Provider<AnalyticsHelper> analyticsHelperProvider;

	public TicketSalesAnalyticsHelper_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {
		assert (analyticsHelperProvider != null);
		this.analyticsHelperProvider = analyticsHelperProvider;
	}

	@Override
	public TicketSalesAnalyticsHelper get() {

		// Each instance starts uninitialized, so callers must still call initHelper on it.
		return new TicketSalesAnalyticsHelper(analyticsHelperProvider.get());
	}

	public static Factory<TicketSalesAnalyticsHelper> create(Provider<AnalyticsHelper> analyticsHelperProvider) {
		return new TicketSalesAnalyticsHelper_Factory(analyticsHelperProvider);
	}
}
