/*
 * Immutable seasonal-pass entitlement, built through its nested Builder or rebuilt from an Android
 * Parcel. It exposes the guest name, validity text, pass type, policy texts and a start/end
 * Calendar range through the BlockoutCalendar, CalendarDates, GuestName and Policy feature
 * interfaces. The Builder collects values through chained setters, and build hands the Builder to
 * the constructor, which copies each field once. writeToParcel and the private Parcel constructor
 * must keep the same field order, after the superclass's own data, for a pass to survive
 * parceling.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.CalendarDates;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Policy;

import java.util.Calendar;

public class SeasonalPassEntitlement extends BaseEntitlement implements BlockoutCalendar, CalendarDates, GuestName,
		Policy {
	/**
	 * Collects field values before construction; each setter returns this so calls can be chained,
	 * and any field never set reaches the entitlement as null.
	 */
	public static class Builder extends BaseEntitlement.Builder {
		private String firstName;
		private String lastName;
		private String fullName;
		private String validEndDate;
		private String passType;
		private String policyTitle;
		private String policyContent;
		private String finePrint;
		private Calendar startDate;
		private Calendar endDate;

		public Builder setValidEndDate(String validEndDate) {
			this.validEndDate = validEndDate;
			return this;
		}

		public Builder setPassType(String passType) {
			this.passType = passType;
			return this;
		}

		public Builder setPolicyTitle(String policyTitle) {
			this.policyTitle = policyTitle;
			return this;
		}

		public Builder setPolicyContent(String policyContent) {
			this.policyContent = policyContent;
			return this;
		}

		public Builder setFinePrint(String finePrint) {
			this.finePrint = finePrint;
			return this;
		}

		public Builder setFullName(String fullName) {
			this.fullName = fullName;
			return this;
		}
		
		public Builder setStartDate(Calendar startDate) {
			this.startDate = startDate;
			return this;
		}
		
		public Builder setEndDate(Calendar endDate) {
			this.endDate = endDate;
			return this;
		}

		/**
		 * Passes the builder itself, so the entitlement gets the values set at the moment build is
		 * called; setting new values on the builder afterwards does not change which objects an
		 * already built entitlement's fields refer to.
		 */
		@Override
		public SeasonalPassEntitlement build() {
			return new SeasonalPassEntitlement(this);
		}

	}

	private final String firstName;
	private final String lastName;
	private final String fullName;
	private final String validEndDate;
	private final String passType;
	private final String policyTitle;
	private final String policyContent;
	private final String finePrint;
	private final Calendar startDate;
	private final Calendar endDate;


	public SeasonalPassEntitlement(Builder builder) {
		super(builder);
		firstName = builder.firstName;
		lastName = builder.lastName;
		fullName = builder.fullName;
		validEndDate = builder.validEndDate;
		passType = builder.passType;
		policyTitle = builder.policyTitle;
		policyContent = builder.policyContent;
		finePrint = builder.finePrint;
		startDate = builder.startDate;
		endDate = builder.endDate;
	}

	@Override
	public Entitlement.Type getType() {
		return Entitlement.Type.SEASONAL_PASS;
	}

	@Override
	public String getGuestFullName() {
		return fullName;
	}

	public String getFormattedDate() {
		return validEndDate;
	}
	
	/**
	 * The blockout calendar is identified by the pass type string, so two passes with the same
	 * type report the same calendar id.
	 */
	@Override
	public String getCalendarId() {
		return passType;
	}

	/**
	 * Seasonal passes always report SERVICE, whereas WDWEntitlement chooses by its annual-pass
	 * flag.
	 */
	@Override
	public FetchType getFetchType() {
		return FetchType.SERVICE;
	}

	@Override
	public String getPolicyTitle() {
		return policyTitle;
	}

	@Override
	public String getPolicyContent() {
		return policyContent;
	}

	@Override
	public String getFinePrint() {
		return finePrint;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes after the base class data in the order fullName, firstName, lastName, then the other
	 * strings, then the two Calendars; Parcel values are read by position, so the Parcel
	 * constructor must read in exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(fullName);
			dest.writeString(firstName);
			dest.writeString(lastName);
			dest.writeString(validEndDate);
			dest.writeString(passType);
			dest.writeString(policyTitle);
			dest.writeString(policyContent);
			dest.writeString(finePrint);
			// Calendar is Serializable, so each date travels as a serialized object and is rebuilt
			// as a new Calendar instance on reading.
			dest.writeSerializable(startDate);
			dest.writeSerializable(endDate);
	}

	public static final Parcelable.Creator<SeasonalPassEntitlement> CREATOR = new Parcelable.Creator<SeasonalPassEntitlement>() {
			@Override
			public SeasonalPassEntitlement createFromParcel(Parcel in) {
				return new SeasonalPassEntitlement(in);
			}

			@Override
			public SeasonalPassEntitlement[] newArray(int size) {
				return new SeasonalPassEntitlement[size];
			}
		};

	/**
	 * Reads in the same order writeToParcel wrote; the casts hold because only Calendar values or
	 * null are written in those two slots.
	 */
	private SeasonalPassEntitlement(Parcel in) {
			super(in);
			fullName = in.readString();
			firstName = in.readString();
			lastName = in.readString();
			validEndDate = in.readString();
			passType = in.readString();
			policyTitle = in.readString();
			policyContent = in.readString();
			finePrint = in.readString();
			startDate = (Calendar) in.readSerializable();
			endDate = (Calendar) in.readSerializable();
		}

	public Calendar getCalendarStartDate() {
		return startDate;
	}
	
	@Override
	public Calendar getCalendarEndDate() {
		return endDate;
	}
}
