/*
 * Serializable record of a pass product holding ids, a price, an available count, a description,
 * PremiumFacility entries, a PLU and a facility id. It has getters but no setters or constructor,
 * so nothing in this class assigns its fields.
 */
package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;
import java.util.List;

public class FastPassDetail implements Serializable{
    private String productTypeId;
    private String categoryId;
    /**
     * The price is kept as a String, so this class does no numeric parsing or currency handling on
     * it.
     */
    private String price;
    private int availableCount;
    private FastPassDescription descriptions;
    private List<PremiumFacility> facilities;
    private String plu;
    private String facilityId;

    public String getProductTypeId() {
        return this.productTypeId;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getPrice() {
        return this.price;
    }

    public int getAvailableCount() {
        return this.availableCount;
    }

    public FastPassDescription getDescriptions() {
        return this.descriptions;
    }

    public List<PremiumFacility> getFacilities() {
        return this.facilities;
    }

    public String getPlu() {
        return this.plu;
    }

    public String getFacilityId() {
        return this.facilityId;
    }

    public String toString() {
        // Concatenates every field with no separators. For example, type A, category B, price 10
        // and count 2 begin the output as AB102, followed by the description, the facility list,
        // the PLU and the facility id.
        return "" + this.productTypeId + this.categoryId + this.price + this.availableCount + this.descriptions.toString() + this.facilities.toString() + this.plu + this.facilityId;
    }
}
