package com.evtetec.pelretia.ticket_sales_base_lib.business.host_app;

import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;

/**
 * The resort a host app sells for, with the web store and destination its ticket requests use.
 */
public enum GuestGroup {
    WDW(WebStoreId.WDW_MOBILE, "80007798;entityType=destination"),
    DLR(WebStoreId.DLR_MOBILE, "80008297;entityType=destination"),
    SHDR(WebStoreId.SHDR_MOBILE, "shdr;entityType=destination");

    private final WebStoreId webStoreId;
    private final String destinationId;

    GuestGroup(WebStoreId webStoreId, String destinationId) {
        this.webStoreId = webStoreId;
        this.destinationId = destinationId;
    }

    public WebStoreId getWebStoreId() {
        return webStoreId;
    }

    public String getDestinationId() {
        return destinationId;
    }
}
