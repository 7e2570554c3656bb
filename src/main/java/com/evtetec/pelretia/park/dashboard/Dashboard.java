/*
 * Holds the ordered sections a dashboard shows, and Builder appends them in call order. The built
 * Dashboard keeps the builder's own list rather than a copy, so later withSection calls on that
 * builder also change it.
 */
package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

import java.util.ArrayList;
import java.util.List;

public class Dashboard {

	private final List<RecyclerViewType> dashboardSections;

	private Dashboard(Builder builder) {
		this.dashboardSections = builder.dashboardSections;
	}

	public List<RecyclerViewType> getDashboardSections() {
		return this.dashboardSections;
	}

	public static class Builder {

		private List<RecyclerViewType> dashboardSections = new ArrayList<>();

		public Builder withSection(RecyclerViewType recyclerViewType) {
			this.dashboardSections.add(recyclerViewType);
			return this;
		}

		public Dashboard build() {
			return new Dashboard(Builder.this);
		}
	}

}
