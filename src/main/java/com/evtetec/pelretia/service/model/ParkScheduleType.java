/*
 * Lists schedule entry kinds, each mapped by Gson to and from the exact string in its
 * SerializedName, and marks which kinds count as the park being open. Only the first three
 * constants pass true; every other constant goes through the no-argument constructor and so
 * reports false from isOpenParkStatus.
 */
package com.evtetec.pelretia.service.model;

import com.google.gson.annotations.SerializedName;

public enum ParkScheduleType {

    /**
     * Kinds that count as open come first; a new open kind must pass true explicitly, or it
     * defaults to false.
     */
    @SerializedName("Operating")
    OPERATING(true),
    @SerializedName("Extra Magic Hours")
    EXTRA_MAGIC_HOURS(true),
    @SerializedName("Special Ticketed Event")
    SPECIAL_TICKETED_EVENT(true),

    @SerializedName("Pick-up Time")
    PICK_UP_TIME,
    @SerializedName("Sold Out")
    SOLD_OUT,
    @SerializedName("Little Ones Magic Hour")
    LITTLE_ONES_MAGIC_HOUR,
    @SerializedName("Block Out")
    BLOCK_OUT,
    @SerializedName("Open Seasonally")
    OPEN_SEASONALLY,
    @SerializedName("Private Event")
    PRIVATE_EVENT,
    @SerializedName("Refurbishment")
    REFURBISHMENT,
    @SerializedName("Valid Date")
    VALID_DATE,
    @SerializedName("Closed")
    CLOSED,
    /**
     * Differs from BLOCK_OUT only in the hyphenated JSON string "Block-Out"; Gson matches the
     * exact string, so each spelling needs its own constant.
     */
    @SerializedName("Block-Out")
    BLOCK_OUT_2,
    @SerializedName("Closed for Greens Resurfacing")
    CLOSED_FOR_GREENS_RESURFACING,
    @SerializedName("Closed for Aerification")
    CLOSED_FOR_AERIFICATION,
    @SerializedName("Temporarily Closed")
    TEMPORARILY_CLOSED,
    @SerializedName("Dependent")
    DEPENDENT,
    @SerializedName("Temporarily Closed due to Capacity")
    TEMPORARILY_CLOSED_DUE_TO_CAPACITY,
    @SerializedName("Cancelled - Do Not Post")
    CANCELLED_DO_NOT_POST,
    /**
     * Uses the no-argument constructor, so isOpenParkStatus is false for it, as for every constant
     * after the first three.
     */
    @SerializedName("Operating times vary")
    OPERATING_TIMES_VARY,
    @SerializedName("No Performance")
    NO_PERFORMANCE,
    @SerializedName("Closed for Overseed")
    CLOSED_FOR_OVERSEED,
    @SerializedName("Early Entry")
    EARLY_ENTRY,
    @SerializedName("Registration")
    REGISTRATION,
    @SerializedName("Show Time")
    SHOW_TIME,
    @SerializedName("Dry Dock")
    DRY_DOCK,
    @SerializedName("Performance Time")
    PERFORMANCE_TIME,
    @SerializedName("Cancelled - Post")
    CANCELLED_POST,
    @SerializedName("Book Date")
    BOOK_DATE,
    @SerializedName("Non Event Day")
    NON_EVENT_DAY,
    @SerializedName("Temporarily Closed due to Weather")
    TEMPORARILY_CLOSED_DUE_TO_WEATHER;

    private final boolean openParkStatus;

    ParkScheduleType(boolean openParkStatus) {
        this.openParkStatus = openParkStatus;
    }

    /**
     * Default for every constant declared without an argument.
     */
    ParkScheduleType() {
        this.openParkStatus = false;
    }

    public boolean isOpenParkStatus() {
        return openParkStatus;
    }

}
