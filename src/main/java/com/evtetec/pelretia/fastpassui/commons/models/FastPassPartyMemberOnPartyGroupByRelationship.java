/*
 * Groups on-party members under one relationship. It reuses the base group class for storage and
 * parceling and only supplies which member creator to use. The static function turns a map entry
 * of relationship to members into a group, copying the members into a new list so the group does
 * not share the map's collection.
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

public class FastPassPartyMemberOnPartyGroupByRelationship extends FastPassBasePartyMemberGroupByRelationship{

    protected FastPassPartyMemberOnPartyGroupByRelationship(
            FastPassPartyMemberRelationship relationship, List<FastPassPartyMemberModel> members) {
        super(relationship, members);
    }

    protected FastPassPartyMemberOnPartyGroupByRelationship(Parcel in) {
        super(in);
    }

    /**
     * Makes the base class rebuild parceled members as FastPassPartyMemberOnParty. The extraction
     * and cast helpers in that class depend on this to avoid a ClassCastException.
     */
    @Override
    protected Parcelable.Creator<FastPassPartyMemberModel> getFastPassPartyMemberCreator() {
        return FastPassPartyMemberOnParty.CREATOR;
    }

    public static Function<Map.Entry<FastPassPartyMemberRelationship,
            Collection<FastPassPartyMemberModel>>, FastPassBasePartyMemberGroupByRelationship> getMapEntryToPartiesByDateTransformFunction() {
        return new Function<Map.Entry<FastPassPartyMemberRelationship, Collection<FastPassPartyMemberModel>>,
                FastPassBasePartyMemberGroupByRelationship>() {

            @Override
            public FastPassBasePartyMemberGroupByRelationship apply(Map.Entry<FastPassPartyMemberRelationship, Collection<FastPassPartyMemberModel>> input) {
                Preconditions.checkNotNull("Entry of FastPassPartyMemberRelationship - Collection<FastPassPartyMemberModel> cannot be null", input);
                return new FastPassPartyMemberOnPartyGroupByRelationship(input.getKey(), Lists.newArrayList(input.getValue()));
            }
        };
    }

    /**
     * Typed to the base group so it can serve wherever a base group creator is expected, but it
     * always yields this subclass.
     */
    public static final Creator<FastPassBasePartyMemberGroupByRelationship> CREATOR = new Creator<FastPassBasePartyMemberGroupByRelationship>() {
        @Override
        public FastPassBasePartyMemberGroupByRelationship createFromParcel(Parcel in) {
            return new FastPassPartyMemberOnPartyGroupByRelationship(in);
        }

        @Override
        public FastPassBasePartyMemberGroupByRelationship[] newArray(int size) {
            return new FastPassPartyMemberOnPartyGroupByRelationship[size];
        }
    };

}
