/*
 * Specializes the relationship-grouped member list so that this subclass, not its parent, is
 * rebuilt from a Parcel. The superclass takes the relationship and member list in its
 * constructors. This class supplies the base member CREATOR through the overridden method and a
 * CREATOR of its own.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HarmonyPartyMemberGroupByRelationship extends HarmonyBasePartyMemberGroupByRelationship {

    protected HarmonyPartyMemberGroupByRelationship(HarmonyPartyMemberRelationship partyMemberRelationship, List<HarmonyBasePartyMemberModel> partyMembers) {
        super(partyMemberRelationship, partyMembers);
    }

    @Override
    protected Parcelable.Creator<HarmonyBasePartyMemberModel> getFastPassPartyMemberCreator() {
        // Supplies the base model's CREATOR, which always builds HarmonyBasePartyMemberModel
        // instances rather than conflict models.
        return HarmonyBasePartyMemberModel.CREATOR;
    }

    protected HarmonyPartyMemberGroupByRelationship(final Parcel in) {
        super(in);
    }

    /**
     * Typed as a creator for the superclass but always builds this subclass, so callers working
     * with the base type still receive the subclass instance.
     */
    public static final Parcelable.Creator<HarmonyBasePartyMemberGroupByRelationship> CREATOR = new Parcelable.Creator<HarmonyBasePartyMemberGroupByRelationship>() {
        public HarmonyBasePartyMemberGroupByRelationship createFromParcel(final Parcel source) {
            return new HarmonyPartyMemberGroupByRelationship(source);
        }

        public HarmonyBasePartyMemberGroupByRelationship[] newArray(final int size) {
            return new HarmonyPartyMemberGroupByRelationship[size];
        }
    };
}
