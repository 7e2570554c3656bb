/*
 * List item holding a title string and a removeLine flag, both set once in the constructor and
 * exposed through getters.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class TitleItem implements RecyclerViewType {

	private String title;
	private boolean removeLine;

	public TitleItem(final String title, final boolean removeLine) {
		this.title = title;
		this.removeLine = removeLine;
	}

	public String getTitle() {
		return title;
	}

	public boolean isRemoveLine() {
		return removeLine;
	}

	@Override
	public int getViewType() {
		return 15001;
	}
}
