/*
 * Extends a linking ticket with the guest's first, last and full names and an optional SKU,
 * reported as type LINKING_ANNUAL_PASS. It parcels the base fields through LinkingTicket first,
 * then its four strings, and the private Parcel constructor reads them back in that order for the
 * CREATOR.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Joiner;

public class LinkingAnnualPass extends LinkingTicket {

    private final String guestFullName;
    private final String guestFirstName;
    private final String guestLastName;
    private final String sku;

    /**
     * Shorter form that passes a null SKU.
     */
    public LinkingAnnualPass(String entitlementId, String entitlementName, String guestId, String entitlementNumber,
                             String guestFirstName, String guestLastName) {
        this(entitlementId, entitlementName, guestId, entitlementNumber, guestFirstName, guestLastName, null);
    }

    public LinkingAnnualPass(String entitlementId, String entitlementName, String guestId, String entitlementNumber,
                             String guestFirstName, String guestLastName, String sku) {
        super(entitlementId, entitlementName, guestId, entitlementNumber);
        this.guestFirstName = guestFirstName;
        this.guestLastName = guestLastName;
        // Joins with a space and drops nulls: Ann and Lee give Ann Lee, while Ann and null give
        // Ann with no trailing space.
        this.guestFullName = Joiner.on(" ").skipNulls().join(guestFirstName, guestLastName);
        this.sku = sku;
    }

    @Override
    public LinkingEntitlement.Type getType() {
        return Type.LINKING_ANNUAL_PASS;
    }

    public String getGuestFirstName() {
        return guestFirstName;
    }

    public String getGuestLastName() {
        return guestLastName;
    }

    public String getGuestFullName() {
        return guestFullName;
    }

    /**
     * Overrides the base getSku with the value from the constructor, which may be null.
     */
    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(guestFirstName);
        out.writeString(guestLastName);
        out.writeString(guestFullName);
        out.writeString(sku);
    }

    /**
     * Required by Parcelable; it routes to the private Parcel constructor.
     */
    public static final Parcelable.Creator<LinkingAnnualPass> CREATOR =
            new Parcelable.Creator<LinkingAnnualPass>() {
                public LinkingAnnualPass createFromParcel(Parcel in) {
                    return new LinkingAnnualPass(in);
                }

                public LinkingAnnualPass[] newArray(int size) {
                    return new LinkingAnnualPass[size];
                }
            };

    /**
     * Calls super(in) first so the base class consumes its fields before these four are read.
     */
    private LinkingAnnualPass(Parcel in) {
        super(in);
        // read in the same order as writeToParcel writes
        guestFirstName = in.readString();
        guestLastName = in.readString();
        guestFullName = in.readString();
        sku = in.readString();
    }
}
