/*
 * Groups party members under one relationship, with construction and parceling handled by the base
 * class. This subclass gives the base FastPassPartyMemberModel.CREATOR for reading members from a
 * parcel. It also offers a function that turns each relationship-to-members map entry into one
 * group, so that a map keyed by relationship can be turned into a collection of groups.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Class to hold the information of the Party Members
 */
public class FastPassPartyMemberGroupByRelationship extends FastPassBasePartyMemberGroupByRelationship {

    /**
     * Typed to the base class, but every instance it creates is this subclass, and it creates
     * arrays of this subclass.
     */
    public static final Parcelable.Creator<FastPassBasePartyMemberGroupByRelationship> CREATOR = new Parcelable.Creator<FastPassBasePartyMemberGroupByRelationship>() {
        @Override
        public FastPassBasePartyMemberGroupByRelationship createFromParcel(Parcel source) {
            return new FastPassPartyMemberGroupByRelationship(source);
        }

        @Override
        public FastPassBasePartyMemberGroupByRelationship[] newArray(int size) {
            return new FastPassPartyMemberGroupByRelationship[size];
        }
    };

    protected FastPassPartyMemberGroupByRelationship(FastPassPartyMemberRelationship ctrRelationship, List<FastPassPartyMemberModel> listPartyMembers) {
        super(ctrRelationship, listPartyMembers);
    }

    protected FastPassPartyMemberGroupByRelationship(Parcel in) {
        super(in);
    }

    /**
     * Member parcel reader that the base class receives from this subclass.
     */
    @Override
    protected Parcelable.Creator<FastPassPartyMemberModel> getFastPassPartyMemberCreator() {
        return FastPassPartyMemberModel.CREATOR;
    }

    public static Function<Map.Entry<FastPassPartyMemberRelationship, Collection<FastPassPartyMemberModel>>,
                                                             FastPassBasePartyMemberGroupByRelationship> getMapEntryToPartiesByDateTransformFunction() {
        return new Function<Map.Entry<FastPassPartyMemberRelationship, Collection<FastPassPartyMemberModel>>, FastPassBasePartyMemberGroupByRelationship>() {
            @Override
            public FastPassBasePartyMemberGroupByRelationship apply(final Map.Entry<FastPassPartyMemberRelationship, Collection<FastPassPartyMemberModel>> input) {
                Preconditions.checkNotNull("Entry of FastPassPartyMemberRelationship - Collection<FastPassPartyMemberModel> cannot be null", input);
                // Copies the entry's member collection into a new ArrayList, so later changes to
                // the source map's collection do not reach the group.
                return new FastPassPartyMemberGroupByRelationship(input.getKey(), Lists.newArrayList(input.getValue()));
            }
        };
    }
}
