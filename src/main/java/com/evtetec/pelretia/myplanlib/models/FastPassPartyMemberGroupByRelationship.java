/*
 * Concrete group of party members sharing one relationship kind, made parcelable for passing
 * between Android components. It defers storage and parcel layout to its base class and only
 * supplies the creator for its member type, so both directions of parcelling stay consistent with
 * the base.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Party member group by relationship
 */
public class FastPassPartyMemberGroupByRelationship extends FastPassBasePartyMemberGroupByRelationship {

    /**
     * Declared with the base type so it can stand in wherever a base creator is expected, yet it
     * always yields this subclass.
     */
    public static final Parcelable.Creator<FastPassBasePartyMemberGroupByRelationship> CREATOR =
            new Parcelable.Creator<FastPassBasePartyMemberGroupByRelationship>() {
                @Override
                public FastPassBasePartyMemberGroupByRelationship createFromParcel(Parcel source) {
                    return new FastPassPartyMemberGroupByRelationship(source);
                }

                @Override
                public FastPassBasePartyMemberGroupByRelationship[] newArray(int size) {
                    return new FastPassPartyMemberGroupByRelationship[size];
                }
            };

    /**
     * Pairs a relationship kind with the members that share it; the base class stores both.
     */
    protected FastPassPartyMemberGroupByRelationship(FastPassPartyMemberRelationship partyMemberRelationship,
            List<DLRFastPassPartyMemberModel> partyMemberList) {
        super(partyMemberRelationship, partyMemberList);
    }

    /**
     * Reading is left wholly to the base constructor, so the field order is set there.
     */
    protected FastPassPartyMemberGroupByRelationship(Parcel in) {
        super(in);
    }

    /**
     * Hands the base class the creator matching DLRFastPassPartyMemberModel, the member type this
     * subclass works with.
     */
    @Override
    protected Parcelable.Creator<DLRFastPassPartyMemberModel> getFastPassPartyMemberCreator() {
        return DLRFastPassPartyMemberModel.CREATOR;
    }
}
