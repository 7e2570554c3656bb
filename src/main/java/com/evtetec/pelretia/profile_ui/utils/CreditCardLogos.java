/*
 * Maps each supported card type to the drawable resource of its logo.
 */
package com.evtetec.pelretia.profile_ui.utils;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.service.util.CreditCardUtils;

public enum CreditCardLogos {
	VISA(R.drawable.visa_icon),
	VISA_DISNEY(R.drawable.disneyvisa_icon),
	MASTERCARD(R.drawable.mc_icon),
	DISCOVER(R.drawable.discover_icon),
	AMERICAN_EXPRESS(R.drawable.amex_icon),
	DINERS_CLUB(R.drawable.diners_icon),
	JCB(R.drawable.jcb_icon);

	private final int iconResId;

	CreditCardLogos(int iconResId) {
		this.iconResId = iconResId;
	}
	

	/**
	 * @return the resource ID of this payment method's logo.
	 */
	public int getIconResId() {
		return iconResId;
	}

	public static CreditCardLogos getFromCreditCardType(CreditCardUtils.CreditCardType type) {
		// The lookup goes by constant name, so every CreditCardType passed in needs a constant
		// here with exactly the same name. If none exists, valueOf throws
		// IllegalArgumentException.
		return CreditCardLogos.valueOf(type.name());
	}
}
