/*
 * Ticket kinds mapped from the service's JSON names by SerializedName. NONE carries no annotation,
 * so it matches only by its constant name, and the stored names have no getter.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum TicketType implements Serializable {
	@SerializedName("pass")
	ANNUAL_PASS("pass"),
	@SerializedName("datedTicket")
	DATED_TICKET("datedTicket"),
	@SerializedName("ga")
	GA_TICKET("ga"),
	NONE("None");

	private String typeName;

	private TicketType(final String typeName) {
		this.typeName = typeName;
	}
}
