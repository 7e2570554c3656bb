package com.evtetec.pelretia.facility.dto;

/**
 * One schedule of a meal period or product. Date and times are kept as the feed sends them.
 */
public class RestaurantScheduleDTO {

    private String type;
    private String date;
    private String startTime;
    private String endTime;

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
