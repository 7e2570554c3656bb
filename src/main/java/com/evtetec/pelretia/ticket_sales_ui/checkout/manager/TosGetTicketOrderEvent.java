/*
 * Carries the DataStatus result of getting a ticket order, together with the id of the form
 * involved.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.manager;

import com.evtetec.pelretia.ticket_sales_lib.business.checkout.DataStatus;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_ui.manager.ResponseEvent;

public class TosGetTicketOrderEvent extends ResponseEvent<DataStatus> {
    private Long ticketOrderFormId = null;

    /**
     * The constructor is package-private; passing a null form leaves the id null, so
     * getOrderFormId can return null.
     */
    TosGetTicketOrderEvent(TicketOrderForm ticketOrderForm, DataStatus dataStatus) {
        if (ticketOrderForm != null) {
            this.ticketOrderFormId = ticketOrderForm.getFormId();
        }
        super.setResult(dataStatus);
    }

    public Long getOrderFormId() {
        return ticketOrderFormId;
    }

    @Override
    public boolean isSuccess() {
        // Only the exact SUCCESS constant passes this == comparison, and a null payload counts as
        // failure.
        return this.getPayload() == DataStatus.SUCCESS;
    }
}
