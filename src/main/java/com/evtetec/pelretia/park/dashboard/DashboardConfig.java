/*
 * Pairs the dashboard for anonymous users with one for authenticated users; the anonymous one is
 * required, and the authenticated one may be left unset.
 */
package com.evtetec.pelretia.park.dashboard;

import com.google.common.base.Preconditions;

public class DashboardConfig {

	private final Dashboard anonymousDashboard;
	private final Dashboard authDashboard;

	private DashboardConfig(Builder builder) {
		// build() throws NullPointerException here when withAnonymousDashboard was never called or
		// was given null; an unset authenticated dashboard stays null, and its getter then returns
		// null.
		Preconditions.checkNotNull(builder.anonymousDashboard);
		this.anonymousDashboard = builder.anonymousDashboard;
		this.authDashboard = builder.authDashboard;
	}

	public Dashboard getAnonymousDashboard() {
		return this.anonymousDashboard;
	}

	public Dashboard getAuthenticatedDashboard() {
		return this.authDashboard;
	}

	public static class Builder {

		private Dashboard authDashboard;

		private Dashboard anonymousDashboard;

		public Builder withAnonymousDashboard(Dashboard anonymousDashboard) {
			this.anonymousDashboard = anonymousDashboard;
			return this;
		}

		public Builder withAuthenticatedDashboard(Dashboard authDashboard) {
			this.authDashboard = authDashboard;
			return this;
		}

		public DashboardConfig build() {
			return new DashboardConfig(Builder.this);
		}
	}

}
