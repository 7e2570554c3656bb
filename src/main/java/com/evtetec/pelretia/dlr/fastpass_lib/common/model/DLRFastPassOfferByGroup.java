/*
 * Groups FastPassOffer entries with party and group sizes through the base class. It also carries
 * an extra DLRFastPassTimeAndExperienceOffers object alongside them. Parcelling is left to the
 * base class, and this subclass only supplies the Creator it asks for.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import android.os.Parcel;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;

import java.util.List;

public class DLRFastPassOfferByGroup extends FastPassOfferByGroup {

    public static final Creator<DLRFastPassOfferByGroup> CREATOR = new Creator<DLRFastPassOfferByGroup>() {
        @Override
        public DLRFastPassOfferByGroup createFromParcel(final Parcel source) {
            return new DLRFastPassOfferByGroup(source);
        }

        @Override
        public DLRFastPassOfferByGroup[] newArray(final int size) {
            return new DLRFastPassOfferByGroup[size];
        }
    };

    /**
     * Not written by this class and not read back by the parcel constructor, so it is null on any
     * instance rebuilt through CREATOR until setOriginalData is called.
     */
    private DLRFastPassTimeAndExperienceOffers originalData;

    public DLRFastPassOfferByGroup(List<FastPassOffer> offerTimes, final int partySize, boolean selected, int groupSize) {
        super(offerTimes, partySize, selected, groupSize);
    }

    private DLRFastPassOfferByGroup(Parcel in) {
        super(in);
    }

    /**
     * Returns DLRFastPassOffer.LEGACY_CREATOR, so offers read by the base class through this hook
     * come back as that subtype.
     */
    @Override
    protected Creator<FastPassOffer> getFastPassOfferCreator() {
        return DLRFastPassOffer.LEGACY_CREATOR;
    }

    public DLRFastPassTimeAndExperienceOffers getOriginalData() {
        return originalData;
    }

    public void setOriginalData(DLRFastPassTimeAndExperienceOffers originalData) {
        this.originalData = originalData;
    }

}
