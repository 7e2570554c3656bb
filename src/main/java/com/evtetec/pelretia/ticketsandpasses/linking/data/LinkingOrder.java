/*
 * Represents an order as a linking entitlement that carries only an id; name, guest and calendar
 * are always null and the type is LINKING_ORDER. Only the id goes into a Parcel, and the protected
 * Parcel constructor reads it back through CREATOR.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkingOrder implements LinkingEntitlement {

    private final String entitlementId;

    public LinkingOrder(String entitlementId) {
        this.entitlementId = entitlementId;
    }

    @Override
    public String getEntitlementId() {
        return entitlementId;
    }

    @Override
    public String getEntitlementName() {
        // there is no name
        return null;
    }

    @Override
    public String getGuestId() {
        // there is no guest
        return null;
    }

    @Override
    public String getCalendarId() {
        // there is no calendar
        return null;
    }

    @Override
    public Type getType() {
        return Type.LINKING_ORDER;
    }

    /**
     * No file descriptors are parceled, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(entitlementId);
    }

    public static final Parcelable.Creator<LinkingOrder> CREATOR =
            new Parcelable.Creator<LinkingOrder>() {
                public LinkingOrder createFromParcel(Parcel in) {
                    return new LinkingOrder(in);
                }

                public LinkingOrder[] newArray(int size) {
                    return new LinkingOrder[size];
                }
            };

    /**
     * Protected, so a subclass's Parcel constructor can call it to read the id before its own
     * fields.
     */
    protected LinkingOrder(Parcel in) {
        entitlementId = in.readString();
    }
}
