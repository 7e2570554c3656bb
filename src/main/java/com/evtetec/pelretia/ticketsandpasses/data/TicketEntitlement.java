/*
 * Base ticket entitlement and parent of the dated, theatre and order ticket types. Its builder
 * collects owner, title, barcode, policy text and calendar id, and the constructor derives the
 * owner's full name. writeToParcel and the protected Parcel constructor define the field layout,
 * which subclasses extend by calling super first. Equality and hashing depend only on the barcode.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import android.os.Parcel;

import com.google.common.base.Joiner;

public class TicketEntitlement implements Entitlement {

	/**
	 * Each setter returns this builder typed as TicketEntitlement.Builder; subclass builders
	 * extend it and override build.
	 */
	public static class Builder {

		private String ownerName, firstName, lastName, ticketTitle, barcode, ticketPolicyTitle, ticketPolicy,
				ticketFinePrint, guestId, ticketDetailedName, ticketCalendarId;

		public Builder setOwnerName(final String ownerName) {
			this.ownerName = ownerName;
			return this;
		}

		public Builder setFirstName(final String firstName) {
			this.firstName = firstName;
			return this;
		}

		public Builder setLastName(final String lastName) {
			this.lastName = lastName;
			return this;
		}

		public Builder setTicketTitle(final String ticketTitle) {
			this.ticketTitle = ticketTitle;
			return this;
		}
		
		public Builder setTicketDetailedName(final String ticketDetailedName) {
			this.ticketDetailedName = ticketDetailedName;
			return this;
		}

		public Builder setBarcode(final String barcode) {
			this.barcode = barcode;
			return this;
		}

		public Builder setTicketPolicyTitle(final String ticketPolicyTitle) {
			this.ticketPolicyTitle = ticketPolicyTitle;
			return this;
		}

		public Builder setTicketPolicy(final String ticketPolicy) {
			this.ticketPolicy = ticketPolicy;
			return this;
		}

		public Builder setTicketFinePrint(final String ticketFinePrint) {
			this.ticketFinePrint = ticketFinePrint;
			return this;
		}

		public Builder setTicketCalendarId(final String ticketCalendarId) {
			this.ticketCalendarId = ticketCalendarId;
			return this;
		}

		public TicketEntitlement build() {
			return new TicketEntitlement(this);
		}

	}

	private final String ownerName, firstName, lastName, ticketTitle, barcode, ticketPolicyTitle, ticketPolicy,
			ticketFinePrint, guestId;
	private String ticketDetailedName;
	private final String ticketCalendarId;

	public TicketEntitlement(final Builder builder) {
		this.firstName = builder.firstName;
		this.lastName = builder.lastName;
		// An explicit owner name takes precedence. Otherwise first and last names are joined with
		// a space, skipping nulls, so first "A" with a null last gives "A", and both null give an
		// empty string.
		this.ownerName = builder.ownerName != null ? builder.ownerName : Joiner.on(" ").skipNulls()
				.join(this.firstName, this.lastName);
		this.ticketTitle = builder.ticketTitle;
		this.barcode = builder.barcode;
		this.ticketPolicyTitle = builder.ticketPolicyTitle;
		this.ticketPolicy = builder.ticketPolicy;
		this.ticketFinePrint = builder.ticketFinePrint;
		this.guestId = builder.guestId;
		this.ticketDetailedName = builder.ticketDetailedName;
		this.ticketCalendarId = builder.ticketCalendarId;
	}

	public String getOwnerFirstName() {
		return firstName;
	}

	public String getOwnerLastName() {
		return lastName;
	}

	@Override
	public String getOwnerFullName() {
		return ownerName;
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
		return ticketTitle;
	}

	@Override
	public String getBarcode() {
		return barcode;
	}

	@Override
	public Entitlement.Type getType() {
		// Each subclass here overrides this, so TICKET is returned only by direct instances of
		// this class.
		return Entitlement.Type.TICKET;
	}

	@Override
	public String getDate() {
		return null;
	}

	public String getTicketDetailedName() {
		return ticketDetailedName;
	}

	public String getTicketTitle() {
		return ticketTitle;
	}

	public String getTicketPolicyTitle() {
		return ticketPolicyTitle;
	}

	public String getTicketPolicy() {
		return ticketPolicy;
	}

	public String getTicketFinePrint() {
		return ticketFinePrint;
	}

	public String getTicketCalendarId() {
		return ticketCalendarId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Uses instanceof rather than a class check, so any two TicketEntitlement subclasses, such
		// as a dated ticket and a ticket order, are equal when their barcodes match.
		if (!(o instanceof TicketEntitlement)) {
			return false;
		}

		TicketEntitlement that = (TicketEntitlement) o;

		// Null-safe: two null barcodes count as equal.
		if (barcode != null ? !barcode.equals(that.barcode) : that.barcode != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Uses only the barcode, matching equals; a null barcode hashes to 0.
		return barcode != null ? barcode.hashCode() : 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.ownerName);
		dest.writeString(this.firstName);
		dest.writeString(this.lastName);
		dest.writeString(this.ticketTitle);
		dest.writeString(this.barcode);
		dest.writeString(this.ticketPolicyTitle);
		dest.writeString(this.ticketPolicy);
		dest.writeString(this.ticketFinePrint);
		dest.writeString(this.guestId);
		dest.writeString(this.ticketDetailedName);
		dest.writeString(this.ticketCalendarId);
	}

	/**
	 * Protected so that subclass Parcel constructors can read this prefix before their own fields.
	 * The stored owner name is restored directly, without the fallback.
	 */
	protected TicketEntitlement(final Parcel in) {
		this.ownerName = in.readString();
		this.firstName = in.readString();
		this.lastName = in.readString();
		this.ticketTitle = in.readString();
		this.barcode = in.readString();
		this.ticketPolicyTitle = in.readString();
		this.ticketPolicy = in.readString();
		this.ticketFinePrint = in.readString();
		this.guestId = in.readString();
		this.ticketDetailedName = in.readString();
		this.ticketCalendarId = in.readString();
	}

	/**
	 * Android needs this to recreate a TicketEntitlement from a Parcel; each subclass declares its
	 * own CREATOR so the right type is built.
	 */
	public static final Creator<TicketEntitlement> CREATOR = new Creator<TicketEntitlement>() {
		@Override
		public TicketEntitlement createFromParcel(final Parcel source) {
			return new TicketEntitlement(source);
		}

		@Override
		public TicketEntitlement[] newArray(final int size) {
			return new TicketEntitlement[size];
		}
	};

}
