package com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar;

import java.util.EnumMap;
import java.util.EnumSet;

/**
 * Helper methods for working with {@link Enum}s.
 */
public final class EnumUtils {

	/**
	 * Verifies that given map has all possible {@link Enum} keys as it's keys.
	 * 
	 * @param clazz
	 *            enum class
	 * @param map
	 *            to be checked
	 * @return given map
	 */
	public static <K extends Enum<K>, V> EnumMap<K, V> checkMapMatchToEnum(final Class<K> clazz,
			final EnumMap<K, V> map) {
		// Comparing sizes is enough, because an EnumMap can hold only constants of its enum type.
		// For example, 4 constants and 3 entries throws.
		final EnumSet<K> allOf = EnumSet.allOf(clazz);
		if (allOf.size() != map.size()) {
			throw new IllegalStateException("Not all values of enum " + clazz.getSimpleName() + " placed in map");
		}
		return map;
	}
}
