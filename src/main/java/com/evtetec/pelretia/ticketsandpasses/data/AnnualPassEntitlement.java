/*
 * Holds one annual pass's display data as an Entitlement that Android can carry between components
 * in a Parcel. Instances come from the Builder, from a service-model record plus a title and end
 * date, or from CREATOR. The first two join first and last name into the owner name, while
 * unparcelling restores the stored name as written. Equality rests on the barcode alone.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import android.os.Parcel;

import com.google.common.base.Joiner;

public class AnnualPassEntitlement implements Entitlement {

	/**
	 * Fields left unset stay null in the built object, and every setter returns this same builder
	 * so calls can be chained.
	 */
	public static class Builder {

		private String firstName;
		private String lastName;
		private String annualPassTitle;
		private String barcode;
		private String validityEndDate;
		private String avatarImageUrl;
		private String passType;
		private String guestId;
		private String affiliationType;

		public Builder setFirstName(String firstName) {
			this.firstName = firstName;
			return this;
		}

		public Builder setLastName(String lastName) {
			this.lastName = lastName;
			return this;
		}

		public Builder setAnnualPassTitle(String annualPassTitle) {
			this.annualPassTitle = annualPassTitle;
			return this;
		}

		public Builder setBarcode(String barcode) {
			this.barcode = barcode;
			return this;
		}

		public Builder setValidityEndDate(String validityEndDate) {
			this.validityEndDate = validityEndDate;
			return this;
		}

		public Builder setAvatarImageUrl(String avatarImageUrl) {
			this.avatarImageUrl = avatarImageUrl;
			return this;
		}

		public Builder setPassType(String passType) {
			this.passType = passType;
			return this;
		}

		public Builder setAffiliationType(String affiliationType) {
			this.affiliationType = affiliationType;
			return this;
		}

		public AnnualPassEntitlement build() {
			return new AnnualPassEntitlement(this);
		}

	}

	private final String firstName;
	private final String lastName;
	private final String ownerName;
	private final String annualPassTitle;
	private final String barcode;
	private final String validityEndDate;
	private final String avatarImageUrl;
	private final String passType;
	private String guestId;
	private final String affiliationType;

	public AnnualPassEntitlement(final Builder builder) {
		this.firstName = builder.firstName;
		this.lastName = builder.lastName;
		// Joins with a single space and drops nulls: first "A" and last "B" give "A B", a null
		// last name gives "A", and both null give an empty string rather than null.
		this.ownerName = Joiner.on(" ").skipNulls().join(this.firstName, this.lastName);
		this.annualPassTitle = builder.annualPassTitle;
		this.barcode = builder.barcode;
		this.validityEndDate = builder.validityEndDate;
		this.avatarImageUrl = builder.avatarImageUrl;
		this.guestId = builder.guestId;
		this.passType = builder.passType;
		this.affiliationType = builder.affiliationType;
	}

	/**
	 * Maps a service-model record: its entitlement id becomes the barcode and its ticket type the
	 * pass type. Avatar, guest id and affiliation are not taken from it and stay null.
	 */
	public AnnualPassEntitlement(
			final com.evtetec.pelretia.ticketsandpasses.service.model.Entitlement entitlement, final String annualPassTitle,
			final String validityEndDate) {
		this.firstName = entitlement.getFirstName();
		this.lastName = entitlement.getLastName();
		this.ownerName = Joiner.on(" ").skipNulls().join(this.firstName, this.lastName);
		this.annualPassTitle = annualPassTitle;
		this.barcode = entitlement.getEntitlementId();
		this.validityEndDate = validityEndDate;
		this.avatarImageUrl = null;
		this.guestId = null;
		this.affiliationType = null;
		this.passType = entitlement.getTicketType();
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
		return avatarImageUrl;
	}

	@Override
	public String getValidityEndDate() {
		return validityEndDate;
	}

	@Override
	public String getEntitlementName() {
		return annualPassTitle;
	}

	public String getPassType() {
		return passType;
	}

	@Override
	public String getBarcode() {
		return barcode;
	}

	@Override
	public Entitlement.Type getType() {
		return Entitlement.Type.ANNUAL_PASS;
	}

	public String getAffiliationType() {
		return affiliationType;
	}

	@Override
	public String getDate() {
		// Returns null, because an annual pass's time bound is exposed only through
		// getValidityEndDate.
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AnnualPassEntitlement)) {
			return false;
		}

		AnnualPassEntitlement that = (AnnualPassEntitlement) o;

		// Null-safe comparison: two passes with null barcodes are equal, and a null barcode never
		// equals a non-null one.
		if (barcode != null ? !barcode.equals(that.barcode) : that.barcode != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes only the barcode so it agrees with equals; a null barcode hashes to 0.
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
		dest.writeString(this.annualPassTitle);
		dest.writeString(this.barcode);
		dest.writeString(this.validityEndDate);
		dest.writeString(this.avatarImageUrl);
		dest.writeString(this.guestId);
		dest.writeString(this.passType);
		dest.writeString(this.affiliationType);
	}

	private AnnualPassEntitlement(final Parcel in) {
		this.ownerName = in.readString();
		this.firstName = in.readString();
		this.lastName = in.readString();
		this.annualPassTitle = in.readString();
		this.barcode = in.readString();
		this.validityEndDate = in.readString();
		this.avatarImageUrl = in.readString();
		this.guestId = in.readString();
		this.passType = in.readString();
		this.affiliationType = in.readString();
	}

	/**
	 * Android's unparcelling looks up this public static field by name, so without it an
	 * AnnualPassEntitlement cannot be read back from a Parcel.
	 */
	public static final Creator<AnnualPassEntitlement> CREATOR = new Creator<AnnualPassEntitlement>() {
		@Override
		public AnnualPassEntitlement createFromParcel(final Parcel source) {
			return new AnnualPassEntitlement(source);
		}

		@Override
		public AnnualPassEntitlement[] newArray(final int size) {
			return new AnnualPassEntitlement[size];
		}
	};

}
