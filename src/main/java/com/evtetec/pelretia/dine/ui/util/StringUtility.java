/*
 * Reports true only for null or a zero-length string; whitespace counts as content.
 */
package com.evtetec.pelretia.dine.ui.util;

public class StringUtility {

	public static boolean isEmpty(String str) {
		if (str == null || str.length() == 0) {
			return true;
		}
		return false;
	}

}
