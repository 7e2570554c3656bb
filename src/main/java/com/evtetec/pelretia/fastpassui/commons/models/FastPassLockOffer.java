/*
 * Pairs an offer time with a flag that says whether the offer changed; both are final and are set
 * only at construction or from a Parcel. The Parcel holds the offer time, then the flag as one
 * byte.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FastPassLockOffer implements Parcelable {

    private final FastPassOfferTime fastPassOfferTime;

    private final boolean changed;

    public FastPassLockOffer(final FastPassOfferTime fastPassOfferTime, boolean changed) {
        this.fastPassOfferTime = fastPassOfferTime;
        this.changed = changed;
    }

    public FastPassLockOffer(final Parcel in) {
        this.fastPassOfferTime = in.readParcelable(FastPassOfferTime.class.getClassLoader());
        // Reads fields in the order writeToParcel writes them; only a byte of 1 reads back as
        // true, and an offer time written as null reads back as null.
        this.changed = in.readByte() == 1;
    }

    public FastPassOfferTime getFastPassOfferTime() {
        return fastPassOfferTime;
    }

    public boolean hasChanged() {
        return changed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fastPassOfferTime, flags);
        dest.writeByte((byte) (changed ? 1 : 0));
    }

    public static final Creator<FastPassLockOffer> CREATOR = new Creator<FastPassLockOffer>() {
        @Override
        public FastPassLockOffer createFromParcel(Parcel in) {
            return new FastPassLockOffer(in);
        }

        @Override
        public FastPassLockOffer[] newArray(int size) {
            return new FastPassLockOffer[size];
        }
    };
}
