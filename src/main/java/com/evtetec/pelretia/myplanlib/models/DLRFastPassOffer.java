/*
 * Extends FastPassOffer with a list of DLR offer times, which goes into the parcel after the
 * base-class data. Both creators run the private Parcel constructor for the base values and then
 * read the typed time list. This matches the order in which writeToParcel writes them.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DLRFastPassOffer extends FastPassOffer {

    private List<DLRFastPassOfferTime> dlrTimes;

    /**
     * Reads exactly as CREATOR does, but its type is a creator of FastPassOffer, so it fits where
     * a creator for the base type is expected.
     */
    static final Parcelable.Creator<FastPassOffer> LEGACY_CREATOR =
            new Parcelable.Creator<FastPassOffer>() {
                @Override
                public DLRFastPassOffer createFromParcel(Parcel source) {
                    DLRFastPassOffer offer = new DLRFastPassOffer(source);
                    offer.dlrTimes = new ArrayList<>();
                    source.readTypedList(offer.dlrTimes, DLRFastPassOfferTime.CREATOR);
                    return offer;
                }

                @Override
                public DLRFastPassOffer[] newArray(int size) {
                    return new DLRFastPassOffer[size];
                }
            };

    /**
     * Parcelable.Creator<DLRFastPassOffer> ensuring that the list of Subtype Times is unmarshalled.
     */
    public static final Parcelable.Creator<DLRFastPassOffer> CREATOR =
            new Parcelable.Creator<DLRFastPassOffer>() {
                @Override
                public DLRFastPassOffer createFromParcel(Parcel source) {
                    DLRFastPassOffer offer = new DLRFastPassOffer(source);
                    offer.dlrTimes = new ArrayList<>();
                    source.readTypedList(offer.dlrTimes, DLRFastPassOfferTime.CREATOR);
                    return offer;
                }

                @Override
                public DLRFastPassOffer[] newArray(int size) {
                    return new DLRFastPassOffer[size];
                }
            };

    @Override
    protected Parcelable.Creator<FastPassOfferTime> getFastPassOfferTimeCreator() {
        // Gives the base class a creator typed to FastPassOfferTime whose objects are
        // DLRFastPassOfferTime instances.
        return DLRFastPassOfferTime.LEGACY_CREATOR;
    }

    private DLRFastPassOffer(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base values; both creators read the list at this position.
        dest.writeTypedList(dlrTimes);
    }

}
