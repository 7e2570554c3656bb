package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;
import java.util.List;

/**
 * A Premier Access (or theme park) product offered for a facility: its price as sent (yuan),
 * stock, texts and the facilities it covers.
 */
public class Premium implements Serializable {

    private String productTypeId;
    private String price;
    private int availableCount;
    private Description description;
    private List<PremiumFacility> facilities;
    private String facilityId;

    public String getProductTypeId() {
        return productTypeId;
    }

    public String getPrice() {
        return price;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public Description getDescription() {
        return description;
    }

    public List<PremiumFacility> getFacilities() {
        return facilities;
    }

    public String getFacilityId() {
        return facilityId;
    }

    /**
     * The tag products of one group share, from the description; null when it has none.
     */
    public String getGroupTag() {
        return description == null || description.getGroupTag() == null ? null : description.getGroupTag().getText();
    }
}
