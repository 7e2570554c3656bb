/*
 * Declares the ticket sales settings: default ticket counts per guest type, and age and height
 * bounds, with heights given as strings in meters.
 */
package com.evtetec.pelretia.base_sales_ui_lib.product.manager;

public interface TicketSalesConfigManager {

    int getDefaultNumberOfAdultTickets();

    int getDefaultNumberOfSeniorTickets();

    int getDefaultNumberOfChildTickets();

    int getLowerBoundForChildAge();

    int getUpperBoundForChildAge();

    String getLowerBoundForChildHeightMeters();

    String getUpperBoundForChildHeightMeters();

    int getLowerBoundForAdultAge();

    String getLowerBoundForAdultHeightMeters();

    int getLowerBoundForSeniorAge();

}
