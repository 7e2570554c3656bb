/*
 * Result event for fetching a TOS order. It keeps the form id, or null when there is no form, and
 * stores the given DataStatus as its result; isSuccess is true only for SUCCESS.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager;

import com.evtetec.pelretia.ticket_sales_base_lib.ResponseEvent;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.DataStatus;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm;

public class TosGetTicketOrderEvent extends ResponseEvent<DataStatus> {

    /**
     * Stays null when the manager builds the event after a form fails validation.
     */
    private Long ticketOrderFormId = null;

    public TosGetTicketOrderEvent(TicketOrderForm form, DataStatus status) {
        super();
        if (form != null) {
            ticketOrderFormId = form.getFormId();
        }
        super.setResult(status);
    }

    public Long getOrderFormId() {
        return ticketOrderFormId;
    }

    @Override
    public boolean isSuccess() {
        return getPayload() == DataStatus.SUCCESS;
    }
}
