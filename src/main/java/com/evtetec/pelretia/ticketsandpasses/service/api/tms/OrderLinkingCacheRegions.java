/*
 * Two constant cache-region names for order-linking party data, which are implicitly public,
 * static and final.
 */
package com.evtetec.pelretia.ticketsandpasses.service.api.tms;

public interface OrderLinkingCacheRegions {

    String ORDER_LINKING_PARTY = "order_linking_epep_party";
    String DCS_ORDER_LINKING_PARTY = "dcs_order_linking_epep_party";

}
