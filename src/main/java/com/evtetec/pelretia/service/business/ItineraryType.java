/*
 * Itinerary item kinds, each paired with the string used to look it up.
 */
package com.evtetec.pelretia.service.business;

import com.google.common.base.Strings;

public enum ItineraryType {

	RESORT_ITINERARY_TYPE("RESORT"),
	DINING_ITINERARY_TYPE("DINING"),
	FASTPASS_ITINERARY_TYPE("FASTPASS"),
	NON_BOOKABLE_ITINERARY_TYPE("NON_BOOKABLE"),
	PERSONAL_SCHEDULE_ITINERARY_TYPE("PERSONAL_SCHEDULE");
	
	private String itemType;
	
	private ItineraryType(String itemType) {
		this.itemType = itemType;
	}
	
	public String getItemType() {
        return itemType;
    }
	
	/**
	 * Case-insensitive match in declaration order, so "dining" returns DINING_ITINERARY_TYPE;
	 * null, empty or unknown strings return null.
	 */
	public static ItineraryType findType(final String type) {
		if (Strings.isNullOrEmpty(type)) {
			return null;
		}
		
		ItineraryType foundType = null;
		for (ItineraryType itineraryType : values()) {
			if (itineraryType.getItemType().equalsIgnoreCase(type)) {
				foundType = itineraryType;
				break;
			}
		}

		return foundType;
	}
}
