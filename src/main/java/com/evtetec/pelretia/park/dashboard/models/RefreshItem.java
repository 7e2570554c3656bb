/*
 * List item offering a refresh. It pairs the command to run with the section configuration it
 * belongs to and tracks whether its inner loader is shown.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.park.dashboard.DashboardCommand;
import com.evtetec.pelretia.park.dashboard.commons.InnerCardLoader;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;

public class RefreshItem implements RecyclerViewType, InnerCardLoader {

	private final DashboardCommand refreshCommand;
	private final DashboardSectionConfiguration dashboardSectionConfiguration;
	/**
	 * Starts false and changes only through setDisplayingLoader.
	 */
	private boolean isDisplayingLoader;

	/**
	 * The command and configuration are fixed at construction; only the loader flag can change
	 * afterwards.
	 */
	public RefreshItem(final DashboardCommand refreshCommand, final DashboardSectionConfiguration dashboardSectionConfiguration) {
		this.refreshCommand = refreshCommand;
		this.dashboardSectionConfiguration = dashboardSectionConfiguration;
	}

	public DashboardCommand getRefreshCommand() {
		return refreshCommand;
	}

	public DashboardSectionConfiguration getDashboardSectionConfiguration() {
		return dashboardSectionConfiguration;
	}

	@Override
	public void setDisplayingLoader(final boolean isDisplayingLoader) {
		this.isDisplayingLoader = isDisplayingLoader;
	}

	public boolean isDisplayingLoader() {
		return isDisplayingLoader;
	}

	/**
	 * Compares class only and ignores the command, configuration and loader flag, so any two
	 * RefreshItem instances are equal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		return true;
	}

	@Override
	public int getViewType() {
		return 15020;
	}
}
