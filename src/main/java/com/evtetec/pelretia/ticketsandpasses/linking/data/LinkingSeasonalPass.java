package com.evtetec.pelretia.ticketsandpasses.linking.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Seasonal pass entitlement: an annual pass whose product is identified by its sku.
 */
public class LinkingSeasonalPass extends LinkingAnnualPass {

    public LinkingSeasonalPass(String entitlementId, String entitlementName, String guestId, String entitlementNumber,
                               String guestFirstName, String guestLastName, String sku) {
        super(entitlementId, entitlementName, guestId, entitlementNumber, guestFirstName, guestLastName, sku);
    }

    @Override
    public LinkingEntitlement.Type getType() {
        return Type.LINKING_SEASONAL_PASS;
    }

    /**
     * Reads what LinkingAnnualPass.writeToParcel wrote: the ticket's five strings, then first
     * name, last name, full name and sku. The ticket's own sku and the full name are rebuilt by
     * the constructor.
     */
    public static final Parcelable.Creator<LinkingSeasonalPass> CREATOR =
            new Parcelable.Creator<LinkingSeasonalPass>() {
                public LinkingSeasonalPass createFromParcel(Parcel in) {
                    String entitlementId = in.readString();
                    String entitlementName = in.readString();
                    String guestId = in.readString();
                    String calendarId = in.readString();
                    in.readString();
                    String guestFirstName = in.readString();
                    String guestLastName = in.readString();
                    in.readString();
                    String sku = in.readString();
                    return new LinkingSeasonalPass(entitlementId, entitlementName, guestId, calendarId,
                            guestFirstName, guestLastName, sku);
                }

                public LinkingSeasonalPass[] newArray(int size) {
                    return new LinkingSeasonalPass[size];
                }
            };
}
