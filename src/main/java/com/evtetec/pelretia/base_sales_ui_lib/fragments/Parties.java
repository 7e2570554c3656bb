/*
 * Read-only view of a party's size: ticket count for each age group and the overall total.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AgeGroup;

public interface Parties {

    int getNumberOfTickets(AgeGroup ageGroup);

    int getTotalNumberOfTickets();

}
