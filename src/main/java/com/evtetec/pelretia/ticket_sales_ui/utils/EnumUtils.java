package com.evtetec.pelretia.ticket_sales_ui.utils;

import java.util.EnumMap;
import java.util.EnumSet;

/**
 * Static helpers for checking that an enum map covers every constant.
 */
public final class EnumUtils {

	
	/**
	 * Method used to check if all the possible values of your enum are in the map
	 * @param enumClass the enum class. Ex. {@code Fruits.class}
	 * @param mapToCheck the enum map you want to check. You must use {@link EnumMap}.
	 */
	public static <K extends Enum<K>, V> EnumMap<K, V> checkMapMatchToEnum(Class<K> enumClass, EnumMap<K, V> mapToCheck){
		// Only sizes are compared. An EnumMap holds each constant at most once, so equal size
		// means every constant is present. The map is returned so the call can be used inline.
		if(EnumSet.allOf(enumClass).size() != mapToCheck.size()){
			throw new IllegalStateException("Not all values of enum "+enumClass.getSimpleName()+" placed in map");
		}
		return mapToCheck;
	}
	
}
