/*
 * Abstract parcelable pairing a HarmonyPartyMemberRelationship with its member models; subclasses
 * supply the Parcelable.Creator used to rebuild members when reading from a parcel.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;

import java.util.List;

public abstract class HarmonyBasePartyMemberGroupByRelationship implements Parcelable {

    private final HarmonyPartyMemberRelationship relationship;
    private final List<HarmonyBasePartyMemberModel> members;

    protected HarmonyBasePartyMemberGroupByRelationship(HarmonyPartyMemberRelationship relationship, List<HarmonyBasePartyMemberModel> members) {
        this.relationship = relationship;
        this.members = members;
    }

    protected HarmonyBasePartyMemberGroupByRelationship(Parcel in) {
        // valueOf throws IllegalArgumentException for a name that is not a constant;
        // getFastPassPartyMemberCreator runs in this constructor, before subclass fields are
        // initialised, so implementations must not depend on them.
        relationship = HarmonyPartyMemberRelationship.valueOf(in.readString());
        members = Lists.newArrayList();
        in.readTypedList(members, getFastPassPartyMemberCreator());
    }

    /**
     * Returns the stored list itself, so changes made by callers show up in this group.
     */
    public List<HarmonyBasePartyMemberModel> getMembers() {
        return members;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(relationship.name());
        dest.writeTypedList(members);
    }

    protected abstract Parcelable.Creator<HarmonyBasePartyMemberModel> getFastPassPartyMemberCreator();
}
