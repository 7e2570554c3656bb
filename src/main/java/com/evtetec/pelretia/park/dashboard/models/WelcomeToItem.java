package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

/**
 * Welcome header of the dashboard: a title and a subtitle, set once.
 */
public class WelcomeToItem implements RecyclerViewType {

	private final String title;
	private final String subtitle;

	public WelcomeToItem(final String title, final String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	@Override
	public int getViewType() {
		return 15017;
	}
}
