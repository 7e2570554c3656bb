/*
 * Holds a party for guest selection: its members, the ids of guests flagged as uncapped, and any
 * conflicts. An instance is built through Builder, which requires members and conflicts, or read
 * back from a Parcel in the same field order writeToParcel uses. toCompatibleList turns the
 * members into DLRFastPassPartyMemberModel objects through DLRFastPassPartyMemberModel.transform,
 * which sets each model's uncapped flag from the id list. It then wraps them in the shared
 * group-by-relationship type used by the UI.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberRelationship;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DLRFastPassAllPartyMembers implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	private List<DLRFastPassPartyMember> partyMembers;

	/**
	 * Ids checked by toCompatibleList to set each model's uncapped flag. Builder has no setter for
	 * this field, so built instances leave it null and every converted model is then marked not
	 * uncapped.
	 */
	private List<String> uncappedEligibleGuestXids;

	/**
	 * Can be null on an instance made with the no-argument constructor; getConflicts replaces null
	 * with an empty list on first access.
	 */
	private List<DLRFastPassPartyMemberConflict> conflicts;

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder("\n");
		for(DLRFastPassPartyMember partyMember : partyMembers) {
			stringBuilder.append(partyMember.getName()).append(" - ").append(partyMember.getId()).append("\n");
		}

		return stringBuilder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is members, uncapped ids, then conflicts. The Parcel constructor reads
		// in exactly this order, so the two must change together.
		dest.writeTypedList(partyMembers);
		dest.writeStringList(uncappedEligibleGuestXids);
		dest.writeTypedList(conflicts);
	}

	public List<DLRFastPassPartyMemberConflict> getConflicts(){
		if (conflicts == null) {
			initializeConflicts();
		}
		return conflicts;
	}

	public DLRFastPassAllPartyMembers() {

	}

	protected DLRFastPassAllPartyMembers(Parcel in) {
		partyMembers = in.createTypedArrayList(DLRFastPassPartyMember.CREATOR);
		// readStringList fills an existing list, so a fresh one is created first.
		uncappedEligibleGuestXids = Lists.newArrayList();
		in.readStringList(uncappedEligibleGuestXids);
		conflicts = in.createTypedArrayList(DLRFastPassPartyMemberConflict.CREATOR);
	}

	private DLRFastPassAllPartyMembers(final Builder builder) {
		this.partyMembers = builder.partyMembers;
		this.conflicts = builder.conflicts;
		this.uncappedEligibleGuestXids = builder.uncappedEligibleGuestXids;
	}

	public static class Builder {

		private List<DLRFastPassPartyMember> partyMembers;
		private List<DLRFastPassPartyMemberConflict> conflicts;
		private List<String> uncappedEligibleGuestXids;

		public Builder partyMembers(List<DLRFastPassPartyMember> partyMembers) {
			this.partyMembers = partyMembers;
			return this;
		}

		public Builder conflicts(List<DLRFastPassPartyMemberConflict> conflicts) {
			this.conflicts = conflicts;
			return this;
		}

		/**
		 * A null member list or conflict list throws NullPointerException here rather than later
		 * in toString or toCompatibleList.
		 */
		public DLRFastPassAllPartyMembers build() {
			Preconditions.checkNotNull(partyMembers);
			Preconditions.checkNotNull(conflicts);
			return new DLRFastPassAllPartyMembers(this);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<DLRFastPassPartyMember> getPartyMembers() {
		return partyMembers;
	}

	public void initializeConflicts(){
		conflicts = Lists.newArrayList();
	}

	/**
	 * Private, so only toCompatibleList reads it.
	 */
	private List<String> getUncappedEligibleGuestXids() {
		return uncappedEligibleGuestXids;
	}

	public static List<FastPassBasePartyMemberGroupByRelationship> toCompatibleList(final DLRFastPassAllPartyMembers allPartyMembers){
		List<DLRFastPassPartyMember> members = allPartyMembers.getPartyMembers();
		List<String> uncappedEligibleGuestXids = allPartyMembers.getUncappedEligibleGuestXids();
		// Each member is converted with the same uncapped id list; three members give an array of
		// three models in the same order.
		DLRFastPassPartyMemberModel[] memberModels = FluentIterable.from(members).transform(DLRFastPassPartyMemberModel.transform(uncappedEligibleGuestXids)).toArray(DLRFastPassPartyMemberModel.class);

		List<DLRFastPassPartyMemberModel> models =  Arrays.asList(memberModels);

		List<FastPassBasePartyMemberGroupByRelationship> allMembers = new ArrayList<>();
		// All members go into a single group tagged GUEST_PASS, so the returned list always has
		// exactly one element.
		allMembers.add(DLRFastPassPartyMemberGroupByRelationship.createFromArgs(FastPassPartyMemberRelationship.GUEST_PASS, models));

		return allMembers;
	}

	public static final Creator<DLRFastPassAllPartyMembers> CREATOR = new Creator<DLRFastPassAllPartyMembers>() {
		@Override
		public DLRFastPassAllPartyMembers createFromParcel(Parcel in) {
			return new DLRFastPassAllPartyMembers(in);
		}

		@Override
		public DLRFastPassAllPartyMembers[] newArray(int size) {
			return new DLRFastPassAllPartyMembers[size];
		}
	};
}
