/*
 * List item for a subtitle. It holds an int text value, a target navigation entry, an analytics
 * model and a removal flag, all fixed at construction, plus a mutable visibility flag.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class SubtitleItem implements RecyclerViewType {

	private final int text;
	private final NavigationEntry targetNavigationEntry;
	private final DashboardAnalyticsModel dashboardAnalyticsModel;
	private final boolean canBeRemoved;
	/**
	 * Visible by default. setShow toggles it at any time, while canBeRemoved stays fixed.
	 */
	private boolean isShow = true;

	public SubtitleItem(final int text, final NavigationEntry targetNavigationEntry,
	                    final DashboardAnalyticsModel dashboardAnalyticsModel, boolean canBeRemoved) {
		this.text = text;
		this.targetNavigationEntry = targetNavigationEntry;
		this.dashboardAnalyticsModel = dashboardAnalyticsModel;
		this.canBeRemoved = canBeRemoved;
	}

	public int getText() {
		return text;
	}

	/**
	 * Returns the navigation entry that was given to the constructor as targetNavigationEntry.
	 */
	public NavigationEntry getTargetIntent() {
		return targetNavigationEntry;
	}

	public DashboardAnalyticsModel getAnalyticsTrackModel() {
		return dashboardAnalyticsModel;
	}

	public boolean canBeRemoved() {
		return canBeRemoved;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean show) {
		isShow = show;
	}

	@Override
	public int getViewType() {
		return 15002;
	}
}
