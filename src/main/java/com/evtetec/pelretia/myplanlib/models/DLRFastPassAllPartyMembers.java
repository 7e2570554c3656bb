/*
 * Holds a party's members, their conflicts and a list of guest ids, and carries them across
 * Android Parcels and Java serialization. Instances come from the Builder, which requires members
 * and conflicts to be non-null, or from the Parcel constructor; the public no-argument constructor
 * leaves all three lists null. writeToParcel and the Parcel constructor must agree on field order.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class DLRFastPassAllPartyMembers implements Parcelable, Serializable {

	private List<DLRFastPassPartyMember> partyMembers;
	private List<DLRFastPassPartyMemberConflict> conflicts;
	private List<String> uncappedEligibleGuestXids;

	private static final long serialVersionUID = 1L;

	/**
	 * Puts each member's name and id on its own line after a leading newline; for example, two
	 * members give "\nA - 1\nB - 2\n".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		for (DLRFastPassPartyMember eachMember : partyMembers) {
			sb.append(eachMember.getName());
			sb.append(" - ");
			sb.append(eachMember.getId());
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Writes members, then guest ids, then conflicts; the Parcel constructor reads back in exactly
	 * this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(partyMembers);
		dest.writeStringList(uncappedEligibleGuestXids);
		dest.writeTypedList(conflicts);
	}


	public DLRFastPassAllPartyMembers() {
	}

	protected DLRFastPassAllPartyMembers(Parcel in) {
		partyMembers = in.createTypedArrayList(DLRFastPassPartyMember.CREATOR);
		// readStringList fills an existing list, so an empty one has to be created first.
		uncappedEligibleGuestXids = Lists.newArrayList();
		in.readStringList(uncappedEligibleGuestXids);
		conflicts = in.createTypedArrayList(DLRFastPassPartyMemberConflict.CREATOR);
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

	private DLRFastPassAllPartyMembers(Builder builder) {
		partyMembers = builder.partyMembers;
		conflicts = builder.conflicts;
		this.uncappedEligibleGuestXids = builder.uncappedEligibleGuestXids;
	}

	public List<DLRFastPassPartyMember> getPartyMembers() {
		return partyMembers;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static class Builder {

		private List<DLRFastPassPartyMember> partyMembers;
		private List<DLRFastPassPartyMemberConflict> conflicts;
		private List<String> uncappedEligibleGuestXids;

		public Builder() {
		}

		public Builder partyMembers(List<DLRFastPassPartyMember> partyMembers) {

			this.partyMembers = partyMembers;
			return this;
		}

		public Builder conflicts(List<DLRFastPassPartyMemberConflict> conflicts) {
			this.conflicts = conflicts;
			return this;
		}

		/**
		 * checkNotNull throws a NullPointerException if members or conflicts were never set.
		 */
		public DLRFastPassAllPartyMembers build() {

			Preconditions.checkNotNull(partyMembers);
			Preconditions.checkNotNull(conflicts);

			return new DLRFastPassAllPartyMembers(this);
		}
	}

}
