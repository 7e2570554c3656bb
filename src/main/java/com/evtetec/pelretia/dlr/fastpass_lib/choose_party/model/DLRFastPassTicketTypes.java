/*
 * Lists the two ticket types, each with the string used in Parcels and, through SerializedName, in
 * JSON.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model;

import com.google.gson.annotations.SerializedName;

public enum DLRFastPassTicketTypes {

	@SerializedName("TICKET")
	TICKET("TICKET"),
	@SerializedName("PASS")
	PASS("PASS");

	private String ticketType;

	private DLRFastPassTicketTypes(String pType) {
		ticketType = pType;
	}

	public String getTicketType() {
		return ticketType;
	}

	/**
	 * Capitalises only the first letter: "TICKET" gives "Ticket" and "PASS" gives "Pass".
	 */
	public String getFirstUpperTicketType() {
		String type = ticketType;
		type = type.substring(0, 1).toUpperCase() + type.substring(1).toLowerCase();
		return type;
	}
}
