package com.evtetec.pelretia.base_sales_ui_lib.di;

/**
 * TicketSalesUIComponent component provider used to retrieve the component instance.
 */
public interface TicketSalesUIComponentProvider {

    /**
     * Returns the component that screens use to obtain their dependencies.
     */
    TicketSalesUIComponent getTicketSalesUIComponent();

}
