/*
 * Lists the web stores, pairing each store id string with a region code; getId returns the id and
 * getRegion the region.
 */
package com.evtetec.pelretia.ticket_sales_lib.business;

public enum WebStoreId {


    WDW_MOBILE("wdw_mobile", "us"),

    DLR_MOBILE("dlr_mobile", "us"),

    SHDR_MOBILE("shdr_mobile", "cn");

    private final String webStoreId;
    private final String region;

    WebStoreId(String webStoreId, String region) {
        this.webStoreId = webStoreId;
        this.region= region;
    }

    public String getRegion() {
        return region;
    }


    public String getId() {
        return webStoreId;
    }
}
