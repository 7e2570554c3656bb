/*
 * List item with no data; its only content is its fixed view type.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class DashboardEmptyItem implements RecyclerViewType {

	@Override
	public int getViewType() {
		return 15021;
	}
}
