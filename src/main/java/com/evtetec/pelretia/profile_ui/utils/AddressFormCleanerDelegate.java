/*
 * Lets ViewCleanerUtil reset an AddressFormView by calling the view's own clearAllFields method.
 */
package com.evtetec.pelretia.profile_ui.utils;

import com.evtetec.pelretia.profile_ui.ui.views.AddressFormView;
import com.evtetec.pelretia.support.util.ViewCleanerUtil;

public class AddressFormCleanerDelegate implements ViewCleanerUtil.ViewCleanerDelegate<AddressFormView> {
	
	@Override
	public void cleanView(AddressFormView view) {
		view.clearAllFields();
	}
	
}
