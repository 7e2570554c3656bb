/*
 * Models a dated theme ticket entitlement that also answers blockout-calendar, guest-name and
 * policy lookups. On top of the base fields it keeps guest names, start and end dates, a day
 * count, an age group, policy texts and calendar texts. Instances come either from its Builder,
 * whose build() hands itself to the constructor, or from the Parcel CREATOR, which reads the base
 * block and then this class's fields in the order writeToParcel writes them. The type it reports
 * depends on the inherited order flag.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.GuestName;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Policy;

import java.util.Calendar;

public class DatedTicketEntitlement extends BaseEntitlement implements
		BlockoutCalendar, GuestName, Policy {

	private String firstName;
	private final String lastName;
	private String fullName;
	private final Calendar startDate;
	private final Calendar endDate;
	private final String date;
	private final int numOfDays;
	private final String ageGroup;
	private final String policyTitle;
	private final String policyContent;
	private final String finePrint;
	private String originName;
	/**
	 * These shadow the base fields of the same name; the getters and validity checks below are
	 * overridden to read these, so the values set through this class's Builder are the ones
	 * reported.
	 */
	private final String normalCalendarTitle;
	private final String normalCalendarContent;
	private final boolean isQoa;

	/**
	 * super(builder) must run first, because it fills the shared fields and applies the status and
	 * detailed-name defaults.
	 */
	public DatedTicketEntitlement(Builder builder) {
        super(builder);
		this.firstName = builder.firstName;
		this.lastName = builder.lastName;
		this.fullName = builder.fullName;
		this.startDate = builder.startDate;
		this.endDate = builder.endDate;
		this.numOfDays = builder.numOfDays;
		this.date = builder.date;
		this.ageGroup = builder.ageGroup;
		this.policyTitle = builder.policyTitle;
		this.policyContent = builder.policyContent;
		this.finePrint = builder.finePrint;
		this.originName = builder.originName;
		this.normalCalendarTitle = builder.normalCalendarTitle;
		this.normalCalendarContent = builder.normalCalendarContent;
		this.isQoa = builder.isQoa;
	}

	/**
	 * firstName, fullName and originName are the only fields here that can change after
	 * construction; the rest are final.
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public String getOriginName() {
		return originName;
	}

	@Override
	public Type getType() {
		// One class reports two kinds: TICKET_ORDER when isOrder is true, otherwise
		// DATED_THEME_TICKET. Because equals compares this type, two objects with the same id but
		// different order flags are not equal.
		return isOrder() ? Type.TICKET_ORDER : Type.DATED_THEME_TICKET;
	}

	@Override
	public String getGuestFullName() {
		return fullName;
	}

	public Calendar getCalendarStartDate() {
		return startDate;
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
	public String getCalendarId() {
		// Uses the inherited entitlement id as the calendar key.
		return entitlementId;
	}

	@Override
	public FetchType getFetchType() {
		return FetchType.SERVICE;
	}

    @Override
    public String getNormalCalendarTitle() {
        return normalCalendarTitle;
    }

    @Override
    public String getNormalCalendarContent() {
        return normalCalendarContent;
    }

    @Override
    public boolean isValidNormalCalendarTitle() {
        return normalCalendarTitle != null;
    }
    @Override
    public boolean isValidNormalCalendarContent() {
        return normalCalendarContent != null;
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {
	    // The base block is written first, matching super(parcel) in the Parcel constructor, and
	    // each field below must keep the same position in both methods.
	    super.writeToParcel(dest, flags);
	    dest.writeString(firstName);
	    dest.writeString(lastName);
	    dest.writeString(fullName);
	    // The Calendar values go through Java serialization, and the Parcel constructor casts them
	    // back.
	    dest.writeSerializable(startDate);
	    dest.writeSerializable(endDate);
	    dest.writeString(date);
	    dest.writeInt(numOfDays);
	    dest.writeString(ageGroup);
	    dest.writeString(policyTitle);
	    dest.writeString(policyContent);
	    dest.writeString(finePrint);
	    dest.writeString(originName);
        dest.writeString(normalCalendarTitle);
        dest.writeString(normalCalendarContent);
	    dest.writeInt(isQoa ? 1 : 0);
	}

	/**
	 * Because this constructor is private, a Parcel becomes an instance outside this class only
	 * through CREATOR.
	 */
	private DatedTicketEntitlement(Parcel parcel) {
		super(parcel);
		this.firstName = parcel.readString();
		this.lastName = parcel.readString();
		this.fullName = parcel.readString();
		this.startDate = (Calendar) parcel.readSerializable();
		this.endDate = (Calendar) parcel.readSerializable();
		this.date = parcel.readString();
		this.numOfDays = parcel.readInt();
		this.ageGroup = parcel.readString();
		this.policyTitle = parcel.readString();
		this.policyContent = parcel.readString();
		this.finePrint = parcel.readString();
		this.originName = parcel.readString();
        this.normalCalendarTitle = parcel.readString();
        this.normalCalendarContent = parcel.readString();
		this.isQoa = parcel.readInt() != 0;
	}

	/**
	 * Android uses this to rebuild single instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<DatedTicketEntitlement> CREATOR = new Parcelable.Creator<DatedTicketEntitlement>() {
		@Override
		public DatedTicketEntitlement createFromParcel(Parcel source) {
			return new DatedTicketEntitlement (source);
		}

		@Override
		public DatedTicketEntitlement[] newArray(int size) {
			return new DatedTicketEntitlement[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * After a base setter, the chain's static type is the base Builder, whose build() is declared
	 * to return Entitlement; the object built is still a DatedTicketEntitlement.
	 */
	public static class Builder extends BaseEntitlement.Builder {

		private String firstName;
		private String lastName;
		private String fullName;
		private Calendar startDate;
		private Calendar endDate;
		private String date;
		private int numOfDays;
		private String ageGroup;
		private String policyTitle;
		private String policyContent;
		private String finePrint;
		private String originName;
		private String normalCalendarTitle;
        private String normalCalendarContent;
		private boolean isQoa;

		public Builder setFullName(String fullName) {
			this.fullName = fullName;
			return this;
		}

		public Builder setAgeGroup(String ageGroup) {
			this.ageGroup = ageGroup;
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
		 * If this is never called, the day count stays 0.
		 */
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

		public Builder setOriginName(String originName) {
			this.originName = originName;
			return this;
		}

        /**
         * This stores into this builder's own field, which feeds the subclass field rather than
         * the base one.
         */
        public Builder setNormalCalendarTitle(String normalCalendarTitle) {
            this.normalCalendarTitle = normalCalendarTitle;
            return this;
        }

        public Builder setNormalCalendarContent(String normalCalendarContent) {
            this.normalCalendarContent = normalCalendarContent;
            return this;
        }
		
		public Builder setIsQoa(boolean isQoa) {
			this.isQoa = isQoa;
			return this;
		}

		@Override
		public DatedTicketEntitlement build() {
			return new DatedTicketEntitlement(this);
		}
	}
}
