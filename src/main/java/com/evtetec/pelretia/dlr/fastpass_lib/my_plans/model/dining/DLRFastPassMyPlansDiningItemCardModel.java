/*
 * Dining reservation card built on FastPassBasePartyModel that can cross process boundaries as a
 * Parcelable. The full constructor stores every reservation field and counts the guests. The
 * Parcel round trip (writeToParcel, then CREATOR calling the Parcel constructor) carries only id,
 * type, meal period, start time and guest count. A card rebuilt from a Parcel therefore has null
 * guests, facility, links and party mix, and false flags. Only data written by writeToParcel
 * survives the trip.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.service.model.itinerary.Guest;
import com.evtetec.pelretia.service.model.itinerary.PartyMix;
import com.google.common.base.Optional;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DLRFastPassMyPlansDiningItemCardModel extends FastPassBasePartyModel {
    private Facility facility;
    private String id;
    private String facilityId;
    private String type;
    private Date startDateTime;
    private Map<String, Object> links;
    private boolean manageable;
    private PartyMix partyMix;
    private String confirmationNumber;
    private String mealPeriod;
    private String ownerId;
    private List<Guest> guests;
    private int numberOfGuests;
    private boolean creditCardGuaranteed;
    private boolean hasAllergies;
    private boolean hasSpecialRequests;

    /**
     * guests must be non-null, because numberOfGuests is taken from guests.size() at this point;
     * an empty list gives a count of zero. The count is fixed here, so later changes to the shared
     * list do not update it.
     */
    public DLRFastPassMyPlansDiningItemCardModel(String experienceTitle, int experienceImageResID,
                                                 String experienceSubTitle, String experienceImageUri,
                                                 String id, String facilityId, String type, Date startDateTime,
                                                 Map<String, Object> links, boolean manageable, PartyMix partyMix,
                                                 String confirmationNumber, String mealPeriod, String ownerId,
                                                 List<Guest> guests, boolean creditCardGuaranteed,
                                                 boolean hasAllergies, boolean hasSpecialRequests, Facility facility) {
        // The start time goes to the base model as well as to the local field; the base receives
        // null and an absent Optional for its last two arguments.
        super(experienceTitle, experienceImageResID, experienceSubTitle, experienceImageUri, startDateTime, null, Optional.absent());
        this.id = id;
        this.facilityId = facilityId;
        this.type = type;
        this.startDateTime = startDateTime;
        this.links = links;
        this.manageable = manageable;
        this.partyMix = partyMix;
        this.confirmationNumber = confirmationNumber;
        this.mealPeriod = mealPeriod;
        this.ownerId = ownerId;
        this.guests = guests;
        this.numberOfGuests = guests.size();
        this.creditCardGuaranteed = creditCardGuaranteed;
        this.hasAllergies = hasAllergies;
        this.hasSpecialRequests = hasSpecialRequests;
        this.facility = facility;
    }

    public String getMealPeriod() {
        return mealPeriod;
    }

    @Override
    public Date getStartDateTime(){
        return startDateTime;
    }

    public List<Guest> getGuests() {
        return guests;
    }

    public Facility getFacility() {
        return facility;
    }

    /**
     * The reads must follow exactly the order of writes in writeToParcel (base data first, then
     * id, type, meal period, start time as epoch millis, guest count). Changing either side alone
     * corrupts every later field.
     */
    protected DLRFastPassMyPlansDiningItemCardModel(Parcel in) {
        super(in);
        id = in.readString();
        type = in.readString();
        mealPeriod = in.readString();
        startDateTime = new Date(in.readLong());
        numberOfGuests = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(mealPeriod);
        dest.writeLong(startDateTime.getTime());
        // guests is not restored from a parcel, so the stored count is written instead
        dest.writeInt(numberOfGuests);
    }

    /**
     * Parcelable requires a static field with this name. createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<DLRFastPassMyPlansDiningItemCardModel> CREATOR
            = new Parcelable.Creator<DLRFastPassMyPlansDiningItemCardModel>() {
        @Override
        public DLRFastPassMyPlansDiningItemCardModel createFromParcel(Parcel in) {
            return new DLRFastPassMyPlansDiningItemCardModel(in);
        }

        @Override
        public DLRFastPassMyPlansDiningItemCardModel[] newArray(int size) {
            return new DLRFastPassMyPlansDiningItemCardModel[size];
        }
    };

    @Override
    public int getViewType() {
        // Fixed view type shared by every instance of this card, regardless of its content.
        return 10013;
    }
}
