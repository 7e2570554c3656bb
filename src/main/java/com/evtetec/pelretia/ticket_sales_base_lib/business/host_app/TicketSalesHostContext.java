package com.evtetec.pelretia.ticket_sales_base_lib.business.host_app;

/**
 * The interface that should be used to define a host app context.
 */
public interface TicketSalesHostContext {


    public abstract String getMobileWebTicketsUrl();
    public abstract String getHelpDeskPhoneNumber();
    /**
     * Android resource id for the label of the button that opens the mobile web tickets URL.
     */
    public abstract int getButtonTextResourceIdForMobileWebUrl();
    public abstract GuestGroup getGuestGroup();
    
}
