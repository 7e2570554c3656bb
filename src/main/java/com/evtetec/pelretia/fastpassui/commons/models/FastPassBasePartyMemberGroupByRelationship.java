/*
 * Holds a list of party members together with the relationship they share, and parcels both: the
 * relationship as its enum name, then the members as a typed list. Subclasses supply the Creator
 * used to read the members back. A static function assigns each member to a relationship based on
 * its serial number.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public abstract class FastPassBasePartyMemberGroupByRelationship implements Parcelable {

    private final List<FastPassPartyMemberModel> members;
    private final FastPassPartyMemberRelationship relationship;

    protected FastPassBasePartyMemberGroupByRelationship(FastPassPartyMemberRelationship relationship,
            List<FastPassPartyMemberModel> members) {
        this.relationship = relationship;
        this.members = members;
    }

    @SuppressWarnings("unchecked")
    protected FastPassBasePartyMemberGroupByRelationship(Parcel in) {
        relationship = FastPassPartyMemberRelationship.valueOf(in.readString());
        members = Lists.newArrayList();
        in.readTypedList(members, getFastPassPartyMemberCreator());
    }

    public List<FastPassPartyMemberModel> getMembers() {
        return members;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(relationship.name());
        dest.writeTypedList(members);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected abstract Creator<FastPassPartyMemberModel> getFastPassPartyMemberCreator();

    public static Function<? super FastPassPartyMemberModel, FastPassPartyMemberRelationship> getMultimapByOperationalDateFunction() {
        return new Function<FastPassPartyMemberModel, FastPassPartyMemberRelationship>() {

            @Override
            public FastPassPartyMemberRelationship apply(FastPassPartyMemberModel input) {
                Preconditions.checkNotNull(input);
                // A serial number of 0 maps to FAMILY_AND_FRIEND, and any other value, such as 3,
                // maps to GUEST_PASS; a null member fails the precondition check.
                return input.getMepSerialNumber() == 0 ? FastPassPartyMemberRelationship.FAMILY_AND_FRIEND :
                        FastPassPartyMemberRelationship.GUEST_PASS;
            }
        };
    }
}
