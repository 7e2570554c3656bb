/*
 * Supplies the default status strategy: it matches any non-null item and session, reports 0 for
 * both status text and icon, and holds the entertainment show-time availability check that
 * AvailableStrategy and NotAvailableStrategy call. It carries no state, so parceling writes and
 * reads nothing.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGridItem;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumShowTime;

public class SHDRPremiumBaseStrategy implements Parcelable, SHDRPremiumFacilityStrategy {

    protected SHDRPremiumBaseStrategy() {

    }

    @Override
    public boolean isApplicable(SHDRPremiumPriceGridItem priceItem,
                                SHDRFastPassSession session) {
        return priceItem != null && session != null;
    }

    /**
     * True as soon as one show time has a known count strictly above the session's entertainment
     * buffer; false for a null item, a null or empty show-time list, or when none qualifies.
     * Example: buffer 2 with counts null, 1, 3 returns true at 3.
     */
    public boolean isAdequateAvailableEntShow(SHDRPremiumPriceGridItem priceItem, SHDRFastPassSession session) {
        if(priceItem != null && priceItem.getEntShowTimes() != null) {
            for (SHDRPremiumShowTime entShowTime : priceItem.getEntShowTimes()) {
                if (entShowTime != null && entShowTime.getAvailableCount() != null && entShowTime.getAvailableCount() > session.getEntainmentInventoryBuff()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
     /**
      * 0 is never a valid Android resource id.
      */
     @Override
    public int getStatusId(SHDRPremiumOffer pass) {
        return 0;
    }
    
     @Override
    public int getStatusIcon() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected SHDRPremiumBaseStrategy(Parcel in) {
    }

    public static final Parcelable.Creator<SHDRPremiumBaseStrategy> CREATOR = new Parcelable.Creator<SHDRPremiumBaseStrategy>() {
        @Override
        public SHDRPremiumBaseStrategy createFromParcel(Parcel source) {
            return new SHDRPremiumBaseStrategy(source);
        }

        @Override
        public SHDRPremiumBaseStrategy[] newArray(int size) {
            return new SHDRPremiumBaseStrategy[size];
        }
    };
}
