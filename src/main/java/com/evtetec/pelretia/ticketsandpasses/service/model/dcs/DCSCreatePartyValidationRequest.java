/*
 * Request body for validating a party against an order. It carries the order confirmation number,
 * package id, tickets by visual id, and store, view, id and swid strings. Only the order number
 * and tickets have getters.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.dcs;

import java.util.ArrayList;

public class DCSCreatePartyValidationRequest {

	private final String view;
	private final String storeId;
	private final String swid;
	private final String id;

	private final String orderConfirmationNumber;
	private final ArrayList<Ticket> tickets;
	private final String productPackageId;
	
	/**
	 * Parameters come in the order: order number, package id, tickets, storeId, view, id, swid.
	 * Here id precedes swid, unlike in DCSCreatePartyRequest.
	 */
	public DCSCreatePartyValidationRequest(String orderConfirmationNumber, String productPackageId, ArrayList<Ticket> tickets,
			String storeId, String view, String id, String swid) {

		super();
		this.orderConfirmationNumber = orderConfirmationNumber;
		this.productPackageId = productPackageId;
		// The caller's list is stored, not copied, so later changes to it show through getTickets.
		this.tickets = tickets;
		this.view = view;
		this.storeId = storeId;
		this.swid = swid;
		this.id = id;
	}

	public ArrayList<Ticket> getTickets() {
		return tickets;
	}

	public String getOrderConfirmationNumber() {
		return orderConfirmationNumber;
	}

	/**
	 * Static, so a Ticket can be built before any request exists.
	 */
	public static class Ticket {
		
		private final String visualId;
	
		public Ticket(String visualId) {
			super();
			this.visualId = visualId;
		}

		public String getVisualId() {
			return visualId;
		}
		
	}

}
