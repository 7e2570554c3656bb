/*
 * Groups party members under a relationship. Its members are read back from a Parcel as
 * HarmonyPartyMemberModel, because the superclass asks getFastPassPartyMemberCreator for the
 * creator to use. The parcel layout itself belongs to the superclass.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SHDRHarmonyPartyMemberGroupByRelationship extends HarmonyPartyMemberGroupByRelationship {

    /**
     * The creator passes the Parcel to the superclass constructor, which reads the relationship
     * and the members.
     */
    public static final Parcelable.Creator<SHDRHarmonyPartyMemberGroupByRelationship> CREATOR = new Parcelable.Creator<SHDRHarmonyPartyMemberGroupByRelationship>() {
        @Override
        public SHDRHarmonyPartyMemberGroupByRelationship createFromParcel(Parcel source) {
            return new SHDRHarmonyPartyMemberGroupByRelationship(source);
        }

        @Override
        public SHDRHarmonyPartyMemberGroupByRelationship[] newArray(int size) {
            return new SHDRHarmonyPartyMemberGroupByRelationship[size];
        }
    };

    protected SHDRHarmonyPartyMemberGroupByRelationship(HarmonyPartyMemberRelationship relationship, List<HarmonyPartyMemberModel> partyMembers) {
        // The raw List cast lets a list typed as HarmonyPartyMemberModel pass where the superclass
        // wants a list of another element type. The elements themselves are passed as they are.
        super(relationship, (List) partyMembers);
    }

    public SHDRHarmonyPartyMemberGroupByRelationship(Parcel in) {
        super(in);
    }

    /**
     * Party members are read back with the compatibility creator of {@link HarmonyPartyMemberModel}.
     *
     * @return {@link Parcelable.Creator} for the party members
     */
    @Override
    protected Parcelable.Creator<HarmonyBasePartyMemberModel> getFastPassPartyMemberCreator() {
        return HarmonyPartyMemberModel.COMPATIBILITY_CREATOR;
    }

    /**
     * Public factory for the protected constructor, so callers outside the package can build a
     * group from a relationship and its members.
     */
    public static SHDRHarmonyPartyMemberGroupByRelationship createFromArgs(HarmonyPartyMemberRelationship relationship, List<HarmonyPartyMemberModel> partyMembers) {
        return new SHDRHarmonyPartyMemberGroupByRelationship(relationship, partyMembers);
    }
}
