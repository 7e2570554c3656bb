/*
 * Exposes the two dated-ticket-sales managers and the payment-methods manager to code that reads
 * them from the dependency graph.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.di;

import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedTicketSalesFragmentDataManager;

public interface DatedTicketSalesUIComponent {

    /**
     * This manager and the fragment-data manager come from DatedTicketSalesUIModule, which hands
     * back what ProxyFactory builds around each implementation.
     */
    DatedTicketSalesCheckoutManager getDatedTicketSalesCheckoutManager();
    DatedTicketSalesFragmentDataManager getDatedTicketSalesFragmentDataManager();
    PaymentMethodsManager getPaymentMethodsManager();

}
