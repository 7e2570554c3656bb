/*
 * Request body asking which party tickets are eligible; each ticket is a visual id plus its
 * available dates. Callers use the outer Builder. Its addTicket wraps each id and date list in a
 * Ticket through the nested Ticket.Builder, and build hands the accumulated list to a new request.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class OrderPartyEligibilityRequest {

	private List<Ticket> tickets;

	private OrderPartyEligibilityRequest(Builder builder) {
		// The request keeps the builder's own list, so tickets added after build also appear in
		// requests already built.
		tickets = builder.tickets;

	}

	public static class Ticket implements Serializable {

		private String visualId;
		private List<String> availableDateList;

		private Ticket(Ticket.Builder builder) {
			this.visualId = builder.visualId;
			this.availableDateList = builder.availableDateList;
		}

		public static final class Builder {

			private String visualId;

			private List<String> availableDateList;

			public Builder withVisualId(String visualId) {
				this.visualId = visualId;
				return this;
			}

			public Builder withAvailableDateList(List<String> availableDateList) {
				this.availableDateList = availableDateList;
				return this;
			}

			public Ticket build() {
				return new Ticket(this);
			}
		}
	}

	public static final class Builder {

		private List<Ticket> tickets = Lists.newArrayList();

		/**
		 * Nothing is checked: duplicate ids are kept and null arguments are stored as they are.
		 */
		public Builder addTicket(String ticketId, List<String> availableDateList) {

			Ticket.Builder builder = new Ticket.Builder();
			builder.withVisualId(ticketId);
			builder.withAvailableDateList(availableDateList);
			tickets.add(builder.build());
			return this;
		}

		public OrderPartyEligibilityRequest build() {
			return new OrderPartyEligibilityRequest(this);
		}
	}

}
