/*
 * Holds what the review-and-confirm screen shows for one party: experience name, park name
 * resource, location, image address, start and end dates, and party size.
 * getFromStandardPartyTransform turns each StandardParty into a model by looking up its facility
 * and park in the maps it is given, then passes the results through the Builder. The party size is
 * the number of the party's entitlements whose ids appear in the given id list. Dates travel
 * through a Parcel as epoch milliseconds, and a null date is written as -1.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Immutable class that contains the information used to display a Party for the Review & Confirm screen.
 */
public class FastPassReviewAndConfirmPartyModel extends FastPassBaseExperienceModel
		implements Parcelable, RecyclerViewType {

	/**
	 * These fields are final and are set only from the Builder or from a Parcel, so a model never
	 * changes after it is built.
	 */
	private final Date startDateTime;
	private final Date endDateTime;
	private final int partySize;

	public FastPassReviewAndConfirmPartyModel(Builder builder) {
		super(builder.experienceName, builder.experienceParkRes, builder.experienceLocation, builder.experienceUri);

		this.partySize = builder.partySize;
		this.endDateTime = builder.endDateTime;
		this.startDateTime = builder.startDateTime;
	}

	/**
	 * The fields must be read in the same order writeToParcel writes them, after the superclass's
	 * fields. A stored -1 becomes a null date.
	 */
	protected FastPassReviewAndConfirmPartyModel(Parcel in) {
		super(in);
		long startTime = in.readLong();
		this.startDateTime = startTime == -1 ? null : new Date(startTime);
		long endTime = in.readLong();
		this.endDateTime = endTime == -1 ? null : new Date(endTime);
		this.partySize = in.readInt();
	}

	public Date getStartDateTime() {
		return startDateTime;
	}

	public Date getEndDateTime() {
		return endDateTime;
	}

	public int getPartySize() {
		return partySize;
	}

	/**
	 * Returns a Function for use with collection transforms. The maps and the id list are captured
	 * and read each time the function is applied, so they must not be null.
	 */
	public static Function<StandardParty, FastPassReviewAndConfirmPartyModel> getFromStandardPartyTransform(
			final Map<String, Facility> fpFacilityMap, final Map<String, ViewArea> fpViewAreaMap,
			final Map<String, ParkEntry> parkIdMap,
			final List<String> entitlementIds) {
		return new Function<StandardParty, FastPassReviewAndConfirmPartyModel>() {
			@Override
			public FastPassReviewAndConfirmPartyModel apply(StandardParty input) {

				String facilityDbId = input.getExperience().getFacilityDbId();
				Builder builder;

				// A facility id missing from fpFacilityMap takes the else branch, which builds a
				// model from placeholder text instead of failing.
				if (fpFacilityMap.containsKey(facilityDbId)) {
					Facility experience = fpFacilityMap.get(facilityDbId);
					String experienceLocation = FastPassStringUtils
							.getLocationNameByExperience(fpFacilityMap, fpViewAreaMap, input.getExperience());
					String parkId = experience.getAncestorThemeParkId();
					ParkEntry parkEntry = parkIdMap.get(parkId);
					// The park name resource defaults to fp_facility_not_found and is replaced
					// only when parkIdMap has an entry for the facility's ancestor theme park id.
					int resourceId = R.string.fp_facility_not_found;
					if (parkEntry != null) {
						resourceId = parkEntry.getNameResourceId();
					}
					builder = new Builder(experience.getName(), resourceId, experienceLocation,
							experience.getDetailImageUrl());
				} else {
					//handle the NPE case where FacilityId is not found in DB
					builder = new Builder("FACILITY ID NOT FOUND", R.string.fp_facility_not_found,
							"FACILITY ID NOT FOUND", "FACILITY ID NOT FOUND");
					// The missing facility id is logged at info level, and the model is still
					// built.
					DLog.i("Facility ID " + facilityDbId + " Not Found in DB");
				}
				// The dates are copied from the party whichever branch ran, so even placeholder
				// models keep real times.
				builder.setDates(input.getStartDateTime(), input.getEndDateTime());

				// Counts the matching entitlements. For example, with entitlements e1, e2 and e3
				// and an id list of [e1, e3], the size is 2. An empty id list gives 0.
				int partySize = FluentIterable.from(input.getStandardEntitlements())
						.filter(FastPassReviewAndConfirmPartyModel.getFilterByEntitlementId(entitlementIds)).toList().size();

				return builder.setPartySize(partySize).build();

			}
		};
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The write order (super, start, end, size) must match the Parcel constructor. A null date
		// is stored as -1.
		dest.writeLong(this.startDateTime != null ? this.startDateTime.getTime() : -1);
		dest.writeLong(this.endDateTime != null ? this.endDateTime.getTime() : -1);
		dest.writeInt(this.partySize);
	}

	/**
	 * Accepts a party when at least one of its entitlements has an id in the list. firstMatch
	 * stops at the first hit, and a party with no entitlements is rejected.
	 */
	@SuppressWarnings("unused")
	public static Predicate<StandardParty> getFilterIfContainsEntitlementId(final List<String> experienceIds) {
		return new Predicate<StandardParty>() {
			@Override
			public boolean apply(StandardParty input) {
				return FluentIterable.from(input.getStandardEntitlements())
						.firstMatch(FastPassReviewAndConfirmPartyModel.getFilterByEntitlementId(experienceIds))
						.isPresent();
			}
		};
	}

	/**
	 * Matching uses List.contains, so each id is compared with equals in linear time. A null
	 * entitlement id matches only if the list holds a null.
	 */
	private static Predicate<StandardEntitlement> getFilterByEntitlementId(final List<String> entitlementId) {
		return new Predicate<StandardEntitlement>() {
			@Override
			public boolean apply(StandardEntitlement input) {
				return entitlementId.contains(input.getEntitlementId());
			}
		};
	}

	@Override
	public int describeContents() {
		return 0;
	}


	public static final Parcelable.Creator<FastPassReviewAndConfirmPartyModel> CREATOR = new Parcelable.Creator<FastPassReviewAndConfirmPartyModel>() {
		public FastPassReviewAndConfirmPartyModel createFromParcel(Parcel in) {
			return new FastPassReviewAndConfirmPartyModel(in);
		}

		public FastPassReviewAndConfirmPartyModel[] newArray(int size) {
			return new FastPassReviewAndConfirmPartyModel[size];
		}
	};

	/**
	 * Collects the constructor's values. The experience fields are required in the constructor,
	 * while the dates and party size are optional and stay null and 0 when unset.
	 */
	public static class Builder {

		private Date startDateTime;
		private Date endDateTime;
		private int partySize;
		private String experienceName;
		private String experienceLocation;
		private String experienceUri;
		private int experienceParkRes;

		public Builder(String experienceName, int experienceParkRes, String experienceLocation, String experienceUri) {
			this.experienceName = experienceName;
			this.experienceLocation = experienceLocation;
			this.experienceUri = experienceUri;
			this.experienceParkRes = experienceParkRes;
		}

		public Builder setDates(Date startDateTime, Date endDateTime) {
			this.startDateTime = startDateTime;
			this.endDateTime = endDateTime;
			return this;
		}

		public Builder setPartySize(int partySize) {
			this.partySize = partySize;
			return this;
		}

		public FastPassReviewAndConfirmPartyModel build() {
			return new FastPassReviewAndConfirmPartyModel(this);
		}

	}

	@Override
	public int getViewType() {
		// A fixed view type id that recycler adapters use to pick this row's layout.
		return 10040;
	}
}
