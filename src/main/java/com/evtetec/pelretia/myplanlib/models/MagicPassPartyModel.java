/*
 * Builds a party card model for the magic-pass view type from non-standard entitlement data. The
 * static factory gets a prepared builder from the parent class, sets the entitlement's start and
 * end dates on it, and passes it to the constructor. The constructor then reads the facility and
 * location values back out of that builder for the parent constructor. The parcel path leaves all
 * field handling to the parent.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;

import java.util.Map;

/**
 * MagicPassPartyModel
 */
public class MagicPassPartyModel extends DLRFastPassNonStandardPartyCardModel {

    /**
     * Recreates instances from a Parcel through the protected constructor, which defers to the
     * parent's parcel reading.
     */
    public static final Parcelable.Creator<MagicPassPartyModel> CREATOR = new Parcelable.Creator<MagicPassPartyModel>() {
        @Override
        public MagicPassPartyModel createFromParcel(Parcel source) {
            return new MagicPassPartyModel(source);
        }

        @Override
        public MagicPassPartyModel[] newArray(int size) {
            return new MagicPassPartyModel[size];
        }
    };

    protected MagicPassPartyModel(Parcel source) {
        super(source);
    }

    /**
     * Calls build() on the builder to read the facility, the facility ID (given twice) and the
     * location ID, so the builder must already hold everything the parent needs before this runs.
     */
    public MagicPassPartyModel(DLRFastPassNonStandardPartyCardModel.Builder builder) {
        super(builder, builder.build().getFacility(), builder.build().getFacilityID(), builder.build().getFacilityID(),
                builder.build().getLocationId());
    }

    /**
     * Combines the non-standard entitlement, its facility, lookup maps for view areas and park
     * entries, a hub ID and the current time into one card model.
     */
    public static MagicPassPartyModel nonStandardPartyToMagicPassPartyModel(
            DLRFastPassNonStandardPartyModel nonStandard, Facility facility,
            Map<String, ViewArea> viewAreaByIdMap, Map<String, MyPlanParkEntry> parkEntryByIdMap, String hubId,
            Time nowTime) {
        DLRFastPassNonStandardPartyCardModel.Builder builder = DLRFastPassNonStandardPartyCardModel
                .getBuilder(nonStandard, facility, viewAreaByIdMap, parkEntryByIdMap, hubId, nowTime);

        // Dates are set before construction because the constructor takes its values from the
        // finished builder.
        builder.setDates(nonStandard.getStartDateTime(), nonStandard.getEndDateTime());

        return new MagicPassPartyModel(builder);
    }

    @Override
    public int getViewType() {
        // Tells the adapter to use the magic-pass party layout for this card.
        return FastPassViewTypeConstants.MAGIC_PASS_PARTY_MODEL;
    }

}
