/*
 * Adds two hard-media flags to a LinkingTicket, reports its entitlement type as
 * LINKING_HARD_MEDIA, and carries both flags through Android Parcel serialization. writeToParcel
 * lets the superclass write its fields first and then appends the two flags. The private Parcel
 * constructor reads them back in the same order after super(parcel), so the write and read layouts
 * must stay in step.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkingHardMedia extends LinkingTicket implements HardMedia{
    /**
     * The Android framework uses CREATOR to rebuild single instances and arrays from a Parcel; it
     * delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<LinkingHardMedia> CREATOR
        = new Parcelable.Creator<LinkingHardMedia>() {
        @Override
        public LinkingHardMedia createFromParcel(Parcel parcel) {
            return new LinkingHardMedia(parcel);
        }

        @Override
        public LinkingHardMedia[] newArray(int size) {
            return new LinkingHardMedia[size];
        }
    };

    private final boolean isMagicCard;
    private final boolean isMagicBand;

    public LinkingHardMedia(String entitlementId, String entitlementName,
                            String imageName, String barcode, boolean isMagicCard,
                            boolean isMagicBand) {
        super(entitlementId, entitlementName, imageName, barcode);
        this.isMagicCard = isMagicCard;
        this.isMagicBand = isMagicBand;
    }

    @Override
    public LinkingEntitlement.Type getType() {
        return LinkingEntitlement.Type.LINKING_HARD_MEDIA;
    }

    @Override
    public boolean isMagicCard() {
        return isMagicCard;
    }

    @Override
    public boolean isMagicBand() {
        return isMagicBand;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Booleans are stored as the ints 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(isMagicCard ? 1 : 0);
        parcel.writeInt(isMagicBand ? 1 : 0);
    }

    private LinkingHardMedia(Parcel parcel) {
        super(parcel);
        // Read order must match the write order: card flag first, then band flag, both after the
        // superclass fields.
        isMagicCard = parcel.readInt() != 0;
        isMagicBand = parcel.readInt() != 0;
    }
}
