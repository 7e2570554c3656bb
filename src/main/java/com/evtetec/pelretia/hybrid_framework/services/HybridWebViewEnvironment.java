/*
 * Declares two string lookups a host supplies: a domain and a URL for a payment middleware new
 * transaction.
 */
package com.evtetec.pelretia.hybrid_framework.services;

public interface HybridWebViewEnvironment {
    String getDomain();

    String getTicketSalesPaymentMiddleWareNewTransactionUrl();
}
