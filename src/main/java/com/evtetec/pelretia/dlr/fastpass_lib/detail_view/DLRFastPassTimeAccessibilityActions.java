package com.evtetec.pelretia.dlr.fastpass_lib.detail_view;

import android.view.View;

/**
 * Lets a time shown in a detail card react to accessibility focus.
 */
public interface DLRFastPassTimeAccessibilityActions {
	/**
	 * Handles focus on a time displayed in a card from detail view screen
	 * 
	 * @param view
	 */
	void timeFocused(View view);
}
