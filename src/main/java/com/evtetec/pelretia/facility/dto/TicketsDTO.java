/*
 * Carries one ticket product: PLU, product type and category ids, price as a string, available
 * count, descriptions and the facilities it links to.
 */
package com.evtetec.pelretia.facility.dto;

import com.evtetec.pelretia.facility.model.TicketsDescriptions;

import java.util.List;

public class TicketsDTO {

    private String plu;

    private String productTypeId;

    private String price;

    private String categoryId;

    private int availableCount;

    private TicketsDescriptions descriptions;

    private List<TicketsFacilityDTO> facilities;

    public String getProductTypeId() {
        return productTypeId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPrice() {
        return price;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public TicketsDescriptions getDescriptions() {
        return descriptions;
    }

    public List<TicketsFacilityDTO> getFacilities() {
        return facilities;
    }

    public String getPlu() {
        return plu;
    }

    public String getFacilityId() {
        return facilityId;
    }

    /**
     * This is an ordinary field even though it is declared after the getters. getFacilityId reads
     * it, and it is separate from the ids held in the facilities list.
     */
    private String facilityId;
}
