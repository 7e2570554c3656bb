/*
 * Lets a holder hand out the shared DatedTicketSalesUIComponent to code needing its managers.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.di;

public interface DatedTicketSalesUIComponentProvider {

    DatedTicketSalesUIComponent getDatedTicketSalesUIComponent();
}
