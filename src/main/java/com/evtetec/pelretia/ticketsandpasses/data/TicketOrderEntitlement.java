/*
 * Represents a ticket order, adding a visit window, day count, display date, confirmation number,
 * status and counts of child, adult and senior tickets to TicketEntitlement. getType reports
 * TICKET_ORDER, and the parcel format appends these fields after the parent's.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import android.os.Parcel;

import java.util.Calendar;

public class TicketOrderEntitlement extends TicketEntitlement {

	private final Calendar startDate, endDate;
	private final String date, orderConfirmationNumber, status;
	private final int numOfDays, child, adult, senior;

	/**
	 * Only setFirstName and setLastName are overridden to return this builder type, so those two
	 * can sit anywhere in a chain. Other inherited setters still return the parent type and must
	 * come after the ones declared here.
	 */
	public static class Builder extends TicketEntitlement.Builder {

		private Calendar startDate, endDate;
		private String date, orderConfirmationNumber, status;
		/**
		 * The three counts and numOfDays default to 0 when unset, so an order with no setChild
		 * call reports zero children.
		 */
		private int numOfDays, child, adult, senior;

		@Override
		public TicketOrderEntitlement.Builder setFirstName(final String firstName) {
			// Delegates so the value lands in the parent builder's field, which is the field the
			// TicketEntitlement constructor reads.
			super.setFirstName(firstName);
			return this;
		}

		@Override
		public TicketOrderEntitlement.Builder setLastName(final String lastName) {
			super.setLastName(lastName);
			return this;
		}

		public TicketOrderEntitlement.Builder setChild(final int child) {
			this.child = child;
			return this;
		}

		public TicketOrderEntitlement.Builder setAdult(final int adult) {
			this.adult = adult;
			return this;
		}

		public TicketOrderEntitlement.Builder setSenior(final int senior) {
			this.senior = senior;
			return this;
		}

		public TicketOrderEntitlement.Builder setConfirmationNumber(final String orderConfirmationNumber) {
			this.orderConfirmationNumber = orderConfirmationNumber;
			return this;
		}

		public TicketOrderEntitlement.Builder setStartDate(final Calendar startDate) {
			this.startDate = startDate;
			return this;
		}

		public TicketOrderEntitlement.Builder setEndDate(final Calendar endDate) {
			this.endDate = endDate;
			return this;
		}

		public TicketOrderEntitlement.Builder setNumOfDays(final int numOfDays) {
			this.numOfDays = numOfDays;
			return this;
		}

		public TicketOrderEntitlement.Builder setDate(String date) {
			this.date = date;
			return this;
		}

		public TicketOrderEntitlement.Builder setStatus(String status) {
			this.status = status;
			return this;
		}

		@Override
		public TicketOrderEntitlement build() {
			return new TicketOrderEntitlement(this);
		}
	}

	public TicketOrderEntitlement(final TicketOrderEntitlement.Builder builder) {
		// Parent fields, including the joined owner name, are set first.
		super(builder);
		this.startDate = builder.startDate;
		this.endDate = builder.endDate;
		this.numOfDays = builder.numOfDays;
		this.date = builder.date;
		this.orderConfirmationNumber = builder.orderConfirmationNumber;
		this.child = builder.child;
		this.adult = builder.adult;
		this.senior = builder.senior;
		this.status = builder.status;
	}

	@Override
	public Entitlement.Type getType() {
		return Entitlement.Type.TICKET_ORDER;
	}

	public int getChild() {
		return child;
	}

	public int getAdult() {
		return adult;
	}

	public int getSenior() {
		return senior;
	}

	public String getConfirmationNumber() {
		return orderConfirmationNumber;
	}

	@Override
	public String getDate() {
		return date;
	}

	/**
	 * Returns the stored Calendar itself, so a caller that changes it also changes this
	 * entitlement's value.
	 */
	public Calendar getStartDate() {
		return startDate;
	}

	public int getNumOfDays() {
		return numOfDays;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Writes the parent prefix, then the two Calendars, date, day count, confirmation number,
		// child, adult, senior and status. The Parcel constructor mirrors this order exactly;
		// mixing up the three int counts would swap them silently, with no error raised.
		super.writeToParcel(dest, flags);
		dest.writeSerializable(this.startDate);
		dest.writeSerializable(this.endDate);
		dest.writeString(this.date);
		dest.writeInt(this.numOfDays);
		dest.writeString(this.orderConfirmationNumber);
		dest.writeInt(this.child);
		dest.writeInt(this.adult);
		dest.writeInt(this.senior);
		dest.writeString(this.status);
	}

	/**
	 * Private and called only through CREATOR below.
	 */
	private TicketOrderEntitlement(final Parcel in) {
		super(in);
		this.startDate = (Calendar) in.readSerializable();
		this.endDate = (Calendar) in.readSerializable();
		this.date = in.readString();
		this.numOfDays = in.readInt();
		this.orderConfirmationNumber = in.readString();
		this.child = in.readInt();
		this.adult = in.readInt();
		this.senior = in.readInt();
		this.status = in.readString();
	}

	public static final Creator<TicketOrderEntitlement> CREATOR = new Creator<TicketOrderEntitlement>() {
		@Override
		public TicketOrderEntitlement createFromParcel(final Parcel source) {
			return new TicketOrderEntitlement(source);
		}

		@Override
		public TicketOrderEntitlement[] newArray(final int size) {
			return new TicketOrderEntitlement[size];
		}
	};

}
