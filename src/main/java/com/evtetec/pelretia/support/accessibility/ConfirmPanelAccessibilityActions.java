package com.evtetec.pelretia.support.accessibility;

import android.view.View;

/**
 * Actions the confirm panel's accessibility delegate asks of the screen that shows the panel.
 */
public interface ConfirmPanelAccessibilityActions {

	/**
	 * Moves the accessibility focus to the view.
	 */
	void focusView(View view);
}
