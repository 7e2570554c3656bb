/*
 * Holds one non-standard FastPass party: its entitlement type, time window, reason, optional show
 * time, allowed uses, the entitlements, experiences and facilities it covers, return and
 * operational date strings, and redeemable and DPA flags. A Builder collects the values, build()
 * checks the required ones, and the private constructor copies them in and works out whether any
 * experience has a viewing area. Instances cross Android component boundaries through
 * writeToParcel and the Parcel constructor, which must read fields in exactly the order they are
 * written. Static predicates let callers filter lists of parties, and party member ids are
 * resolved to display models through a caller-supplied lookup map.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.service.model.BaseModel;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.utils.CollectionsUtils;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * DLRFastPass Non Standard Party Model.
 */
public class DLRFastPassNonStandardPartyModel extends BaseModel implements Parcelable {

    private static final long serialVersionUID = 1L;

	/**
	 * Unlike most fields this one can change after construction, through setRedeemable.
	 */
	private boolean isRedeemable;
	/**
	 * Worked out once from the builder's experiences and carried through a parcel as a byte; it is
	 * never recomputed when read back.
	 */
	private boolean viewArea;
	private final boolean isDPA;
	private final boolean isDPABundle;
	private final List<DLRFastPassNonStandardEntitlement> nonStandardEntitlements;

	private final String entitlementType;
	private final Date startDateTime;
	private final Date endDateTime;
	private final String reason;
	/**
	 * Absent when the builder had no show time; the parcel form writes -1 for absent.
	 */
	private final Optional<Date> showTimeOptional;
	private final Integer usesAllowed;
	private final List<Experience> experiences;
	/**
	 * Passed to the date parser by getReturnStartDate and getReturnEndDate; only the builder sets
	 * it.
	 */
	private Time time;
	/**
	 * Each slot may be absent; the parcel form writes a null serializable for an absent slot and
	 * wraps it back with fromNullable.
	 */
	private final List<Optional<Facility>> facilities;

	/**
	 * Kept as raw strings and parsed only when getReturnStartDate or getReturnEndDate is called.
	 */
	private final Optional<String> returnStartDateOptional;
	private final Optional<String> returnEndDateOptional;

	private final String startOperationalDate;
	private final String endOperationalDate;

	/**
	 * Lists are taken from the builder by reference, so later changes the caller makes to those
	 * lists show through this model.
	 */
	private DLRFastPassNonStandardPartyModel(final Builder builder) {
		super(builder.startDateTime, builder.endDateTime);
		this.time = builder.time;
		this.entitlementType = builder.entitlementType;
		this.startDateTime = builder.startDateTime;
		this.endDateTime = builder.endDateTime;
		this.reason = builder.reason;
		this.showTimeOptional = builder.showTime != null ? Optional.of
				(builder.showTime) : Optional.<Date> absent();
				this.usesAllowed = builder.usesAllowed;
				this.experiences = builder.experiences;
				this.facilities = builder.facilities;
				this.nonStandardEntitlements = builder.nonStandardEntitlements;
				this.returnStartDateOptional = builder.returnStartDate != null ? Optional
						.of(builder.returnStartDate) :
							Optional.<String>absent();
						this.returnEndDateOptional = builder.returnEndDate != null ? Optional
								.of(builder.returnEndDate) :
									Optional.<String>absent();

						this.startOperationalDate = builder.startOperationalDate;
						this.endOperationalDate = builder.endOperationalDate;
						this.isRedeemable = builder.isRedeemable;
						this.isDPA = builder.isDPA;
						this.isDPABundle = builder.isDPABundle;

						// An experience located somewhere other than its facility has a viewing area
						for(Experience experience : builder.experiences) {
							// A null facility id never counts. Example: facility "A" with location
							// "B" sets viewArea and stops the loop, while facility "A" with
							// location "A" leaves it false.
							if(experience.getFacilityId() != null && !experience.getFacilityId().equals(experience.getLocationId())) {
								viewArea = true;
								break;
							}
						}
	}

	public boolean isRedeemable() {
		return isRedeemable;
	}

	public boolean hasViewingArea() {
		return viewArea;
	}

	public String getEntitlementType() {
		return this.entitlementType;
	}

	public String getReason() {
		return this.reason;
	}

	/**
	 * Returns a fresh copy so callers cannot alter the stored date; null when no show time was
	 * given.
	 */
	public Date getShowTime() {
		return showTimeOptional.isPresent() ? new Date(showTimeOptional.get()
				.getTime()) : null;
	}

	public Integer getUsesAllowed() {
		return usesAllowed;
	}

	public List<Experience> getExperiences() {
		return this.experiences;
	}

	public List<Optional<Facility>> getFacilities() {
		return this.facilities;
	}

	public List<DLRFastPassNonStandardEntitlement> getNonStandardEntitlements() {
		return this.nonStandardEntitlements;
	}

	public void setRedeemable(boolean redeemable) {
		this.isRedeemable = redeemable;
	}

	boolean hasShowTime() {
		return showTimeOptional.isPresent();
	}

	public Optional<String> getReturnStartDateOptional() {
		return returnStartDateOptional;
	}

	/**
	 * Parses the stored string with the card model's parser and this model's time; returns null
	 * when no string was stored or parsing yields absent.
	 */
	public Date getReturnStartDate() {
		Date returnStartDate = null;

		if (returnStartDateOptional.isPresent()) {
			Optional<Date> returnStartDateOptional = DLRFastPassNonStandardPartyCardModel.getDateFromString(this.returnStartDateOptional.get(), time);
			returnStartDate = returnStartDateOptional.isPresent() ? returnStartDateOptional.get() : null;
		}

		return returnStartDate;

	}

	public Optional<String> getReturnEndDateOptional() {
		return returnEndDateOptional;
	}

	/**
	 * Same steps as getReturnStartDate, applied to the end string.
	 */
	public Date getReturnEndDate() {
		Date returnEndDate = null;

		if (returnEndDateOptional.isPresent()) {
			Optional<Date> returnEndDateOptional = DLRFastPassNonStandardPartyCardModel.getDateFromString(this.returnEndDateOptional.get(), time);
			returnEndDate = returnEndDateOptional.isPresent() ? returnEndDateOptional.get() : null;
		}

		return returnEndDate;

	}

	String getStartOperationalDate() {
		return startOperationalDate;
	}

	String getEndOperationalDate() {
		return endOperationalDate;
	}

	public boolean isDPA() {
		return isDPA;
	}

	public boolean isDPABundle() {
		return isDPABundle;
	}

	/**
	 * Return the list of party member ids related to this party model, skipping entitlements without a party member.
	 */
	public List<String> getPartyMembersXids() {
		// Null entitlements and entitlements without a party member map to null, which the filter
		// then drops. Example: three entitlements where one has no member give two ids, in
		// entitlement order. Guava's toList returns an immutable list.
		return FluentIterable.from(getNonStandardEntitlements())
				.transform(new Function<DLRFastPassNonStandardEntitlement, String>() {
					@Override
					public String apply(DLRFastPassNonStandardEntitlement nonStandardEntitlement) {
						return nonStandardEntitlement != null && nonStandardEntitlement.getPartyMember() != null ? nonStandardEntitlement.getPartyMember().getId() : null;
					}
				})
				.filter(Predicates.notNull()).toList();
	}

	/**
	 * Resolves the ids from getPartyMembersXids against the caller's map through the shared common
	 * function.
	 */
	public List<FastPassPartyMemberModel> getMembersOfParty(Map<String, DLRFastPassPartyMember> allPartyMembers) {
		return DLRFastPassCommonFunctions.transformMemberIdsToPartyMembers(getPartyMembersXids(), allPartyMembers);
	}

	/**
	 * Two models are equal when their entitlement lists are equal; every other field, including
	 * dates and flags, is ignored, and hashCode uses the same list so the two stay consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null || getClass() != obj.getClass()) {
			return false;
		} else if (obj instanceof DLRFastPassNonStandardPartyModel) {
			final DLRFastPassNonStandardPartyModel other = (DLRFastPassNonStandardPartyModel) obj;
			return Objects.equal(this.nonStandardEntitlements, other.getNonStandardEntitlements());
		} else {
			return super.equals(obj);
		}
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.nonStandardEntitlements);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them; the start and end times appear
	 * twice in the stream, once at the front for the superclass and once at the end for this
	 * class's own fields.
	 */
	public DLRFastPassNonStandardPartyModel(Parcel in) {
		// readNullableDate turns the -1 sentinel back into null for the superclass constructor.
		super(readNullableDate(in), readNullableDate(in));
		entitlementType = in.readString();
		reason = in.readString();
		long showTimeLong = in.readLong();
		if (showTimeLong != -1) {
			showTimeOptional = Optional.of(new Date(showTimeLong));
		} else {
			showTimeOptional = Optional.absent();
		}

		// Unboxed on read, so usesAllowed is never null on a parcelled instance.
		usesAllowed = in.readInt();

		nonStandardEntitlements = new ArrayList<DLRFastPassNonStandardEntitlement>();
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			// Entries go through Java serialization, matching writeSerializable on the writing
			// side.
			DLRFastPassNonStandardEntitlement entitlement = (DLRFastPassNonStandardEntitlement) in.readSerializable();
			nonStandardEntitlements.add(entitlement);

		}

		experiences = Lists.newArrayList();
		int experiencesSize = in.readInt();
		for (int i = 0; i < experiencesSize; i++) {
			Experience experience = (Experience) in.readSerializable();
			experiences.add(experience);
		}

		facilities = Lists.newArrayList();
		int facilitiesSize = in.readInt();

		for (int i = 0; i < facilitiesSize; i++) {
			Facility facility = (Facility) in.readSerializable();
			facilities.add(Optional.fromNullable(facility));
		}

		String startDateString = in.readString();

		if (startDateString != null) {
			returnStartDateOptional = Optional.of(startDateString);
		} else {
			returnStartDateOptional = Optional.<String>absent();
		}

		String endDateString = in.readString();

		if (endDateString != null) {
			returnEndDateOptional = Optional.of(endDateString);
		} else {
			returnEndDateOptional = Optional.<String>absent();
		}

		startOperationalDate = in.readString();
		endOperationalDate = in.readString();

		// Each boolean travels as one byte, 1 for true and 0 for false.
		isRedeemable = in.readByte() != 0;

		isDPA = in.readByte() != 0;
		isDPABundle = in.readByte() != 0;
		viewArea = in.readByte() != 0;

		long timeStart = in.readLong();

		// The -1 written for a null date fails this test and restores null.
		if (timeStart > 0) {
			startDateTime = new Date(timeStart);
		} else {
			startDateTime = null;
		}

		long timeEnd = in.readLong();

		if (timeEnd > 0) {
			endDateTime = new Date(timeEnd);
		} else {
			endDateTime = null;
		}
	}

	/**
	 * Pairs with the -1 sentinel written by writeToParcel for a null date.
	 */
	private static Date readNullableDate(Parcel in) {
		long value = in.readLong();
		return value != -1 ? new Date(value) : null;
	}

	/**
	 * Any change to the order or type of a write here needs the same change in the Parcel
	 * constructor, or every later field is read from the wrong position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		if (startDateTime != null) {
			dest.writeLong(startDateTime.getTime());
		} else {
			dest.writeLong(-1);
		}

		if (endDateTime != null) {
			dest.writeLong(endDateTime.getTime());
		} else {
			dest.writeLong(-1);
		}

		dest.writeString(entitlementType);
		dest.writeString(reason);

		if (showTimeOptional.isPresent()) {
			dest.writeLong(showTimeOptional.get().getTime());
		} else {
			dest.writeLong(-1);
		}

		// Unboxes usesAllowed, which build() requires to be non-null.
		dest.writeInt(usesAllowed);

		dest.writeInt(nonStandardEntitlements.size());
		for (int i = 0; i < nonStandardEntitlements.size(); i++) {
			DLRFastPassNonStandardEntitlement response = (DLRFastPassNonStandardEntitlement) nonStandardEntitlements
					.get(i);
			dest.writeSerializable(response);
		}

		dest.writeInt(experiences.size());
		for(int i = 0; i < experiences.size(); i++) {
			Experience experience = (Experience)experiences.get(i);
			dest.writeSerializable(experience);
		}

		// A null facilities list, which build() allows, is written as size zero and reads back as
		// an empty list.
		dest.writeInt(facilities != null ? facilities.size() : 0);
		for(int i = 0; facilities != null && i < facilities.size(); i++) {
			Optional<Facility> facility =  facilities.get(i);
			// An absent slot is still written, as null, so the reader keeps the slot count and
			// positions.
			dest.writeSerializable(facility.isPresent() ? facility.get() : null);
		}

		if (returnStartDateOptional.isPresent()) {
			dest.writeString(returnStartDateOptional.get());
		} else {
			dest.writeString(null);
		}

		if (returnEndDateOptional.isPresent()) {
			dest.writeString(returnEndDateOptional.get());
		} else {
			dest.writeString(null);
		}

		dest.writeString(startOperationalDate);
		dest.writeString(endOperationalDate);
		dest.writeByte((byte) (isRedeemable ? 1 : 0));
		dest.writeByte((byte) (isDPA ? 1 : 0));
		dest.writeByte((byte) (isDPABundle ? 1 : 0));
		dest.writeByte((byte) (viewArea ? 1 : 0));

		if (startDateTime != null) {
			dest.writeLong(startDateTime.getTime());
		} else {
			dest.writeLong(-1);
		}

		if (endDateTime != null) {
			dest.writeLong(endDateTime.getTime());
		} else {
			dest.writeLong(-1);
		}
	}

	/**
	 * Android uses this to recreate instances from a parcel; it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<DLRFastPassNonStandardPartyModel> CREATOR = new Creator<DLRFastPassNonStandardPartyModel>() {
		@Override
		public DLRFastPassNonStandardPartyModel createFromParcel(Parcel source) {

			return new DLRFastPassNonStandardPartyModel(source);
		};

		@Override
		public DLRFastPassNonStandardPartyModel[] newArray(int size) {
			return new DLRFastPassNonStandardPartyModel[size];
		};
	};

	/**
	 * Accepts a party only when CollectionsUtils.isEmpty reports its experiences list as not
	 * empty.
	 */
	public static Predicate<DLRFastPassNonStandardPartyModel> filterEntitlementWithoutExperiences() {
		return new Predicate<DLRFastPassNonStandardPartyModel>() {
			@Override
			public boolean apply(DLRFastPassNonStandardPartyModel nonStandardParty) {
				return !CollectionsUtils.isEmpty(nonStandardParty.getExperiences());
			}
		};
	}

	/**
	 * Matches a party holding an entitlement with the given id, or else one whose facilities
	 * include all of the original's and whose two DPA flags equal the original's; && binds tighter
	 * than ||, so the id test alone is enough. Example: no id matches, facilities [F1, F2] contain
	 * the original's [F1], and both flags equal the original's, so it gives true; flip one flag
	 * and it gives false.
	 */
	public static Predicate<DLRFastPassNonStandardPartyModel> getNonStandardPartyPredicate(final DLRFastPassNonStandardPartyModel originalPartyModel, final String entitlementId) {
		return new Predicate<DLRFastPassNonStandardPartyModel>() {
			@Override
			public boolean apply(DLRFastPassNonStandardPartyModel nonStandardParty) {
				return FluentIterable.from(nonStandardParty.getNonStandardEntitlements())
						.firstMatch(new Predicate<DLRFastPassNonStandardEntitlement>() {
							@Override
							public boolean apply(DLRFastPassNonStandardEntitlement nonStandardEntitlement) {
								return entitlementId.equals(nonStandardEntitlement.getEntitlementId());
							}
						}).isPresent() ||
						//If the nonStandardParty contains the facilities of the original party and the DPA flags match, then both are the same.
								nonStandardParty.getFacilities().containsAll(originalPartyModel.getFacilities()) &&
								nonStandardParty.isDPA() == originalPartyModel.isDPA() &&
								nonStandardParty.isDPABundle() == originalPartyModel.isDPABundle();
			}
		};
	}

	private static DLRFastPassNonStandardPartyModel newInstance(
			Builder builder) {
		return new DLRFastPassNonStandardPartyModel(builder);
	}

	/**
	 * Collects values for one model; entitlementType and the start and end times are fixed at
	 * construction, and the rest are set through chained calls that each return this builder.
	 */
	public static class Builder {

		private final String entitlementType;
		private List<DLRFastPassNonStandardEntitlement> nonStandardEntitlements;
		private List<Optional<Facility>> facilities;
		private final Date startDateTime;
		private final Date endDateTime;
		private String reason;
		private Date showTime;
		private Integer usesAllowed;
		private List<Experience> experiences;
		private Time time;
		private String returnStartDate;
		private String returnEndDate;
		private String startOperationalDate;
		private String endOperationalDate;
		private boolean isRedeemable;
		private boolean isDPA;
		private boolean isDPABundle;

		public Builder(final String entitlementType, final Date startDateTime,
				final Date endDateTime) {
			this.entitlementType = entitlementType;
			// Dates are copied so later changes to the caller's Date objects do not reach the
			// builder.
			this.startDateTime = startDateTime != null ?  new Date(startDateTime.getTime()) : null;
			this.endDateTime = endDateTime != null ? new Date(endDateTime.getTime()) : null;
		}

		public Builder withTime(Time time) {
			this.time = time;
			return this;
		}

		public Builder withReason(String reason) {
			this.reason = reason;
			return this;
		}

		public Builder setRedeemable(boolean isRedeemable) {
			this.isRedeemable = isRedeemable;
			return this;
		}

		public Builder withUsesAllowed(Integer usesAllowed) {
			this.usesAllowed = usesAllowed;
			return this;
		}

		public Builder withNonStandardEntitlements(
				List<DLRFastPassNonStandardEntitlement> nonStandardEntitlements) {
			this.nonStandardEntitlements = nonStandardEntitlements;
			return this;
		}

		public Builder withExperiences(List<Experience> experiences) {
			this.experiences = experiences;
			return this;
		}

		public Builder withFacilities(List<Optional<Facility>> facilities) {
			this.facilities = facilities;
			return this;
		}

		public Builder withShowTime(Date showTime) {
			this.showTime = showTime != null ? new Date(showTime.getTime()) : null;
			return this;
		}

		/**
		 * Either string may be null, which the model stores as an absent Optional.
		 */
		public Builder setReturnDates(String returnStartDate, String returnEndDate) {
			this.returnStartDate = returnStartDate;
			this.returnEndDate = returnEndDate;
			return this;
		}

		public Builder setOperationalDates(String startOperationalDate, String endOperationalDate) {
			this.startOperationalDate = startOperationalDate;
			this.endOperationalDate = endOperationalDate;
			return this;
		}

		public Builder setIsDPA(boolean isDPA) {
			this.isDPA = isDPA;
			return this;
		}

		public Builder setIsDPABundle(boolean isDPABundle) {
			this.isDPABundle = isDPABundle;
			return this;
		}

		/**
		 * Entitlement type, uses allowed, experiences and entitlements must be set or this throws
		 * NullPointerException; the remaining values may stay null or false.
		 */
		public DLRFastPassNonStandardPartyModel build() {
			Preconditions.checkNotNull(entitlementType);
			Preconditions.checkNotNull(usesAllowed);
			Preconditions.checkNotNull(experiences);
			Preconditions.checkNotNull(nonStandardEntitlements);
			return newInstance(this);
		}
	}

}
