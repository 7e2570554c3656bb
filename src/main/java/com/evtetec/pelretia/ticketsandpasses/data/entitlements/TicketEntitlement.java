/*
 * Holds the data of one ticket entitlement on top of BaseEntitlement's fields: owner name, policy
 * text, calendar id and age group. It exposes that data through the BlockoutCalendar, GuestName
 * and Policy interfaces and always reports the TICKET type. Its one constructor rebuilds an
 * instance from a Parcel via CREATOR, reading the strings in the exact order writeToParcel writes
 * them, after the base class part.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Policy;

public class TicketEntitlement extends BaseEntitlement implements BlockoutCalendar, GuestName, Policy {

    private final String ownerName;
    private final String firstName;
    private final String lastName;
    private final String ticketPolicyTitle;
    private final String ticketPolicy;
    private final String ticketFinePrint;
    private final String ticketCalendarId;
    private final String ageGroup;

    @Override
    public Entitlement.Type getType() {
        // Always TICKET. Unlike PassEntitlement, nothing here chooses between an order type and
        // another type.
        return Entitlement.Type.TICKET;
    }

    @Override
    public String getGuestFullName() {
        return ownerName;
    }

    @Override
    public String getPolicyTitle() {
        return ticketPolicyTitle;
    }

    @Override
    public String getPolicyContent() {
        return ticketPolicy;
    }

    @Override
    public String getFinePrint() {
        return ticketFinePrint;
    }

    @Override
    public String getCalendarId() {
        // The blockout calendar id is its own field here, not the inherited entitlement id that
        // PassEntitlement returns.
        return ticketCalendarId;
    }

    @Override
    public BlockoutCalendar.FetchType getFetchType() {
        return BlockoutCalendar.FetchType.SERVICE;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Base fields first, then eight strings. The Parcel constructor must read them back in
        // this same order.
        super.writeToParcel(parcel, flags);
        parcel.writeString(ownerName);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(ticketPolicyTitle);
        parcel.writeString(ticketPolicy);
        parcel.writeString(ticketFinePrint);
        parcel.writeString(ticketCalendarId);
        parcel.writeString(ageGroup);
    }

    public static final Parcelable.Creator<TicketEntitlement> CREATOR = new Parcelable.Creator<TicketEntitlement>(){
        @Override
        public TicketEntitlement createFromParcel(final Parcel source) {
            return new TicketEntitlement(source);
        }

        @Override
        public TicketEntitlement[] newArray(final int size) {
            return new TicketEntitlement[size];
        }
    };

    /**
     * Protected, so a subclass can chain to it. Each readString matches the writeString at the
     * same position in writeToParcel.
     */
    protected TicketEntitlement(final Parcel parcel) {
        super(parcel);
        ownerName = parcel.readString();
        firstName = parcel.readString();
        lastName = parcel.readString();
        ticketPolicyTitle = parcel.readString();
        ticketPolicy = parcel.readString();
        ticketFinePrint = parcel.readString();
        ticketCalendarId = parcel.readString();
        ageGroup = parcel.readString();
    }

}
