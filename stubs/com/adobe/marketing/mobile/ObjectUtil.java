/*
 * Stand-in for com.adobe.marketing.mobile.ObjectUtil of Adobe Experience Platform Mobile SDK core 1.x
 * (not served): null-safe equals and hashCode.
 */
package com.adobe.marketing.mobile;

final class ObjectUtil {

	private ObjectUtil() {
	}

	static boolean equals(final Object a, final Object b) {
		return a == null ? b == null : a.equals(b);
	}

	static int hashCode(final Object o) {
		return o == null ? 0 : o.hashCode();
	}
}
