/*
 * Holds the fast pass part of a cart card as two lists, standard party entitlements and
 * non-standard entitlements, and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the two lists in a fixed order, and the Parcel constructor, which CREATOR
 * calls when the object is rebuilt, reads them back in that same order.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlementResponse;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardPartyResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model classes for Shopping Cart Cards [pojos]
 */
public class CardItemFastpass implements Parcelable, Serializable {

    private List<DLRFastPassStandardPartyResponse> entitlements;
    private List<DLRFastPassNonStandardEntitlementResponse> nonStandards;

    public List<DLRFastPassStandardPartyResponse> getEntitlements() {
        return entitlements;
    }

    public List<DLRFastPassNonStandardEntitlementResponse> getNonStandards() {
        return nonStandards;
    }


    @Override
    public int describeContents() {
        // 0 means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor; if only one
        // side were swapped, each list would be loaded with the other's elements.
        dest.writeList(this.entitlements);
        dest.writeList(this.nonStandards);
    }

    public CardItemFastpass() {
    }

    protected CardItemFastpass(Parcel in) {
        this.entitlements = new ArrayList<DLRFastPassStandardPartyResponse>();
        // Each read passes the element class's loader so the Parcel can rebuild the entries as
        // that type.
        in.readList(this.entitlements, DLRFastPassStandardPartyResponse.class.getClassLoader());
        this.nonStandards = new ArrayList<DLRFastPassNonStandardEntitlementResponse>();
        in.readList(this.nonStandards, DLRFastPassNonStandardEntitlementResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<CardItemFastpass> CREATOR = new Parcelable.Creator<CardItemFastpass>() {
        @Override
        public CardItemFastpass createFromParcel(Parcel source) {
            return new CardItemFastpass(source);
        }

        @Override
        public CardItemFastpass[] newArray(int size) {
            return new CardItemFastpass[size];
        }
    };
}
