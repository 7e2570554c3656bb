/*
 * Supplies the checkout manager, the TOS API client and the fragment data manager. Each method
 * receives the concrete implementation and a ProxyFactory, and returns what ProxyFactory builds
 * from that implementation. The generated factories below call these methods and reject a null
 * result.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.di;

import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManagerImpl;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedTicketSalesFragmentDataManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedTicketSalesFragmentDataManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.TosApiClient;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.TosApiClientImpl;

import javax.inject.Singleton;

public class DatedTicketSalesUIModule {

    @Singleton
    DatedTicketSalesCheckoutManager provideDatedTicketSalesCheckoutManager(ProxyFactory proxyFactory,
            DatedTicketSalesCheckoutManagerImpl datedTicketSalesCheckoutManagerImpl) {
        // The caller receives the interface type produced by createProxy rather than the Impl
        // argument itself.
        return proxyFactory.createProxy(datedTicketSalesCheckoutManagerImpl);
    }

    @Singleton
    TosApiClient provideTosApiClient(ProxyFactory proxyFactory, TosApiClientImpl tosApiClientImpl) {
        // Same pattern as above, applied to the TOS client.
        return proxyFactory.createProxy(tosApiClientImpl);
    }

    @Singleton
    DatedTicketSalesFragmentDataManager provideDatedTicketSalesFragmentManager(ProxyFactory proxyFactory,
            DatedTicketSalesFragmentDataManagerImpl fragmentDataManagerImpl) {
        return proxyFactory.createProxy(fragmentDataManagerImpl);
    }
}
