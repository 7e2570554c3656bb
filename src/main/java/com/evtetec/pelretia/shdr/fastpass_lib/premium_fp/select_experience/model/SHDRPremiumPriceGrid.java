/*
 * Holds one price grid as read from JSON: the product type, store and discount group it belongs
 * to, plus its list of priced items. The class has no setters, so callers can only read these
 * values after deserialization has filled them in.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import java.io.Serializable;
import java.util.List;

public class SHDRPremiumPriceGrid implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productTypeId;

    private String storeId;

    private String discountGroupId;

    private List<SHDRPremiumPriceGridItem> priceGrid;

    public String getProductTypeId() {
        return productTypeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getDiscountGroupId() {
        return discountGroupId;
    }

    public List<SHDRPremiumPriceGridItem> getPriceGrid() {
        return priceGrid;
    }

}
