/*
 * Host-app hooks supplying the guest group, mobile-web tickets URL with its button text resource,
 * and help-desk phone.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.host_app;

public interface TicketSalesHostContext {

    GuestGroup getGuestGroup();

    int getButtonTextResourceIdForMobileWebUrl();

    String getMobileWebTicketsUrl();

    String getHelpDeskPhoneNumber();
}
