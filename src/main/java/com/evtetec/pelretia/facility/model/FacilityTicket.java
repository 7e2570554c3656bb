/*
 * Links a facility id to a ticket's category and product type ids. These are plain mutable strings
 * with no validation, so an instance may be only partly filled.
 */
package com.evtetec.pelretia.facility.model;

public class FacilityTicket {

    private String facilityId;
    private String categoryId;
    private String productTypeId;


    public String getFacilityId() {
        return facilityId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }
}
