/*
 * Carries one coupon product: its available count, its price as a string, descriptions, category
 * and product type ids, display order, item link and tag groups. It is Serializable, and so are
 * its nested description and tag group types.
 */
package com.evtetec.pelretia.facility.dto;

import com.evtetec.pelretia.facility.model.CouponDescription;
import com.evtetec.pelretia.facility.model.CouponTagGroup;

import java.io.Serializable;
import java.util.List;

public class CouponDTO implements Serializable {

    private int availableCount;

    private String price;

    private CouponDescription descriptions;

    private String categoryId;

    private String productTypeId;

    private int displayOrder;

    private String itemlink;

    private List<CouponTagGroup> tagGroups;

    public int getAvailableCount() {
        return availableCount;
    }

    public String getPrice() {
        return price;
    }

    public CouponDescription getDescriptions() {
        return descriptions;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getItemlink() {
        return itemlink;
    }

    public List<CouponTagGroup> getTagGroups() {
        return tagGroups;
    }

    @Override
    public String toString() {
        // Starts as int plus String, so the whole expression is string concatenation; the fields
        // are joined with no separator, and null fields print as "null".
        return  availableCount + price + descriptions + tagGroups + categoryId +
                productTypeId + displayOrder + itemlink;
    }
}
