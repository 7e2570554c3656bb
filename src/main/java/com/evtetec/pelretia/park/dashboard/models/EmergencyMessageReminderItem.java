package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

/**
 * Row of the emergency message (live video) reminder; it is shown only while show is set.
 */
public class EmergencyMessageReminderItem implements RecyclerViewType {

	private final boolean show;

	public EmergencyMessageReminderItem(final boolean show) {
		this.show = show;
	}

	public boolean isShow() {
		return show;
	}


	@Override
	public int getViewType() {
		return 15026;
	}
}
