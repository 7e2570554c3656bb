/*
 * Holds one conflict reported for a guest: the guest id, a message and an integer
 * additional-message value. Gson fills it, and it can be passed on through a Parcel or Java
 * serialization.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HarmonyPartyMemberConflict implements Parcelable, Serializable {
    private static final long serialVersionUID = 1;

    @SerializedName("guest_xid")
    private String guestXid;

    private String message;

    /**
     * Gson reads this field from the additionalMsg key.
     */
    @SerializedName("additionalMsg")
    private int additionalMessage;

    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order must match the Parcel constructor: guest id, message, then the int.
        dest.writeString(this.guestXid);
        dest.writeString(this.message);
        dest.writeInt(this.additionalMessage);

    }

    /**
     * Lets Gson and callers create an empty instance and then fill it, for example through the
     * setters.
     */
    public HarmonyPartyMemberConflict() {
    }

    protected HarmonyPartyMemberConflict(final Parcel in) {
        this.guestXid = in.readString();
        this.message = in.readString();
        this.additionalMessage = in.readInt();
    }

    public static final Creator<HarmonyPartyMemberConflict> CREATOR = new Creator<HarmonyPartyMemberConflict>() {
        public HarmonyPartyMemberConflict createFromParcel(final Parcel source) {
            return new HarmonyPartyMemberConflict(source);
        }

        public HarmonyPartyMemberConflict[] newArray(final int size) {
            return new HarmonyPartyMemberConflict[size];
        }
    };
    // endregion

    public String getGuestXid() {
        return guestXid;
    }

    public void setGuestXid(String guestXid) {
        this.guestXid = guestXid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
