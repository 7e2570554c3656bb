/*
 * Adds four URLs to the DLR environment: the entitlements base, the TOS get-order and create-order
 * URLs, and the payment-middleware template.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.service;

import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassEnvironment;

public interface SHDRFastPassEnvironment extends DLRFastPassEnvironment {
    String getEntitlementsBaseUrl();

    String getTicketSalesTosGetOrderUrl();

    String getTicketSalesTosCreateOrderUrl();

    String getTicketSalesPaymentMiddleWareNewTransactionUrl();
}
