/*
 * Holds one planned experience's party data for a list row. The data is built through the nested
 * Builder or restored from a Parcel, and written back out with writeToParcel. The public
 * constructor copies the builder's values, wraps null show dates in absent Optionals and starts
 * both cancel flags false. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, each after the superclass part. Equality and hashing depend only on
 * the entitlement id and the redeemable flag.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Party model of a DLR FastPass plan.
 */
public class DLRFastPassPartyModel extends FastPassBasePartyModel {
	private final String operationalDate;
	private final String entitlementId;
	private final List<String> allEntitlementsIds;
	private final List<String> allCancelableEntitlements;
	/**
	 * Declared as HashMap, not Map, because it is stored in a Bundle as a Serializable and cast
	 * back to HashMap when read from a Parcel.
	 */
	private final HashMap<String, String> memberIdsToEntitlementIds;
	private final String facilityId;
	private final String facilityType;
	private final String facilityDbId;
	private final String locationDbId;
	private final List<String> allRedeemableIds;
	private int partySize;
	/**
	 * Never null after either constructor: an unset or non-positive time becomes
	 * Optional.absent().
	 */
	private Optional<Date> showStartTime;
	private Optional<Date> showEndTime;
	/**
	 * Flag to identify if it is already being cancelled
	 */
	private boolean beingCancelled;
	/**
	 * Indicates if the end-user made a request to cancel the plan
	 */
	private boolean requestCancel;
	/**
	 * This flag indicates if this item is about to fadeOut
	 */
	private boolean fadeOut;

	/**
	 * Together with entitlementId, this is the only state used by equals and hashCode.
	 */
	private boolean isRedeemable;

	public DLRFastPassPartyModel(Builder builder) {
		// The base constructor takes showTime as an Optional, so a null builder value is turned
		// into absent here, like the show start and end times below.
		super(builder.experienceName, builder.experienceParkRes, builder.experienceLocation, builder.experienceUri,
				builder.startDateTime, builder.endDateTime, builder.showTime != null ? Optional.of(builder.showTime) :
						Optional.<Date>absent());

		this.showStartTime = builder.showStartTime != null ? Optional.of(builder.showStartTime) : Optional
				.<Date>absent();
		this.showEndTime = builder.showEndTime != null ? Optional.of(builder.showEndTime) : Optional.<Date>absent();
		this.partySize = builder.partySize;
		this.operationalDate = builder.operationalDate;
		this.entitlementId = builder.entitlementId;
		// The builder's list and map references are kept as they are, not copied, so later changes
		// the caller makes to them are visible through this model's getters.
		this.allEntitlementsIds = builder.allEntitlementsIds;
		this.allCancelableEntitlements = builder.allCancelableEntitlements;
		this.memberIdsToEntitlementIds = builder.memberIdsToEntitlementIds;
		// Every newly built model starts neither cancelling nor asked to cancel, and fadeOut keeps
		// its default false; only a Parcel restore can bring back true values.
		this.beingCancelled = false;
		this.requestCancel = false;
		this.facilityId = builder.facilityId;
		this.facilityType = builder.facilityType;
		this.facilityDbId = builder.facilityDbId;
		this.locationDbId = builder.locationDbId;
		this.isRedeemable = builder.isRedeemable;
		this.allRedeemableIds = builder.allRedeemableIds;
	}

	@Override
	public int getPartySize() {
		return partySize;
	}

	public boolean isRedeemable() {
		return isRedeemable;
	}

	public String getEntitlementId() {
		return entitlementId;
	}

	public List<String> getAllCancelableEntitlements() {
		return allCancelableEntitlements;
	}

	public List<String> getAllRedeemableIds() {
		return allRedeemableIds;
	}

	public HashMap<String, String> getMemberIdsToEntitlementIds() {
		return memberIdsToEntitlementIds;
	}

	public String getFacilityId() {
		return facilityId;
	}

	public String getFacilityDbId() {
		return facilityDbId;
	}

	public String getLocationDbId() {
		return locationDbId;
	}

	/**
	 * True when at least one cancelable entitlement exists. When built through Builder, this needs
	 * setAllCancelableEntitlements to have been called, since the list is otherwise null.
	 */
	public boolean canBeCancelled() {
		return !getAllCancelableEntitlements().isEmpty();
	}

	public boolean hasShowStartTime() {
		return showStartTime.isPresent();
	}

	public boolean hasShowEndTime() {
		return showEndTime.isPresent();
	}

	public Optional<Date> getShowStartTime() {
		// Returns null, not an absent Optional, when there is no start time, so callers should
		// check hasShowStartTime first or handle null.
		return hasShowStartTime() ? showStartTime : null;
	}

	public Optional<Date> getShowEndTime() {
		// Same rule as getShowStartTime: null rather than absent when no end time is set.
		return hasShowEndTime() ? showEndTime : null;
	}

	@Override
	public int getViewType() {
		return 10020;
	}

	@Override
	public int hashCode() {
		// Uses only entitlementId and isRedeemable, the same fields as equals. For example, a null
		// id that is redeemable hashes to 0 * 31 + 1 = 1.
		int result = entitlementId != null ? entitlementId.hashCode() : 0;
		result = 31 * result + (isRedeemable ? 1 : 0);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && getClass() == o.getClass()) {
			DLRFastPassPartyModel that = (DLRFastPassPartyModel) o;
			// Any other fields, such as party size or show times, are ignored. For example, two
			// models with id "A" are equal only if both are redeemable or both are not.
			return Objects.equal(entitlementId, that.entitlementId) && Objects.equal(isRedeemable, that.isRedeemable);
		}
		return false;
	}

	@Override
	public boolean isStackViewHolder() {
		return true;
	}

	/*
	 * Restores the model from a {@link android.os.Parcel}, used by {@link #CREATOR}
	 */
	@SuppressWarnings("unchecked")
	protected DLRFastPassPartyModel(Parcel in) {
		// The superclass reads its part of the Parcel first, matching the super.writeToParcel call
		// that starts writeToParcel.
		super(in);
		operationalDate = in.readString();
		entitlementId = in.readString();
		partySize = in.readInt();
		// A fresh ArrayList is created and then filled in place by readStringList, so the restored
		// list is a new object owned by this model.
		allEntitlementsIds = Lists.newArrayList();
		in.readStringList(allEntitlementsIds);
		allCancelableEntitlements = Lists.newArrayList();
		in.readStringList(allCancelableEntitlements);
		// Reads the Bundle written by writeToParcel and takes the Serializable entry under the
		// same key. This class's class loader is used to unbundle it.
		memberIdsToEntitlementIds = (HashMap) in.readBundle(getClass().getClassLoader()).get(
				"memberIdsToEntitlementIds");
		// Each flag was written as byte 1 or 0, so any nonzero byte reads as true.
		beingCancelled = in.readByte() != 0;
		requestCancel = in.readByte() != 0;
		fadeOut = in.readByte() != 0;
		facilityId = in.readString();
		facilityType = in.readString();
		facilityDbId = in.readString();
		locationDbId = in.readString();
		isRedeemable = in.readByte() != 0;
		allRedeemableIds = Lists.newArrayList();
		in.readStringList(allRedeemableIds);
		long showStartLong = in.readLong();
		// A stored time of 1000 ms is restored as a Date of 1000. The -1 written for an absent
		// time, and also 0, both give absent, so a show time at exactly the epoch is not kept.
		if (showStartLong > 0) {
			showStartTime = Optional.of(new Date(showStartLong));
		} else {
			showStartTime = Optional.absent();
		}
		long showEndLong = in.readLong();
		if (showEndLong > 0) {
			showEndTime = Optional.of(new Date(showEndLong));
		} else {
			showEndTime = Optional.absent();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor field for field. A new field has to be
		// added at the same position in both methods, or every later read is shifted.
		super.writeToParcel(dest, flags);
		dest.writeString(operationalDate);
		dest.writeString(entitlementId);
		dest.writeInt(partySize);
		dest.writeStringList(allEntitlementsIds);
		dest.writeStringList(allCancelableEntitlements);
		// The map is wrapped in a Bundle as a Serializable under the key the Parcel constructor
		// looks up.
		Bundle tmpMap = new Bundle();
		tmpMap.putSerializable("memberIdsToEntitlementIds", memberIdsToEntitlementIds);
		dest.writeBundle(tmpMap);
		dest.writeByte((byte) (beingCancelled ? 1 : 0));
		dest.writeByte((byte) (requestCancel ? 1 : 0));
		dest.writeByte((byte) (fadeOut ? 1 : 0));
		dest.writeString(facilityId);
		dest.writeString(facilityType);
		dest.writeString(facilityDbId);
		dest.writeString(locationDbId);
		dest.writeByte((byte) (isRedeemable ? 1 : 0));
		dest.writeStringList(allRedeemableIds);
		// An absent time is written as -1, which the Parcel constructor turns back into absent
		// because it is not positive.
		if (showStartTime.isPresent()) {
			dest.writeLong(showStartTime.get().getTime());
		} else {
			dest.writeLong(-1L);
		}
		if (showEndTime.isPresent()) {
			dest.writeLong(showEndTime.get().getTime());
		} else {
			dest.writeLong(-1L);
		}
	}

	/**
	 * Android calls this creator to rebuild models from a Parcel, for example when they are passed
	 * in an Intent or Bundle.
	 */
	public static final Parcelable.Creator<DLRFastPassPartyModel> CREATOR = new Parcelable.Creator<DLRFastPassPartyModel>() {
		@Override
		public DLRFastPassPartyModel createFromParcel(Parcel source) {
			return new DLRFastPassPartyModel(source);
		}

		@Override
		public DLRFastPassPartyModel[] newArray(int size) {
			return new DLRFastPassPartyModel[size];
		}
	};


	/**
	 * The constructor takes the four experience fields passed to the base model. Every other value
	 * is optional and stays null, 0 or false unless its setter is called.
	 */
	public static class Builder {
		private String experienceName;
		private String experienceLocation;
		private String experienceUri;
		private int experienceParkRes;
		private Date startDateTime;
		private Date endDateTime;
		private Date showTime;
		private Date showStartTime;
		private Date showEndTime;
		private int partySize;
		private String operationalDate;
		private String entitlementId;
		private String facilityId;
		private String facilityType;
		private String facilityDbId;
		private String locationDbId;
		private List<String> allEntitlementsIds;
		private List<String> allCancelableEntitlements;
		private HashMap<String, String> memberIdsToEntitlementIds;
		private boolean isRedeemable;
		private List<String> allRedeemableIds;

		public Builder(String experienceName, int experienceParkRes, String experienceLocation, String experienceUri) {
			this.experienceName = experienceName;
			this.experienceLocation = experienceLocation;
			this.experienceUri = experienceUri;
			this.experienceParkRes = experienceParkRes;
		}

		/**
		 * The operational date is kept only by this model, while start and end go to the base
		 * class.
		 */
		public Builder setDates(String operationalDate, Date start, Date end) {
			this.operationalDate = operationalDate;
			this.startDateTime = start;
			this.endDateTime = end;
			return this;
		}

		/**
		 * Sets the base class's show time, which is separate from the show start and end times
		 * kept by this class.
		 */
		public Builder setShowTime(Date showTime) {
			this.showTime = showTime;
			return this;
		}

		public Builder setShowStartTime(Date showStartTime) {
			this.showStartTime = showStartTime;
			return this;
		}

		public Builder setShowEndTime(Date showendTime) {
			this.showEndTime = showendTime;
			return this;
		}

		public Builder setPartySize(int partySize) {
			this.partySize = partySize;
			return this;
		}

		public Builder setEntitlementId(String entitlementId) {
			this.entitlementId = entitlementId;
			return this;
		}

		public Builder setAllEntitlementsIds(List<String> allEntitlementsIds) {
			this.allEntitlementsIds = allEntitlementsIds;
			return this;
		}

		public Builder setFacilityId(String facilityId) {
			this.facilityId = facilityId;
			return this;
		}

		public Builder setFacilityType(String facilityType) {
			this.facilityType = facilityType;
			return this;
		}

		public Builder setFacilityDbId(String facilityDbId) {
			this.facilityDbId = facilityDbId;
			return this;
		}

		public Builder setLocationDbId(String locationDbId) {
			this.locationDbId = locationDbId;
			return this;
		}

		public Builder setAllCancelableEntitlements(List<String> allCancelables) {
			this.allCancelableEntitlements = allCancelables;
			return this;
		}

		/**
		 * Fills allRedeemableIds, read back through getAllRedeemableIds.
		 */
		public Builder setAllRedeemableEntitlementes(List<String> allRedeemables) {
			this.allRedeemableIds = allRedeemables;
			return this;
		}

		public Builder setIsRedeemable(boolean isRedeemable) {
			this.isRedeemable = isRedeemable;
			return this;
		}

		public Builder setMapMemberIdsToEntitlementIds(HashMap<String, String> memberIdsToEntId) {
			this.memberIdsToEntitlementIds = memberIdsToEntId;
			return this;
		}

		/**
		 * Each call creates a new model that shares this builder's list and map references.
		 */
		public DLRFastPassPartyModel build() {
			return new DLRFastPassPartyModel(this);
		}
	}
}
