/*
 * Holds a product's type, party-size limits, prepaid flag and schedules. The size limits are kept
 * as strings.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class ProductDTO {

    private String id;
    private String type;
    private String minPartySize;
    private String maxPartySize;
    private Boolean prePaid;
    private List<RestaurantScheduleDTO> schedules;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMinPartySize() {
        return minPartySize;
    }

    public String getMaxPartySize() {
        return maxPartySize;
    }

    /**
     * A missing (null) prePaid value is treated as false.
     */
    public boolean isPrePaid() {
        return Boolean.TRUE.equals(prePaid);
    }

    public List<RestaurantScheduleDTO> getSchedules() {
        return schedules;
    }

}
