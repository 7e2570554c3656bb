package com.caldenex.proximity.magic.util;

/**
 * Provides a set of common string utilities.
 */
public class StringUtil {
	/**
	 * Checks if the provided String is null or empty.
	 *
	 * @param source
	 *            The string to verify.
	 * @return true if null or empty, false otherwise.
	 */
	public static boolean isNullorEmpty(String source) {
		// Strings of only whitespace count as non-empty, because isEmpty checks length alone.
		return (source == null || source.isEmpty());
	}
}
