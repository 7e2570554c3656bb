/*
 * Sets the fade flag on every fadeable row of the adapter's item list except one, then redraws all
 * rows so each shows its new state.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter.base;

import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeRecyclerViewType;

public class FadeBaseRecyclerViewAdapter extends BaseRecyclerViewAdapter {

	/**
	 * It will fade out everything with the new value given except the except Param
	 */
	public void changeFadeOutAllExcept(boolean newValue, RecyclerViewType except) {
		RecyclerViewType item;
		for (int i = 0; i < items.size(); i++) {
			item = items.get(i);
			if (item instanceof FadeRecyclerViewType) {
				// Identity comparison: only the very same instance as except is skipped, so an
				// equal but distinct object is still faded.
				if (item != except) {
					((FadeRecyclerViewType)item).setFade(newValue);
				}
			}
		}
		// Refreshes the whole range, including the excluded row and rows that are not fadeable.
		notifyItemRangeChanged(0, items.size());
	}
}
