/*
 * Stand-in for com.adobe.marketing.mobile.VariantException of Adobe Experience Platform Mobile SDK core 1.x
 * (not served): thrown when a Variant does not hold the kind asked for or cannot be (de)serialized.
 */
package com.adobe.marketing.mobile;

class VariantException extends Exception {
	VariantException(final String message) {
		super(message);
	}

	VariantException(final Throwable cause) {
		super(cause);
	}
}
