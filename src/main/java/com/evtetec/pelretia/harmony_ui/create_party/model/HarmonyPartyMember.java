/*
 * Describes a party member as received through Gson, with eligibility, ticket type, last park
 * entered, next selection time and pass flags. It can travel as a Parcelable or through Java
 * serialization. Gson fills the fields directly, using SerializedName where JSON keys differ from
 * field names; there are no setters. The Parcel format is positional, so writeToParcel and the
 * Parcel constructor must list fields in the same order. ticketType is parcelled as its string and
 * nextSelectionTime as epoch milliseconds.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class HarmonyPartyMember implements Parcelable, Serializable {

    /**
     * Instances serialized under a different value fail to deserialize into this class.
     */
    private static final long serialVersionUID = 1;

    private String id;
    private String name;
    private boolean gxpEligible;
    private HarmonyTicketTypes ticketType;
    private FastPassParks lastParkEntered;
    private Date nextSelectionTime;

    @SerializedName("managed")
    private boolean isManagedPass;

    /**
     * Has no SerializedName, so Gson maps it from the key canRedeem.
     */
    private boolean canRedeem;

    @SerializedName("maxPass")
    private boolean isMaxPass;

    @SerializedName("annualPass")
    private boolean isAnnualPass;

    public boolean canRedeem() {
        return canRedeem;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isGxpEligible() {
        return gxpEligible;
    }

    public HarmonyTicketTypes getTicketType() {
        return ticketType;
    }

    public FastPassParks getLastParkEntered() {
        return lastParkEntered;
    }

    public Date getNextSelectionTime() {
        return nextSelectionTime;
    }

    public boolean managedPass() {
        return isManagedPass;
    }

    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte(gxpEligible ? (byte) 1 : (byte) 0);
        // A null ticketType is written as an empty placeholder string.
        dest.writeString(ticketType == null ? "" : ticketType.getTicketType());
        // writeValue tags the value with its type so that readValue can rebuild it, null included,
        // using the FastPassParks class loader.
        dest.writeValue(lastParkEntered);
        if (nextSelectionTime != null) {
            dest.writeLong(nextSelectionTime.getTime());
        } else {
            // 0 stands for no time, and the reader turns 0 back into null.
            dest.writeLong(0);
        }

        dest.writeByte(isManagedPass ? (byte) 1 : (byte) 0);
        dest.writeByte(canRedeem ? (byte) 1 : (byte) 0);
        dest.writeByte(isMaxPass ? (byte) 1 : (byte) 0);
        dest.writeByte(isAnnualPass ? (byte) 1 : (byte) 0);
    }

    protected HarmonyPartyMember(final Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.gxpEligible = in.readByte() != 0;
        // Only TICKET's own string restores TICKET; every other string, including the placeholder
        // written for a null type, restores PASS.
        this.ticketType = HarmonyTicketTypes.TICKET.getTicketType().equals(in.readString()) ? HarmonyTicketTypes.TICKET : HarmonyTicketTypes.PASS;
        lastParkEntered = (FastPassParks) in.readValue(FastPassParks.class.getClassLoader());
        final long nextSelectionTimeMillis = in.readLong();
        // A stored time of exactly epoch 0 also comes back as null.
        if (nextSelectionTimeMillis != 0) {
            nextSelectionTime = new Date(nextSelectionTimeMillis);
        }
        isManagedPass = in.readByte() != 0;
        canRedeem = in.readByte() != 0;
        isMaxPass = in.readByte() != 0;
        isAnnualPass = in.readByte() != 0;
    }

    public static final Creator<HarmonyPartyMember> CREATOR = new Creator<HarmonyPartyMember>() {
        public HarmonyPartyMember createFromParcel(final Parcel source) {
            return new HarmonyPartyMember(source);
        }

        public HarmonyPartyMember[] newArray(final int size) {
            return new HarmonyPartyMember[size];
        }
    };
    // endregion

}
