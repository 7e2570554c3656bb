/*
 * Schedule item kinds; Gson maps each constant to and from its JSON name, for example
 * "DiningReservation" to DINNING_RESERVATION.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.google.gson.annotations.SerializedName;

public enum ImpactedScheduleItemType {
    @SerializedName("DiningReservation")
    DINNING_RESERVATION,
    @SerializedName("NonBookableScheduleItem")
    NON_BOOKABLE_SCHEDULED_ITEM,
    @SerializedName("GuestEnteredScheduleItem")
    GUEST_ENTERED_SCHEDULE_ITEM
}
