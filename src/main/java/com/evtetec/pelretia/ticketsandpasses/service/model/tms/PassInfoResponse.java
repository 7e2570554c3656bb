/*
 * Wraps the annual pass records of a response; getTickets returns the list itself.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import java.io.Serializable;
import java.util.List;

public class PassInfoResponse implements Serializable{

	private List<AnnualPassInfo> tickets;

	public List<AnnualPassInfo> getTickets() {
		return tickets;
	}
	
}
