/*
 * Result event for a freeze request. It keeps only the form id and a DataStatus result, and
 * reports success only when the payload equals SUCCESS.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager;

import com.evtetec.pelretia.ticket_sales_base_lib.ResponseEvent;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.DataStatus;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm;

/**
 * Event holding result of call to freeze order's web service method
 */
public class FreezeTicketOrderEvent extends ResponseEvent<DataStatus> {

    /**
     * Stays null when the event is built without a form, as the manager does when the form fails
     * validation.
     */
    private Long ticketOrderFormId = null;

    public FreezeTicketOrderEvent(TicketOrderForm form, DataStatus status) {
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
        // Any other status, including a null payload, counts as failure.
        return getPayload() == DataStatus.SUCCESS;
    }

}
