/*
 * Relationship group whose parcel handling comes from the base group class. This subclass only
 * chooses which creator rebuilds its members and exposes its own creator.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HarmonyPartyMemberOnPartyGroupByRelationship extends HarmonyBasePartyMemberGroupByRelationship{

    protected HarmonyPartyMemberOnPartyGroupByRelationship(Parcel in) {
        super(in);
    }

    @Override
    protected Parcelable.Creator<HarmonyBasePartyMemberModel> getFastPassPartyMemberCreator() {
        return HarmonyPartyMemberOnParty.CREATOR;
    }

    public static final Parcelable.Creator<HarmonyBasePartyMemberGroupByRelationship> CREATOR = new Parcelable.Creator<HarmonyBasePartyMemberGroupByRelationship>() {

        @Override
        public HarmonyBasePartyMemberGroupByRelationship createFromParcel(Parcel in) {
            return new HarmonyPartyMemberOnPartyGroupByRelationship(in);
        }

        @Override
        public HarmonyBasePartyMemberGroupByRelationship[] newArray(int size) {
            return new HarmonyPartyMemberOnPartyGroupByRelationship[size];
        }
    };
}
