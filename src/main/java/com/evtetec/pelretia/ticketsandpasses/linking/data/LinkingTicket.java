/*
 * Immutable Android Parcelable value that holds a ticket entitlement's id, name, guest id,
 * calendar id and an optional sku, and reports its kind as LINKING_TICKET. Instances come either
 * from the public constructors or back out of a Parcel through CREATOR. writeToParcel and the
 * Parcel constructor must move the same five strings in the same order.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * Linking Entitlement Implementation for Ticket.
 *
 */
public class LinkingTicket implements LinkingEntitlement {

    private final String entitlementId;
    private final String entitlementName;
    private final String guestId;
    private final String calendarId;
    private final String sku;

    public LinkingTicket(final String entitlementId, final String entitlementName, final String guestId, final String calendarId) {
        // Delegates with a null sku, so a ticket built this way writes a null string for sku and
        // reads back null.
        this(entitlementId, entitlementName, guestId, calendarId, null);
    }

    public LinkingTicket(final String entitlementId, final String entitlementName, final String guestId, final String calendarId, final String sku) {
        this.entitlementId = entitlementId;
        this.entitlementName = entitlementName;
        this.guestId = guestId;
        this.calendarId = calendarId;
        this.sku = sku;
    }

    @Override
    public Type getType() {
        return Type.LINKING_TICKET;
    }

    @Override
    public String getEntitlementId() {
        return this.entitlementId;
    }

    @Override
    public String getEntitlementName() {
        return this.entitlementName;
    }

    @Override
    public String getGuestId() {
        return this.guestId;
    }

    public String getCalendarId() {
        return this.calendarId;
    }

    public String getSku() {
        return this.sku;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special contents flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; a new field
        // has to go into both at the same position, or later values land in the wrong fields.
        dest.writeString(this.entitlementId);
        dest.writeString(this.entitlementName);
        dest.writeString(this.guestId);
        dest.writeString(this.calendarId);
        dest.writeString(this.sku);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them: id, name, guest id,
     * calendar id, sku.
     */
    protected LinkingTicket(Parcel in) {
        this.entitlementId = in.readString();
        this.entitlementName = in.readString();
        this.guestId = in.readString();
        this.calendarId = in.readString();
        this.sku = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray returns a typed array
     * whose slots are all null.
     */
    public static final Parcelable.Creator<LinkingTicket> CREATOR = new Parcelable.Creator<LinkingTicket>() {
        @Override
        public LinkingTicket createFromParcel(Parcel source) {
            return new LinkingTicket(source);
        }

        @Override
        public LinkingTicket[] newArray(int size) {
            return new LinkingTicket[size];
        }
    };
}
