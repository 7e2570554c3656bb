/*
 * Response model for the party-member list: a success flag, a nested Data holding the party
 * members and their conflicts, a list of uncapped eligible guest xids and a result code. It
 * travels both through Gson, via the SerializedName keys, and through Android parcels.
 * toCompatibleList converts it into a list of relationship groups. Most accessors go through data,
 * so they require data to be non-null.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HarmonyAllPartyMembers implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<HarmonyAllPartyMembers> CREATOR = new Parcelable.Creator<HarmonyAllPartyMembers>() {
        public HarmonyAllPartyMembers createFromParcel(Parcel source) {
            return new HarmonyAllPartyMembers(source);
        }

        public HarmonyAllPartyMembers[] newArray(int size) {
            return new HarmonyAllPartyMembers[size];
        }
    };

    @SerializedName("isSuccess")
    private boolean isSuccess;

    private Data data;

    /**
     * Holds the two lists Gson fills from the "party_members" and "conflicts" keys.
     */
    public class Data implements Serializable {
        @SerializedName("party_members")
        private List<HarmonyPartyMember> partyMembers;

        @SerializedName("conflicts")
        private List<HarmonyPartyMemberConflict> conflicts;
    };

    private List<String> uncappedEligibleGuestXids;

    @SerializedName("result_code")
    private String resultCode;

    @Override
    public String toString() {
        // Prints one line per member as name, " - " and id; with two members, the output is a
        // newline followed by two such lines.
        if (data == null) {
            return "DLRFastPassAllPartyMembers data is null";
        }
        StringBuilder builder = new StringBuilder("\n");
        for (HarmonyPartyMember member : data.partyMembers) {
            builder.append(member.getName());
            builder.append(" - ");
            builder.append(member.getId());
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * A null conflicts list is lazily replaced with an empty mutable list, so callers get a
     * non-null list they can add to.
     */
    public List<HarmonyPartyMemberConflict> getConflicts() {
        if (data.conflicts == null) {
            initializeConflicts();
        }
        return data.conflicts;
    }

    public HarmonyAllPartyMembers() {
        super();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; the party members and conflicts
     * read from their typed lists replace whatever the serialized Data carried.
     */
    protected HarmonyAllPartyMembers(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        this.data = (Data) in.readSerializable();
        this.data.partyMembers = in.createTypedArrayList(HarmonyPartyMember.CREATOR);
        // readStringList fills an existing list, so one is created before reading.
        this.uncappedEligibleGuestXids = Lists.newArrayList();
        in.readStringList(this.uncappedEligibleGuestXids);
        this.data.conflicts = in.createTypedArrayList(HarmonyPartyMemberConflict.CREATOR);
        this.resultCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<HarmonyPartyMember> getPartyMembers() {
        return data.partyMembers;
    }

    public void setPartyMembers(List<HarmonyPartyMember> partyMembers) {
        this.data.partyMembers = partyMembers;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void initializeConflicts() {
        this.data.conflicts = Lists.newArrayList();
    }

    public void setConflicts(List<HarmonyPartyMemberConflict> conflicts) {
        this.data.conflicts = conflicts;
    }

    private List<String> getUncappedEligibleGuestXids() {
        return uncappedEligibleGuestXids;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.data);
        dest.writeTypedList(this.data.partyMembers);
        dest.writeStringList(this.uncappedEligibleGuestXids);
        dest.writeTypedList(this.data.conflicts);
        dest.writeString(this.resultCode);
    }

    /**
     * Maps each party member through HarmonyPartyMemberModel.transform with the uncapped eligible
     * guest xids, then wraps all the resulting models in one GUEST_PASS group. The returned list
     * therefore holds exactly one element; for example, three members give one group of three
     * models.
     */
    public static List<HarmonyBasePartyMemberGroupByRelationship> toCompatibleList(HarmonyAllPartyMembers partyMembers) {
        partyMembers.isSuccess();

        List<HarmonyPartyMember> fastPassPartyMemberList = partyMembers.getPartyMembers();

        List<String> uncappedEligibleGuestXids = partyMembers.getUncappedEligibleGuestXids();
        List fastPassPartyMembers = Arrays.asList(FluentIterable.from(fastPassPartyMemberList)
                .transform(HarmonyPartyMemberModel.transform(uncappedEligibleGuestXids))
                .toArray(HarmonyPartyMemberModel.class));

        List<HarmonyBasePartyMemberGroupByRelationship> compatibleArray = new ArrayList<>();
        compatibleArray.add(SHDRHarmonyPartyMemberGroupByRelationship.createFromArgs(HarmonyPartyMemberRelationship.GUEST_PASS, fastPassPartyMembers));

        return compatibleArray;
    }
}
