/*
 * Read-only ticket counts for a party, as a total and per age group.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;

public interface Parties {
	public int getTotalNumberOfTickets();
	public int getNumberOfTickets(final AgeGroup ageGroup);
}
