/*
 * Extends a plain ticket with a visit window, a day count, a display date, an age group and a
 * status, and reports its kind as DATED_THEME_TICKET. Its builder and parcel format put these
 * fields after the TicketEntitlement ones.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import android.os.Parcel;

import java.util.Calendar;

public class DatedTicketEntitlement extends TicketEntitlement {

	private final Calendar startDate, endDate;
	private final String date, ageGroup, status;
	private final int numOfDays;

	/**
	 * The inherited setters return TicketEntitlement.Builder, so in a call chain the setters
	 * declared here must come before any inherited one. build is overridden so that the result is
	 * a DatedTicketEntitlement.
	 */
	public static class Builder extends TicketEntitlement.Builder {

		private Calendar startDate, endDate;
		private String date, ageGroup, status;
		/**
		 * numOfDays defaults to 0 when setNumOfDays is never called.
		 */
		private int numOfDays;

		public Builder setAgeGroup(final String ageGroup) {
			this.ageGroup = ageGroup;
			return this;
		}

		public Builder setStartDate(final Calendar startDate) {
			this.startDate = startDate;
			return this;
		}

		public Builder setEndDate(final Calendar endDate) {
			this.endDate = endDate;
			return this;
		}

		public Builder setNumOfDays(final int numOfDays) {
			this.numOfDays = numOfDays;
			return this;
		}

		public Builder setDate(String date) {
			this.date = date;
			return this;
		}

		public DatedTicketEntitlement.Builder setStatus(String status) {
			this.status = status;
			return this;
		}

		@Override
		public DatedTicketEntitlement build() {
			return new DatedTicketEntitlement(this);
		}
	}

	public DatedTicketEntitlement(final DatedTicketEntitlement.Builder builder) {
		// The parent constructor copies the shared ticket fields first, including the owner-name
		// fallback, and only then are this class's own fields set.
		super(builder);
		this.startDate = builder.startDate;
		this.endDate = builder.endDate;
		this.numOfDays = builder.numOfDays;
		this.date = builder.date;
		this.ageGroup = builder.ageGroup;
		this.status = builder.status;
	}

	@Override
	public Entitlement.Type getType() {
		return Entitlement.Type.DATED_THEME_TICKET;
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	@Override
	public String getDate() {
		return date;
	}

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
		// Parent fields go first, and the Parcel constructor also calls super(in) first, so both
		// sides stay aligned.
		super.writeToParcel(dest, flags);
	    dest.writeSerializable(this.startDate);
	    dest.writeSerializable(this.endDate);
	    dest.writeString(this.date);
	    dest.writeInt(this.numOfDays);
	    dest.writeString(this.ageGroup);
	    dest.writeString(this.status);
	}

	private DatedTicketEntitlement(final Parcel in) {
		super(in);
	    this.startDate = (Calendar) in.readSerializable();
	    this.endDate = (Calendar) in.readSerializable();
	    this.date = in.readString();
	    this.numOfDays = in.readInt();
	    this.ageGroup = in.readString();
	    this.status = in.readString();
	}
		
	public static final Creator<DatedTicketEntitlement> CREATOR = new Creator<DatedTicketEntitlement>() {
		@Override
		public DatedTicketEntitlement createFromParcel(final Parcel source) {
			return new DatedTicketEntitlement(source);
		}

		@Override
		public DatedTicketEntitlement[] newArray(final int size) {
			return new DatedTicketEntitlement[size];
		}
	};
}
