/*
 * Immutable record of a ticket order, holding guest names, per-category ticket counts, a
 * confirmation number, a visit date range with its display text and day count, policy texts and a
 * SKU list. Values come either from the chained Builder, whose build passes itself to the public
 * constructor, or from a Parcel through CREATOR and the private Parcel constructor. The
 * CalendarDates, GuestName and Policy feature interfaces expose parts of these values to generic
 * entitlement code. writeToParcel and the Parcel constructor share one field order that must stay
 * identical in both.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.CalendarDates;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Policy;

import java.util.Calendar;
import java.util.List;

public class TicketOrderEntitlement extends BaseEntitlement implements CalendarDates, GuestName, Policy {

	/**
	 * Unset int counts default to 0 and unset references to null, so an order built without
	 * calling setChild reports zero children.
	 */
	public static class Builder extends BaseEntitlement.Builder {
		private String firstName;
		private String lastName;
		private String fullName;
		private int child;
		private int adult;
		private int senior;
		private String orderConfirmationNumber;
		private Calendar startDate;
		private Calendar endDate;
		private String date;
		private int numOfDays;
		private String policyTitle;
		private String policyContent;
		private String finePrint;
		/**
		 * Kept by reference; the entitlement built from this builder holds the same list object.
		 */
		private List<String> skus;

		public Builder setFirstName(String firstName) {
			this.firstName = firstName;
			return this;
		}

		public Builder setLastName(String lastName) {
			this.lastName = lastName;
			return this;
		}

		public Builder setFullName(String fullName) {
			this.fullName = fullName;
			return this;
		}
		
		public Builder setChild(int child) {
			this.child = child;
			return this;
		}

		public Builder setAdult(int adult) {
			this.adult = adult;
			return this;
		}

		public Builder setSenior(int senior) {
			this.senior = senior;
			return this;
		}

		public Builder setConfirmationNumber(String orderConfirmationNumber) {
			this.orderConfirmationNumber = orderConfirmationNumber;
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

		public Builder setNumOfDays(int numOfDays) {
			this.numOfDays = numOfDays;
			return this;
		}

		public Builder setDate(String date) {
			this.date = date;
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
		
		public Builder setSkus(List<String> skus) {
			this.skus = skus;
			return this;
		}

		@Override
		public TicketOrderEntitlement build() {
			return new TicketOrderEntitlement(this);
		}

	}

	private final String firstName;
	private final String lastName;
	private final String fullName;
	private final Calendar startDate;
	private final Calendar endDate;
	private final String date;
	private final int numOfDays;
	private final String orderConfirmationNumber;
	private final String policyTitle;
	private final String policyContent;
	private final String finePrint;
	private final int child;
	private final int adult;
	private final int senior;
	/**
	 * Starts as null and is then assigned by whichever constructor runs.
	 */
	private List<String> skus = null;

	/**
	 * Reads each value in the exact order writeToParcel writes it, after the superclass reads its
	 * own part; a mismatch in order or type would shift every later read.
	 */
	private TicketOrderEntitlement(Parcel in) {
		super(in);
		firstName = in.readString();
		lastName = in.readString();
		fullName = in.readString();
		startDate = (Calendar) in.readSerializable();
		endDate = (Calendar) in.readSerializable();
		date = in.readString();
		// Ints sit between strings here, so moving a writeInt in writeToParcel without moving the
		// matching read would misalign every field after it.
		numOfDays = in.readInt();
		orderConfirmationNumber = in.readString();
		child = in.readInt();
		adult = in.readInt();
		senior = in.readInt();
		policyTitle = in.readString();
		policyContent = in.readString();
		finePrint = in.readString();	
		// written with writeList, so read back as a list
		skus = in.readArrayList(String.class.getClassLoader());
	}

	public TicketOrderEntitlement(Builder builder) {
		super(builder);
		firstName = builder.firstName;
		lastName = builder.lastName;
		fullName = builder.fullName;
		startDate = builder.startDate;
		endDate = builder.endDate;
		numOfDays = builder.numOfDays;
		date = builder.date;
		orderConfirmationNumber = builder.orderConfirmationNumber;
		child = builder.child;
		adult = builder.adult;
		senior = builder.senior;
		policyTitle = builder.policyTitle;
		policyContent = builder.policyContent;
		finePrint = builder.finePrint;	
		// Same list reference the builder holds, so later changes made through that list show up
		// in getSkus.
		skus = builder.skus;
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

	/**
	 * Returns the string passed to setDate, not a value formatted from startDate or endDate.
	 */
	public String getFormattedDate() {
		return date;
	}

	public Calendar getCalendarStartDate() {
		return startDate;
	}

	@Override
	public Calendar getCalendarEndDate() {
		return endDate;
	}

	/**
	 * Day count as given to the builder or read from the parcel; it is not derived from the
	 * Calendar range.
	 */
	public int getNumOfDays() {
		return numOfDays;
	}

	@Override
	public String getGuestFullName() {
		return fullName;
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

	public List<String> getSkus() {
		return skus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(fullName);
		dest.writeSerializable(startDate);
		dest.writeSerializable(endDate);
		dest.writeString(date);
		dest.writeInt(numOfDays);
		dest.writeString(orderConfirmationNumber);
		dest.writeInt(child);
		dest.writeInt(adult);
		dest.writeInt(senior);
		dest.writeString(policyTitle);
		dest.writeString(policyContent);
		dest.writeString(finePrint);
		// writeList tags each element with its type, which lets readArrayList rebuild the strings
		// in the Parcel constructor.
		dest.writeList(skus);
	}

	public static final Parcelable.Creator<TicketOrderEntitlement> CREATOR = new Parcelable.Creator<TicketOrderEntitlement>() {
		@Override
		public TicketOrderEntitlement createFromParcel(Parcel in) {
			return new TicketOrderEntitlement(in);
		}

		@Override
		public TicketOrderEntitlement[] newArray(int size) {
			return new TicketOrderEntitlement[size];
		}
	};
}
