/*
 * Schedule item kinds; Gson maps each constant to and from the JSON string in its SerializedName
 * annotation instead of its Java name.
 */
package com.evtetec.pelretia.service.model;

import com.google.gson.annotations.SerializedName;

public enum ImpactedScheduleItemType {
	@SerializedName("DiningReservation")
	DINNING_RESERVATION,
	@SerializedName("NonBookableScheduleItem")
	NON_BOOKABLE_SCHEDULED_ITEM,
	@SerializedName("GuestEnteredScheduleItem")
	GUEST_ENTERED_SCHEDULE_ITEM;

}
