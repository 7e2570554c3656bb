/*
 * Response event for a ticket product service response that also carries a fixed id set at
 * construction, so events of this type can be told apart by that id.
 */
package com.evtetec.pelretia.base_sales_ui_lib.manager;

import com.evtetec.pelretia.ticket_sales_base_lib.ResponseEvent;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductServiceResponse;

public class TicketSalesFragmentDataEvent extends ResponseEvent<TicketProductServiceResponse> {

    private final long id;

    public TicketSalesFragmentDataEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
