/*
 * Checks that an EnumMap has an entry for every constant of its enum and returns the same map, so
 * the check can wrap a map builder's return value.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar;

import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumUtils {
	
	public static <K extends Enum<K>, V> EnumMap<K, V> checkMapMatchToEnum(Class<K> enumType, EnumMap<K, V> map) {
		int enamConstantCount = EnumSet.allOf(enumType).size();
		// Comparing sizes is enough, because an EnumMap keys only that enum's constants and holds
		// no duplicates.
		if (enamConstantCount != map.size()) {
			throw new IllegalStateException("Not all values of enum " + enumType.getSimpleName() + " placed in map");
		} else {
			return map;
		}
	}

}
