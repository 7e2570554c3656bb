/*
 * Dashboard list item wrapping a list of call-to-action entries.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.support.views.CallToAction;

import java.util.List;

/**
 * Dashboard item that displays Call To Action buttons.
 */
public class ClickToActionItem implements RecyclerViewType {

	private final List<CallToAction> actionList;

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getActionList.
	 */
	public ClickToActionItem(List<CallToAction> actionList) {
		this.actionList = actionList;
	}

	@Override
	public int getViewType() {
		return 15009;
	}

	public List<CallToAction> getActionList() {
		return actionList;
	}
}
