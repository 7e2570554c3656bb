/*
 * Groups a number with the offers and premium bundles shown together as one list row, and carries
 * that group between Android components as a Parcelable. Writing and reading follow the same
 * order: group number, then offers, then bundles. Each typed list is rebuilt through the CREATOR
 * of its element class.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;

import java.util.List;

public class SHDRPremiumOfferByGroup implements Parcelable, RecyclerViewType {

    private final int groupNumber;
    private final List<SHDRPremiumOffer> offers;
    private final List<SHDRPremiumBundle> premiumBundles;

    public SHDRPremiumOfferByGroup(int groupNumber, List<SHDRPremiumOffer> offers, List<SHDRPremiumBundle> premiumBundles) {
        this.offers = offers;
        this.groupNumber = groupNumber;
        this.premiumBundles = premiumBundles;
    }

    public List<SHDRPremiumOffer> getOffers() {
        return offers;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public List<SHDRPremiumBundle> getPremiumBundles() {
        return premiumBundles;
    }

    /**
     * Reads in writeToParcel's order; createTypedArrayList uses SHDRPremiumOffer.CREATOR and
     * SHDRPremiumBundle.CREATOR, so each element goes through its own parcel constructor.
     */
    protected SHDRPremiumOfferByGroup(Parcel in) {
        groupNumber = in.readInt();
        offers = in.createTypedArrayList(getPremiumOfferCreator());
        premiumBundles = in.createTypedArrayList(getPremiumOfferBundleCreator());
    }

    private Creator<SHDRPremiumOffer> getPremiumOfferCreator() {
        return SHDRPremiumOffer.CREATOR;
    }

    private Creator<SHDRPremiumBundle> getPremiumOfferBundleCreator() {
        return SHDRPremiumBundle.CREATOR;
    }

    /**
     * writeTypedList writes each element through its own writeToParcel, which is the layout the
     * typed reads in the constructor expect.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupNumber);
        dest.writeTypedList(offers);
        dest.writeTypedList(premiumBundles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SHDRPremiumOfferByGroup> CREATOR = new Creator<SHDRPremiumOfferByGroup>() {
        @Override
        public SHDRPremiumOfferByGroup createFromParcel(Parcel in) {
            return new SHDRPremiumOfferByGroup(in);
        }

        @Override
        public SHDRPremiumOfferByGroup[] newArray(int size) {
            return new SHDRPremiumOfferByGroup[size];
        }
    };

    /**
     * Reports the group view type so an adapter can tell this row apart from a single offer row.
     */
    @Override
    public int getViewType() {
        return SHDRPremiumViewTypeConstants.PREMIUM_OFFER_GROUP_VIEW_TYPE;
    }
}
