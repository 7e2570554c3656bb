/*
 * Parcelable guest member row for a recycler list, holding id, name, origin, entitlement and
 * ticket type strings plus a tracking event type and a photo entry type. The two enums cross the
 * parcel as their constant names and are rebuilt with valueOf. The ticket type is kept as a raw
 * string and only turned into a DLRFastPassTicketTypes when read, falling back to TICKET.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.view_photo.GuestPhotoTrackEventType;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;

/**
 * Basic guest member model item, displayable as a {@link RecyclerViewType}
 */
public class GuestPhotoMemberModel implements Parcelable, RecyclerViewType {

    private String id;
    private String fullName;
    private String originName;
    private String ticketType;
    private String entitlementName;
    private GuestPhotoTrackEventType trackEventType;
    private FastPassChoosePartyFragment.PhotoEntryType photoEntryType;

    /**
     * Note the parameter order: entitlementName comes before ticketType, so swapping these two
     * string arguments still compiles but stores them in the wrong fields.
     */
    public GuestPhotoMemberModel(String id, String fullName, String originName, String entitlementName,
                                 String ticketType, GuestPhotoTrackEventType trackEventType, FastPassChoosePartyFragment.PhotoEntryType photoEntryType) {
        this.id = id;
        this.fullName = fullName;
        this.originName = originName;
        this.entitlementName = entitlementName;
        this.ticketType = ticketType;
        this.trackEventType = trackEventType;
        this.photoEntryType = photoEntryType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later string into the wrong field.
     */
    protected GuestPhotoMemberModel(Parcel in) {
        id = in.readString();
        fullName = in.readString();
        originName = in.readString();
        entitlementName = in.readString();
        ticketType = in.readString();
        // Enum constants are matched by name through valueOf, so renaming a constant breaks
        // restoring a parcel written under the old name.
        trackEventType = GuestPhotoTrackEventType.valueOf(in.readString());
        photoEntryType = FastPassChoosePartyFragment.PhotoEntryType.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullName);
        dest.writeString(originName);
        dest.writeString(entitlementName);
        dest.writeString(ticketType);
        dest.writeString(trackEventType.name());
        dest.writeString(photoEntryType.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuestPhotoMemberModel> CREATOR = new Creator<GuestPhotoMemberModel>() {
        @Override
        public GuestPhotoMemberModel createFromParcel(Parcel in) {
            return new GuestPhotoMemberModel(in);
        }

        @Override
        public GuestPhotoMemberModel[] newArray(int size) {
            return new GuestPhotoMemberModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getEntitlementName() {
        return entitlementName;
    }

    public GuestPhotoTrackEventType getTrackEventType() {
        return trackEventType;
    }

    /**
     * Converts the stored string by constant name. A null string, or one that names no constant,
     * makes valueOf throw; the exception is reported through ExceptionHandler and TICKET is
     * returned instead, so this method never returns null.
     */
    public DLRFastPassTicketTypes getTicketType() {
        DLRFastPassTicketTypes type;
        try {
            type = DLRFastPassTicketTypes.valueOf(ticketType);
        } catch (Exception e) {
            ExceptionHandler.normal(e);
            type = DLRFastPassTicketTypes.TICKET;
        }

        return type;
    }

    public FastPassChoosePartyFragment.PhotoEntryType getPhotoEntryType() {
        return photoEntryType;
    }

    @Override
    public int getViewType() {
        return 10090;
    }

}
