/*
 * Adapts the shared group-by-relationship model to hold DLR party member models. createFromArgs
 * builds a group from a relationship and a typed list. The Parcel constructor and CREATOR rebuild
 * a group, and the creator override supplies DLRFastPassPartyMemberModel.COMPATIBILITY_CREATOR,
 * which is typed as the base model class but produces DLR models.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberRelationship;

import java.util.List;

public class DLRFastPassPartyMemberGroupByRelationship extends FastPassPartyMemberGroupByRelationship {

    protected DLRFastPassPartyMemberGroupByRelationship(FastPassPartyMemberRelationship relationship, List<DLRFastPassPartyMemberModel> partyMemberModels) {
        // The raw List cast lets a list of the subclass type be passed where the superclass
        // expects its own element type.
        super(relationship, (List) partyMemberModels);
    }

    public DLRFastPassPartyMemberGroupByRelationship(Parcel in) {
        super(in);
    }

    @Override
    protected Parcelable.Creator<FastPassPartyMemberModel> getFastPassPartyMemberCreator() {
        return DLRFastPassPartyMemberModel.COMPATIBILITY_CREATOR;
    }

    /**
     * Public factory, since the matching constructor is protected.
     */
    public static DLRFastPassPartyMemberGroupByRelationship createFromArgs(FastPassPartyMemberRelationship relationship, List<DLRFastPassPartyMemberModel> entries) {
        return new DLRFastPassPartyMemberGroupByRelationship(relationship, entries);
    }

    public static final Parcelable.Creator<DLRFastPassPartyMemberGroupByRelationship> CREATOR = new Parcelable.Creator<DLRFastPassPartyMemberGroupByRelationship>() {
        public DLRFastPassPartyMemberGroupByRelationship createFromParcel(Parcel in) {
            return new DLRFastPassPartyMemberGroupByRelationship(in);
        }

        public DLRFastPassPartyMemberGroupByRelationship[] newArray(int size) {
            return new DLRFastPassPartyMemberGroupByRelationship[size];
        }
    };
}
