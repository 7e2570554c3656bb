/*
 * Stand-in for com.adobe.marketing.mobile.StringUtils of Adobe Experience Platform Mobile SDK core 1.x
 * (not served).
 */
package com.adobe.marketing.mobile;

final class StringUtils {

	private StringUtils() {
	}

	static boolean isNullOrEmpty(final String str) {
		return str == null || str.isEmpty();
	}
}
