/*
 * Models a seated theatre ticket with a play title, formatted and Calendar play dates, section,
 * row and seat, a detailed name and a status. It reuses TicketEntitlement's fields and parcel
 * layout. The owner, avatar and validity getters are overridden to return null, the entitlement is
 * named by its play title, and the formatted play date is exposed through getDate.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import android.os.Parcel;

import java.util.Calendar;

public class TheatreTicketEntitlement extends TicketEntitlement {

	private String ticketDetailedName;
	private final String sectionName, rowName, seatName, playTitle, formattedPlayDate, status;
	private final Calendar playDate;

	/**
	 * As in the parent builder, inherited setters return the parent type, so the setters declared
	 * here must come first in a chain.
	 */
	public static class Builder extends TicketEntitlement.Builder {

		private String sectionName, rowName, seatName, playTitle, formattedPlayDate, ticketDetailedName, status;
		private Calendar playDate;

		public Builder setRowName(final String rowName) {
			this.rowName = rowName;
			return this;
		}

		public Builder setSeatName(final String seatName) {
			this.seatName = seatName;
			return this;
		}

		public Builder setSectionName(final String sectionName) {
			this.sectionName = sectionName;
			return this;
		}

		public Builder setPlayDate(final Calendar playDate) {
			this.playDate = playDate;
			return this;
		}

		public Builder setFormattedPlayDate(final String formattedPlayDate) {
			this.formattedPlayDate = formattedPlayDate;
			return this;
		}

		public Builder setPlayTitle(final String playTitle) {
			this.playTitle = playTitle;
			return this;
		}

		/**
		 * Stores the value only in this builder's own field and not in the parent builder's.
		 * TicketEntitlement's copy therefore stays null, and this class overrides
		 * getTicketDetailedName to return its own field.
		 */
		@Override
		public Builder setTicketDetailedName(String ticketDetailedName) {
			this.ticketDetailedName = ticketDetailedName;
			return this;
		}
		
		public Builder setStatus(String status) {
			this.status = status;
			return this;
		}
		
		@Override
		public TheatreTicketEntitlement build() {
			return new TheatreTicketEntitlement(this);
		}
	}

	public TheatreTicketEntitlement(final TheatreTicketEntitlement.Builder builder) {
		// The parent constructor reads the parent builder's fields, so owner name, barcode, title
		// and policy text come from the inherited setters.
		super(builder);
		this.ticketDetailedName = builder.ticketDetailedName;
		this.playDate = builder.playDate;
		this.formattedPlayDate = builder.formattedPlayDate;
		this.playTitle = builder.playTitle;
		this.sectionName = builder.sectionName;
		this.rowName = builder.rowName;
		this.seatName = builder.seatName;
		this.status = builder.status;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getRowName() {
		return rowName;
	}

	public String getSeatName() {
		return seatName;
	}

	public Calendar getPlayDate() {
		return playDate;
	}

	public String getPlayTitle() {
		return playTitle;
	}

	@Override
	public String getOwnerFirstName() {
		return null;
	}

	@Override
	public String getOwnerLastName() {
		return null;
	}

	/**
	 * Returns null even when a name was set on the builder; the owner name stored by the parent
	 * cannot be reached through this method.
	 */
	@Override
	public String getOwnerFullName() {
		return null;
	}

	@Override
	public String getAvatarImageUrl() {
		return null;
	}

	@Override
	public String getValidityEndDate() {
		return null;
	}

	@Override
	public String getEntitlementName() {
		return playTitle;
	}

	@Override
	public Entitlement.Type getType() {
		return Entitlement.Type.THEATRE_TICKET;
	}

	/**
	 * Returns the preformatted string and not playDate, so callers of getDate see whatever text
	 * the builder received.
	 */
	@Override
	public String getDate() {
		return formattedPlayDate;
	}
	
	@Override
	public String getTicketDetailedName() {
		return ticketDetailedName;
	}
	
	public String getStatus() {
		return status;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Writes the parent fields first, then this class's eight values in the order the Parcel
		// constructor reads them.
		super.writeToParcel(dest, flags);
		dest.writeString(this.ticketDetailedName);
		dest.writeSerializable(this.playDate);
		dest.writeString(this.formattedPlayDate);
		dest.writeString(this.playTitle);
		dest.writeString(this.sectionName);
		dest.writeString(this.rowName);
		dest.writeString(this.seatName);
		dest.writeString(this.status);
	}

	private TheatreTicketEntitlement(final Parcel in) {
		super(in);
		this.ticketDetailedName = in.readString();
		this.playDate = (Calendar) in.readSerializable();
		this.formattedPlayDate = in.readString();
		this.playTitle = in.readString();
		this.sectionName = in.readString();
		this.rowName = in.readString();
		this.seatName = in.readString();
		this.status = in.readString();
	}

	public static final Creator<TheatreTicketEntitlement> CREATOR = new Creator<TheatreTicketEntitlement>() {
		@Override
		public TheatreTicketEntitlement createFromParcel(final Parcel source) {
			return new TheatreTicketEntitlement(source);
		}

		@Override
		public TheatreTicketEntitlement[] newArray(final int size) {
			return new TheatreTicketEntitlement[size];
		}
	};

}
