/*
 * Parcelable WDW entitlement holding owner and guest names, the value returned by getXid, start
 * and end date strings, a calendar id, the days remaining and four flags. It serves the
 * BlockoutCalendar, GuestName and Transfer feature interfaces, and its annual-pass flag decides
 * how its blockout calendar is fetched. The private Parcel constructor, reached through CREATOR,
 * reads fields in the order writeToParcel writes them.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Transfer;

public class WDWEntitlement extends BaseEntitlement implements BlockoutCalendar, GuestName, Transfer {
	private final String firstName;
	private final String lastName;
	private final String ownerName;
	private final String xid;
	private final String endDate;
	private final String startDate;
	private final String calendarId;
	private final int daysRemaining;
	private final boolean isAnnualPass;
	private final boolean isMagicCard;
	private final boolean isMagicBand;
	private final boolean isRenewable;

	@Override
	public Entitlement.Type getType() {
		return Entitlement.Type.WDW_ENTITLEMENT;
	}

	@Override
	public String getGuestFullName() {
		// The full name comes from ownerName; firstName and lastName are only carried through the
		// parcel.
		return ownerName;
	}

	public String getFormattedDate() {
		return endDate;
	}

	public int getDaysRemaining() {
		return daysRemaining;
	}

	public boolean isAnnualPass() {
		return isAnnualPass;
	}

	@Override
	public String getCalendarId() {
		return calendarId;
	}

	@Override
	public FetchType getFetchType() {
		// Annual passes use SCHEDULE_DAO and all others SERVICE; for example, isAnnualPass true
		// gives SCHEDULE_DAO, false gives SERVICE.
		return isAnnualPass() ? FetchType.SCHEDULE_DAO : FetchType.SERVICE;
	}

	@Override
	public String getXid() {
		return xid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(ownerName);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(xid);
		dest.writeString(startDate);
		dest.writeString(endDate);
		dest.writeString(calendarId);
		dest.writeInt(daysRemaining);
		// Booleans are stored as ints, 1 for true and 0 for false, and the Parcel constructor maps
		// any nonzero int back to true.
		dest.writeInt(isAnnualPass ? 1 : 0);
		dest.writeInt(isMagicCard ? 1 : 0);
		dest.writeInt(isMagicBand ? 1 : 0);
		dest.writeInt(isRenewable ? 1 : 0);
	}

	public static final Parcelable.Creator<WDWEntitlement> CREATOR = new Parcelable.Creator<WDWEntitlement>() {
		@Override
		public WDWEntitlement createFromParcel(Parcel in) {
			return new WDWEntitlement(in);
		}

		@Override
		public WDWEntitlement[] newArray(int size) {
			return new WDWEntitlement[size];
		}
	};

	/**
	 * Every read must match writeToParcel's order: the seven strings first, then daysRemaining,
	 * then the four flag ints.
	 */
	private WDWEntitlement(Parcel in) {
		super(in);
		ownerName = in.readString();
		firstName = in.readString();
		lastName = in.readString();
		xid = in.readString();
		startDate = in.readString();
		endDate = in.readString();
		calendarId = in.readString();
		daysRemaining = in.readInt();
		isAnnualPass = in.readInt() != 0;
		isMagicCard = in.readInt() != 0;
		isMagicBand = in.readInt() != 0;
		isRenewable = in.readInt() != 0;
	}

}
