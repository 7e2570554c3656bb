/*
 * Lets ViewCleanerUtil reset a float-label text field by clearing its text and then refreshing its
 * displayed validation status.
 */
package com.evtetec.pelretia.profile_ui.utils;

import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.util.ViewCleanerUtil;

public class FloatLabelCleanerDelegate implements ViewCleanerUtil.ViewCleanerDelegate<AbstractFloatLabelTextField> {

	@Override
	public void cleanView(AbstractFloatLabelTextField view) {
		view.setText(null);
		view.displayValidationStatus();
	}
}
