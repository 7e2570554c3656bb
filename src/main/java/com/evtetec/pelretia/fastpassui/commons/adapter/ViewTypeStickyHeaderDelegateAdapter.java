/*
 * Extends the delegate contract with a separate bind step for drawing an item as a sticky header.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.support.v7.widget.RecyclerView;

public interface ViewTypeStickyHeaderDelegateAdapter<VH extends RecyclerView.ViewHolder, T extends ViewType>
		extends ViewTypeDelegateAdapter<VH, T> {

	void onBindStickyHeaderViewHolder(VH holder, T item);

}
