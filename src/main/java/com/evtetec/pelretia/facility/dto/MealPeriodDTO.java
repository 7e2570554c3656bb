/*
 * Holds one meal period: experience, meal type, price and schedules. Price is kept as the raw
 * string.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class MealPeriodDTO {

    private String id;
    private String experience;
    private String mealType;
    private String price;
    private List<RestaurantScheduleDTO> schedules;

    public String getExperience() {
        return experience;
    }

    public String getId() {
        return id;
    }

    public String getMealType() {
        return mealType;
    }

    public String getPrice() {
        return price;
    }

    public List<RestaurantScheduleDTO> getSchedules() {
        return schedules;
    }

}
