/*
 * Lets code holding an implementer reach the shared TicketSalesUIComponent.
 */
package com.evtetec.pelretia.ticket_sales_ui.di;

public interface TicketSalesUIComponentProvider {
   TicketSalesUIComponent getTicketSalesUIComponent();
}
