/*
 * A serializable value for one premium item: an item id, a sku, a start time kept as an unparsed
 * String, and a quantity. The constructor sets all of them once, and only getters read them
 * afterwards.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model;

import java.io.Serializable;

public class SHDRPremiumItem implements Serializable {

    /**
     * The serialVersionUID is fixed at 1, so serialized instances stay readable while the field
     * layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String itemId;
    private String sku;
    private String startDateTime;
    private int quantity;

    public SHDRPremiumItem(String itemId, String sku, String startDateTime, int quantity) {
        this.itemId = itemId;
        this.sku = sku;
        this.startDateTime = startDateTime;
        this.quantity = quantity;
    }

    public String getItemId() {
        return itemId;
    }

    public String getSku() {
        return sku;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public int getQuantity() {
        return quantity;
    }
}
