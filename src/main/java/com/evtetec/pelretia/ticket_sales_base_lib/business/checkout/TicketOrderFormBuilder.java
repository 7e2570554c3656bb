package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout;

import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;

import java.util.Calendar;

/**
 * Fills in the fields every order form has. Each setter returns the builder so calls can be
 * chained; the builder of each kind of form adds its own fields and build().
 */
public interface TicketOrderFormBuilder {

    /**
     * Adds quantity tickets of one product, each with the given per-ticket pricing.
     */
    TicketOrderFormBuilder addTicket(String productInstanceId, String sku, Pricing pricing, String categoryId,
                                     int quantity, String dtiStoreId);

    TicketOrderFormBuilder setWebStoreId(WebStoreId webStoreId);

    TicketOrderFormBuilder setSessionId(String sessionId);

    TicketOrderFormBuilder setDestinationId(DestinationId destinationId);

    TicketOrderFormBuilder setSellableOnDate(Calendar sellableOnDate);

    TicketOrderFormBuilder setPurchaserSwid(String purchaserSwid);

    TicketOrderFormBuilder setProductCategoryType(ProductCategoryType productCategoryType);

    TicketOrderFormBuilder setTicketDisplayName(DisplayNames displayNames);
}
