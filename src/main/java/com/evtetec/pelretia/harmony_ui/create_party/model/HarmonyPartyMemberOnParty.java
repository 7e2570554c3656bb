/*
 * Party member on a party: extends the base party-member model with a conflicts flag, an
 * entitlement id and cancel/modify flags, and appends these to the base parcel layout. Two
 * creators rebuild it from a Parcel, one typed as the base model and one typed as this class.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HarmonyPartyMemberOnParty extends HarmonyBasePartyMemberModel {

    private int usesRemaining;
    private final boolean conflicts;
    private final String entitlementId;
    private final boolean canCancel;
    private final boolean canModify;

    public HarmonyPartyMemberOnParty(Parcel in) {
        // The base reads its fields first, matching writeToParcel, which writes the base fields
        // before the four added here; the reads below must stay in the same order as the writes.
        super(in);
        conflicts = in.readByte() != 0;
        entitlementId = in.readString();
        canCancel = in.readByte() != 0;
        canModify = in.readByte() != 0;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(conflicts ? (byte) 1 : (byte) 0);
        dest.writeString(entitlementId);
        dest.writeByte(canCancel ? (byte) 1 : (byte) 0);
        dest.writeByte(canModify ? (byte) 1 : (byte) 0);
    }

    /**
     * Typed as the base model so it can be returned wherever a creator of
     * HarmonyBasePartyMemberModel is expected.
     */
    public static final Parcelable.Creator<HarmonyBasePartyMemberModel> CREATOR = new Parcelable.Creator<HarmonyBasePartyMemberModel>() {

        @Override
        public HarmonyBasePartyMemberModel createFromParcel(Parcel in) {
            return new HarmonyPartyMemberOnParty(in);
        }

        @Override
        public HarmonyBasePartyMemberModel[] newArray(int size) {
            return new HarmonyPartyMemberOnParty[size];
        }
    };

    public static final Parcelable.Creator<HarmonyPartyMemberOnParty> CREATOR_FOR_CLASS = new Parcelable.Creator<HarmonyPartyMemberOnParty>() {

        @Override
        public HarmonyPartyMemberOnParty createFromParcel(Parcel in) {
            return new HarmonyPartyMemberOnParty(in);
        }

        @Override
        public HarmonyPartyMemberOnParty[] newArray(int size) {
            return new HarmonyPartyMemberOnParty[size];
        }

    };
}
