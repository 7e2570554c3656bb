/*
 * Gson reads and writes the JSON names DiningReservation, NonBookableScheduleItem and
 * GuestEnteredScheduleItem as these three constants.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.gson.annotations.SerializedName;

public enum ImpactedScheduleItemType {

    @SerializedName("DiningReservation")    DINNING_RESERVATION,
    @SerializedName("NonBookableScheduleItem")   NON_BOOKABLE_SCHEDULED_ITEM,
    @SerializedName("GuestEnteredScheduleItem")  GUEST_ENTERED_SCHEDULE_ITEM

}
