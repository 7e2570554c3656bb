/*
 * Represents one schedule entry for a facility: an id, a type, start and end dates as longs, a
 * Date, and start and end time strings. All of its fields are final and are filled once from the
 * Builder in the constructor. The builder copies the incoming Date so that later changes to the
 * caller's object do not reach the schedule. The nested enum maps the text codes that identify
 * schedule kinds, such as closures and pass block-outs, to constants, and falls back to UNKNOWN.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;
import java.util.Date;

public final class Schedule implements Serializable {

    private static final long serialVersionUID = -5432438837736927084L;

    /**
     * Final fields are fixed at construction, so a changed schedule needs a new Builder pass.
     */
    private final int id;
    private final ScheduleType type;
    private final long endDate;
    private final long startDate;
    private final String facilityId;
    private final String startTime;
    private final String endTime;
    private final Date date;

    /**
     * Unset numeric builder fields arrive as 0 and unset references as null.
     */
    private Schedule(final Builder builder) {
        id = builder.id;
        type = builder.type;
        endDate = builder.endDate;
        startDate = builder.startDate;
        facilityId = builder.facilityId;
        date = builder.dateCopy;
        startTime = builder.startTimeCopy;
        endTime = builder.endTimeCopy;
    }

    public static final class Builder {

        /**
         * These hold the values passed to date, startTime and endTime; the constructor reads them
         * into date, startTime and endTime.
         */
        private String startTimeCopy;
        private String endTimeCopy;
        private Date dateCopy;
        private int id;
        private ScheduleType type;
        private long endDate;
        private long startDate;
        private String facilityId;

        public Builder() {

        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        /**
         * Building a new Date from getTime decouples the schedule from later changes to the
         * argument; a null argument throws NullPointerException here.
         */
        public Builder date(Date date) {
            this.dateCopy = new Date(date.getTime());
            return this;
        }

        public Builder type(ScheduleType type) {
            this.type = type;
            return this;
        }

        public Builder endDate(long endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder startDate(long startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder facilityId(String facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        public Builder startTime(String startTime) {
            this.startTimeCopy = startTime;
            return this;
        }

        public Builder endTime(String endTime) {
            this.endTimeCopy = endTime;
            return this;
        }

        public Schedule build() {
            return new Schedule(this);
        }

    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored Date instance itself, the one the builder created.
     */
    public Date getDate() {
        return date;
    }

    public ScheduleType getType() {
        return type;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getFacilityId() {
        return facilityId;
    }

    /**
     * Each constant carries the exact string it is matched by. These strings mix display labels,
     * upper-case closure codes and lower-case hyphenated pass identifiers.
     */
    public enum ScheduleType {
        OPERATING("Operating"),
        SPECIAL_TICKETING_EVENT("Special Ticketed Event"),
        EXTRA_MAGIC_HOURS("Extra Magic Hours"),
        EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING("Extra Magic Hour and Magic Morning"),
        ALL_DAY_EVENT("24-hour Event"),
        REFURBISHMENT("Refurbishment"),
        /**
         * These use upper-case codes rather than display text, and matching is case-sensitive.
         */
        CLOSED_FOR_TEMPORARILY_EVENT("TEMPORARILY"),
        CLOSED_FOR_WEATHER_EVENT("WEATHER"),
        CLOSED_FOR_CAST("CAST"),
        CLOSED_FOR_EVENT("EVENT"),
        CLOSED_FOR_OTHER("OTHER"),
        CLOSED_FOR_SCHEDULE("SCHEDULE"),
        CLOSED_FOR_SEASON("SEASON"),
        /**
         * The plain label "Closed" maps here, separate from the upper-case CLOSED_FOR_* codes
         * above.
         */
        CLOSED("Closed"),
        CLOSED_FOR_PRIVATE_EVENT("Private Event"),
        NON_EVENT_DAY("Non Event Day"),
        PERFORMANCE_TIME("Performance Time"),
        /**
         * Block-out constants are matched by pass identifier strings, which must match exactly,
         * including case and hyphens.
         */
        BLOCK_OUT_SOCAL("dlr-socal-annual-pass"),
        BLOCK_OUT_SOCAL_SELECT("dlr-socal-select-annual-pass"),
        BLOCK_OUT_DELUXE("dlr-deluxe-annual-pass"),
        BLOCK_OUT_SIGNATURE("dlr-signature"),
        BLOCK_OUT_PREMIUM("dlr-premium-annual-pass"),
        BLOCK_OUT_SIGNATURE_PLUS("dlr-signature-plus"),
        BLOCK_OUT_PREMIER("dlr-premier-annual-pass"),
        // Hong Kong cards
        BLOCK_OUT_HKDL_SILVER("blockout-magic-access-silver-card"),
        BLOCK_OUT_HKDL_GOLD("blockout-magic-access-gold-card"),
        BLOCK_OUT_HKDL_PLATINUM("blockout-magic-access-platinum-card"),
        // MDX Passes
        BLOCK_OUT_MDX_PLATINUM_PLUS("platinum-plus-annual-pass"),
        BLOCK_OUT_MDX_PLATINUM("platinum-annual-pass"),
        BLOCK_OUT_MDX_GOLD("gold-annual-pass"),
        BLOCK_OUT_MDX_SILVER("silver-annual-pass"),
        BLOCK_OUT_MDX_WEEKDAY_SELECT("weekday-select-pass"),
        BLOCK_OUT_MDX_EPCOT_AFTER_FOUR("epcot-after4-pass"),
        BLOCK_OUT_MDX_WATER_PARKS("water-parks-annual"),
        BLOCK_OUT_MDX_WATER_PARKS_AFTER_TWO("waterparks-after2-pass"),

        /**
         * Returned by findByType for any text that matches no constant, and also matched directly
         * by the label "Unknown".
         */
        UNKNOWN("Unknown");

        private String type;

        ScheduleType(String type) {
            this.type = type;

        }

        public String getType() {
            return type;
        }

        /**
         * Linear scan in declaration order using case-sensitive equals, where the first match
         * wins: "WEATHER" gives CLOSED_FOR_WEATHER_EVENT, while "weather", null or an unlisted
         * code gives UNKNOWN.
         */
        public static ScheduleType findByType(String type) {
            for (ScheduleType scheduleType : values()) {
                if (scheduleType.getType().equals(type)) {
                    return scheduleType;
                }
            }
            return UNKNOWN;
        }
    }

}
