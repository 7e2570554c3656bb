/*
 * Represents a dated theme-park ticket, or a ticket order when the base isOrder flag is set. It
 * adds guest names, validity dates, age group, policy text and calendar messages to the shared
 * entitlement fields. Instances come either from the nested Builder, whose build passes itself to
 * the public constructor, or from a Parcel through CREATOR, which reads the base fields first and
 * then this class's fields in the order writeToParcel writes them. The blockout calendar is keyed
 * by the entitlement id and fetched through a service, and the full and origin names can still
 * change after construction.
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

public class DatedTicketEntitlement extends BaseEntitlement implements BlockoutCalendar, CalendarDates, GuestName, Policy {

    private final Calendar startDate;
    private final Calendar endDate;
    private String fullName;
    private String firstName;
    private final String lastName;
    private String originName;
    private final String date;
    private final String ageGroup;
    private final int numOfDays;
    private final String policyTitle;
    private final String policyContent;
    private final String finePrint;
    /**
     * These shadow the base class fields of the same name. The overriding getters and isValid
     * checks below read these, which are filled from this Builder's setters rather than from the
     * base builder.
     */
    private final String normalCalendarTitle;
    private final String normalCalendarContent;
    private final boolean isQoa;

    public static class Builder extends BaseEntitlement.Builder {

        private Calendar startDate;
        private Calendar endDate;
        private String fullName;
        private String firstName;
        private String lastName;
        private String originName;
        private String date;
        private String ageGroup;
        private int numOfDays;
        private String policyTitle;
        private String policyContent;
        private String finePrint;
        private String normalCalendarTitle;
        private String normalCalendarContent;
        private boolean isQoa;

        public Builder() {
        }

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

        public Builder setNormalCalendarTitle(String normalCalendarTitle) {
            this.normalCalendarTitle = normalCalendarTitle;
            return this;
        }

        public Builder setNormalCalendarContent(String normalCalendarContent) {
            this.normalCalendarContent = normalCalendarContent;
            return this;
        }

        public Builder setIsQoa(boolean qoa) {
            isQoa = qoa;
            return this;
        }

        /**
         * Narrows the return type, so a chain ending in build yields a DatedTicketEntitlement
         * without a cast.
         */
        @Override
        public DatedTicketEntitlement build() {
            return new DatedTicketEntitlement(this);
        }
    }

    public DatedTicketEntitlement(Builder builder) {
        // The base constructor runs first, so defaults such as the active status and the
        // detailed-name fallback are in place before these fields are copied.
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
     * Replaces the guest name after construction; getGuestFullName and any later parcel write
     * carry the new value.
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
    public Entitlement.Type getType() {
        // The type follows the base isOrder flag: the same id gives TICKET_ORDER with isOrder true
        // and DATED_THEME_TICKET with it false, and BaseEntitlement.equals treats the two as
        // unequal.
        return isOrder() ? Type.TICKET_ORDER : Type.DATED_THEME_TICKET;
    }

    @Override
    public String getGuestFullName() {
        return fullName;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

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
        // Each dated ticket gets its own calendar, keyed by its entitlement id rather than by a
        // shared pass type.
        return entitlementId;
    }

    @Override
    public FetchType getFetchType() {
        // Calendar data for these tickets comes from a service, while annual passes use the
        // schedule store.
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
        // True for any non-null title set through this Builder, including an empty one.
        return null != normalCalendarTitle;
    }

    @Override
    public boolean isValidNormalCalendarContent() {
        return null != normalCalendarContent;
    }

    public boolean isQoa() {
        return isQoa;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Base fields go first because the parcel constructor calls super(in) before reading
        // these. As a result the calendar title and content appear twice in the parcel: once for
        // the base fields and once here.
        super.writeToParcel(out, flags);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(fullName);
        // Calendars travel as Serializable objects and are cast back on read; a null date is
        // written and read back as null.
        out.writeSerializable(startDate);
        out.writeSerializable(endDate);
        out.writeString(date);
        // The date string is written before the day count to match the read order; swapping either
        // side would misread both values.
        out.writeInt(numOfDays);
        out.writeString(ageGroup);
        out.writeString(policyTitle);
        out.writeString(policyContent);
        out.writeString(finePrint);
        out.writeString(originName);
        out.writeString(normalCalendarTitle);
        out.writeString(normalCalendarContent);
        out.writeInt(isQoa ? 1 : 0);
    }

    public static final Parcelable.Creator<DatedTicketEntitlement> CREATOR = new Parcelable.Creator<DatedTicketEntitlement>() {
        public DatedTicketEntitlement createFromParcel(Parcel in) {
            return new DatedTicketEntitlement(in);
        }

        public DatedTicketEntitlement[] newArray(int size) {
            return new DatedTicketEntitlement[size];
        }
    };

    /**
     * Private, so parcel restoration goes only through CREATOR.
     */
    private DatedTicketEntitlement(Parcel in) {
        super(in);
        firstName = in.readString();
        lastName = in.readString();
        fullName = in.readString();
        startDate = (Calendar) in.readSerializable();
        endDate = (Calendar) in.readSerializable();
        date = in.readString();
        numOfDays = in.readInt();
        ageGroup = in.readString();
        policyTitle = in.readString();
        policyContent = in.readString();
        finePrint = in.readString();
        originName = in.readString();
        normalCalendarTitle = in.readString();
        normalCalendarContent = in.readString();
        isQoa = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
