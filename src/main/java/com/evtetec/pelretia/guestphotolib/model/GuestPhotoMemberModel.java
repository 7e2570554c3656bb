/*
 * Parcelable member record that carries identity, name, origin, entitlement, ticket type and an
 * analytics string for a recycler row of member type. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. Any change to one needs the same change to the
 * other, or values shift into the wrong fields. The ticket type is stored as raw text and only
 * turned into an enum when read.
 */
package com.evtetec.pelretia.guestphotolib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.guestphotolib.utils.GuestPhotoConstants;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class GuestPhotoMemberModel implements Parcelable, RecyclerViewType {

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
    private String id;
    private String fullName;
    private String ticketType;
    private String originName;
    private String entitlementName;
    private String analyticsProductString;

    /**
     * Parameter order differs from field declaration order: ticketType comes fifth here, after
     * originName and entitlementName.
     */
    public GuestPhotoMemberModel(String id, String fullName, String originName, String entitlementName,
                                 String ticketType, String analyticsProductString) {
        this.id = id;
        this.fullName = fullName;
        this.originName = originName;
        this.entitlementName = entitlementName;
        this.ticketType = ticketType;
        this.analyticsProductString = analyticsProductString;
    }

    /**
     * Read order must match writeToParcel: id, fullName, originName, entitlementName, ticketType,
     * analyticsProductString.
     */
    protected GuestPhotoMemberModel(Parcel in) {
        id = in.readString();
        fullName = in.readString();
        originName = in.readString();
        entitlementName = in.readString();
        ticketType = in.readString();
        analyticsProductString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullName);
        dest.writeString(originName);
        dest.writeString(entitlementName);
        dest.writeString(ticketType);
        dest.writeString(analyticsProductString);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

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

    public String getAnalyticsProductString() {
        return analyticsProductString;
    }

    /**
     * The raw text is upper-cased and matched against enum constant names. For example "ticket"
     * becomes "TICKET" and maps to TICKET. A null ticketType (NullPointerException) or an unknown
     * name (IllegalArgumentException) is caught, reported to ExceptionHandler, and also yields
     * TICKET. Callers therefore never get null, but cannot tell a real TICKET from a fallback.
     */
    public GuestPhotoTicketTypes getTicketType() {
        GuestPhotoTicketTypes result;
        try {
            result = GuestPhotoTicketTypes.valueOf(ticketType.toUpperCase());
        } catch (Exception ex) {
            result = GuestPhotoTicketTypes.TICKET;
            ExceptionHandler.normal(ex);
        }
        return result;
    }

    @Override
    public int getViewType() {
        return GuestPhotoConstants.GUEST_PHOTO_MEMBER;
    }
}
