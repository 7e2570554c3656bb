/*
 * Holds one guest conflict, made of a guest id, a message and an integer additional-message value.
 * It can travel through a Parcel or through Java serialization. The no-argument constructor leaves
 * all three fields at their defaults. The Parcel constructor reads the fields in the order
 * writeToParcel writes them.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DLRFastPassPartyMemberConflict implements Parcelable, Serializable {
    /**
     * Parcelable.Creator<DLRFastPassPartyMemberConflict>.
     */
    public static final Parcelable.Creator<DLRFastPassPartyMemberConflict> CREATOR = new Parcelable.Creator<DLRFastPassPartyMemberConflict>() {
        @Override
        public DLRFastPassPartyMemberConflict createFromParcel(Parcel source) { return new DLRFastPassPartyMemberConflict(source); }

        @Override
        public DLRFastPassPartyMemberConflict[] newArray(int size) {
            return new DLRFastPassPartyMemberConflict[size];
        }
    };

    private static final long serialVersionUID = 1L;
    private String guestXid;
    private String message;
    /**
     * Gson maps the JSON key additionalMsg to this field, so a JSON key named additionalMessage
     * would not fill it.
     */
    @SerializedName("additionalMsg")
    private int additionalMessage;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guestXid);
        dest.writeString(this.message);
        dest.writeInt(this.additionalMessage);
    }

    /**
     * Leaves the two strings null and the number 0.
     */
    public DLRFastPassPartyMemberConflict() {

    }

    protected DLRFastPassPartyMemberConflict(Parcel in) {
        this.guestXid = in.readString();
        this.message = in.readString();
        this.additionalMessage = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
