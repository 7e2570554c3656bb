/*
 * A parcelable group of fast pass party members under one relationship, narrowed to
 * DLRFastPassPartyMemberModel members. The superclass does the parcel reading and writing, and
 * this subclass supplies the member creator it is asked for.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * dlr implementation of {@link FastPassPartyMemberGroupByRelationship}
 *
 */
public class DLRFastPassPartyMemberGroupByRelationship extends FastPassPartyMemberGroupByRelationship {

    /**
     * Rebuilds a group through the Parcel constructor, which hands all reading to the superclass.
     */
    public static final Parcelable.Creator<DLRFastPassPartyMemberGroupByRelationship> CREATOR = new Parcelable
            .Creator<DLRFastPassPartyMemberGroupByRelationship>() {

        public DLRFastPassPartyMemberGroupByRelationship createFromParcel(Parcel source) {
            return new DLRFastPassPartyMemberGroupByRelationship(source);
        }

        public DLRFastPassPartyMemberGroupByRelationship[] newArray(int size) {
            return new DLRFastPassPartyMemberGroupByRelationship[size];
        }

    };

    protected DLRFastPassPartyMemberGroupByRelationship(FastPassPartyMemberRelationship relationship,
            List<DLRFastPassPartyMemberModel> partyMembers) {
        super(relationship, partyMembers);
    }

    public DLRFastPassPartyMemberGroupByRelationship(Parcel parcel) {
        super(parcel);
    }

    /**
     * Returns COMPATIBILITY_CREATOR, which builds each member through createPartyMemberModel just
     * as CREATOR does, so both read the same parcel layout.
     */
    @Override
    protected Parcelable.Creator<DLRFastPassPartyMemberModel> getFastPassPartyMemberCreator() {
        return DLRFastPassPartyMemberModel.COMPATIBILITY_CREATOR;
    }

    /**
     * Public static entry point to the protected constructor; it passes the relationship and list
     * unchanged.
     */
    public static DLRFastPassPartyMemberGroupByRelationship createFromArgs(FastPassPartyMemberRelationship relationship,
            List<DLRFastPassPartyMemberModel> partyMembers) {
        return new DLRFastPassPartyMemberGroupByRelationship(relationship, partyMembers);
    }

}
