/*
 * Party-level model of non-standard entitlements that crosses Android parcels. The constructor
 * reads values in the order writeToParcel writes them. The start and end dates are written twice:
 * the first pair is consumed inside the BaseModel constructor call, and the last pair fills this
 * class's own fields. Each list goes out as a count followed by that many serialized items. Reads
 * of the entitlements are filtered by the party's booking status. Equality and hashing depend only
 * on the entitlement list.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.service.model.BaseModel;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.evtetec.pelretia.service.model.Experience;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DLRFastPassNonStandardPartyModel extends BaseModel implements Parcelable {

	private final String entitlementType;
	private final Integer usesAllowed;
	/**
	 * A missing facility is kept as absent; it is written as a null serializable and restored as
	 * absent.
	 */
	private final List<Optional<Facility>> facilities;
	private final List<Experience> experiences;
	private final List<DLRFastPassNonStandardEntitlement> nonStandardEntitlements;

	private boolean viewArea;
	private final boolean isDPA;
	private final boolean isDPABundle;

	private final Optional<String> returnStartDateOptional;
	private final Optional<String> returnEndDateOptional;
	private final String startOperationalDate;
	private final String endOperationalDate;

	private final String reason;
	private final Date startDateTime;
	private final Date endDateTime;

	private boolean isRedeemable;

	private final Optional<Date> showTimeOptional;


	private static final long serialVersionUID = 1L;

	public boolean hasViewingArea() {
		return viewArea;
	}

	public Integer getUsesAllowed() {
		return usesAllowed;
	}

	public List<Experience> getExperiences() {
		return experiences;
	}

	/**
	 * When the party status is BOOKED, returns an immutable filtered copy that holds only BOOKED
	 * or IN_QUEUE entries; for any other status it returns the backing list itself, so changes to
	 * the result affect this model.
	 */
	public List<DLRFastPassNonStandardEntitlement> getNonStandardEntitlements() {
		if (getStatus() == EntitlementStatus.BOOKED) {
			return FluentIterable.from(nonStandardEntitlements).filter(new Predicate<DLRFastPassNonStandardEntitlement>() {
				@Override
				public boolean apply(DLRFastPassNonStandardEntitlement input) {
					return input.getEntitlementStatus() == EntitlementStatus.BOOKED
							|| input.getEntitlementStatus() == EntitlementStatus.IN_QUEUE;
				}
			}).toList();
		}
		return nonStandardEntitlements;
	}

	@Override
	public EntitlementStatus getStatus() {
		return super.getStatus();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		if (obj instanceof DLRFastPassNonStandardPartyModel) {
			DLRFastPassNonStandardPartyModel other = (DLRFastPassNonStandardPartyModel) obj;
			return Objects.equal(nonStandardEntitlements, other.nonStandardEntitlements);
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so equal models hash equally.
		return Objects.hashCode(nonStandardEntitlements);
	}

	public DLRFastPassNonStandardPartyModel(Parcel source) {
		// Java evaluates arguments from left to right, so the first read is the start date and the
		// second is the end date, matching the first two longs that writeToParcel writes.
		super(readNullableDate(source), readNullableDate(source));

		entitlementType = source.readString();
		reason = source.readString();

		// -1 is the sentinel for no show time.
		long showTimeLong = source.readLong();
		if (showTimeLong != -1) {
			showTimeOptional = Optional.of(new Date(showTimeLong));
		} else {
			showTimeOptional = Optional.absent();
		}

		// usesAllowed is an Integer, so it must be non-null when writeToParcel unboxes it with
		// writeInt.
		usesAllowed = source.readInt();

		nonStandardEntitlements = new ArrayList<>();
		// The count prefix sets how many items follow; a count of zero leaves the list empty.
		int nonStandardEntitlementsLength = source.readInt();
		for (int i = 0; i < nonStandardEntitlementsLength; i++) {
			nonStandardEntitlements.add((DLRFastPassNonStandardEntitlement) source.readSerializable());
		}

		experiences = Lists.newArrayList();
		int experiencesLength = source.readInt();
		for (int i = 0; i < experiencesLength; i++) {
			experiences.add((Experience) source.readSerializable());
		}

		facilities = Lists.newArrayList();
		int facilitiesLength = source.readInt();
		for (int i = 0; i < facilitiesLength; i++) {
			// fromNullable turns a serialized null back into absent, mirroring the null written
			// for an absent facility.
			facilities.add(Optional.fromNullable((Facility) source.readSerializable()));
		}
		String returnStartDateString = source.readString();
		if (returnStartDateString != null) {
			returnStartDateOptional = Optional.of(returnStartDateString);
		} else {
			returnStartDateOptional = Optional.absent();
		}

		String returnEndDateString = source.readString();
		if (returnEndDateString != null) {
			returnEndDateOptional = Optional.of(returnEndDateString);
		} else {
			returnEndDateOptional = Optional.absent();
		}

		startOperationalDate = source.readString();
		endOperationalDate = source.readString();
		// These four flags are read in the same order as the bytes that writeToParcel writes after
		// the operational dates.
		isRedeemable = source.readByte() != 0;

		isDPA = source.readByte() != 0;
		isDPABundle = source.readByte() != 0;

		viewArea = source.readByte() != 0;

		// This second copy of the dates treats any value at or below 0 as missing, so both the -1
		// sentinel and an epoch-zero date end up null.
		long startDateTimeLong = source.readLong();
		if (startDateTimeLong > 0) {
			startDateTime = new Date(startDateTimeLong);
		} else {
			startDateTime = null;
		}

		long endDateTimeLong = source.readLong();
		if (endDateTimeLong > 0) {
			endDateTime = new Date(endDateTimeLong);
		} else {
			endDateTime = null;
		}

		// valueOf needs the exact constant name that writeToParcel wrote.
		status = EntitlementStatus.valueOf(source.readString());
	}

	/**
	 * Static so it can run inside the super call before the instance exists; it maps the -1
	 * sentinel to null.
	 */
	private static Date readNullableDate(Parcel source) {
		long value = source.readLong();
		return value != -1 ? new Date(value) : null;
	}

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

		dest.writeInt(usesAllowed);

		// Each list is written as its size followed by its items, the layout the constructor loops
		// over.
		dest.writeInt(nonStandardEntitlements.size());
		for (int i = 0; i < nonStandardEntitlements.size(); i++) {
			dest.writeSerializable(nonStandardEntitlements.get(i));
		}

		dest.writeInt(experiences.size());
		for (int i = 0; i < experiences.size(); i++) {
			dest.writeSerializable(experiences.get(i));
		}

		dest.writeInt(facilities.size());
		for (int i = 0; i < facilities.size(); i++) {
			Optional<Facility> facilityOptional = facilities.get(i);
			Facility facility = null;
			if (facilityOptional.isPresent()) {
				facility = facilityOptional.get();
			}
			// An absent facility is written as a null serializable so that every slot still takes
			// up one entry.
			dest.writeSerializable(facility);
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

		dest.writeByte((byte)(isDPA ? 1 : 0));
		dest.writeByte((byte)(isDPABundle ? 1 : 0));

		dest.writeByte((byte)(viewArea ? 1 : 0));


		// This second pair of dates feeds the startDateTime and endDateTime reads near the end of
		// the constructor.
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

		// The status must be non-null here, since its name is written.
		dest.writeString(status.name());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DLRFastPassNonStandardPartyModel> CREATOR = new Creator<DLRFastPassNonStandardPartyModel>() {
		public DLRFastPassNonStandardPartyModel createFromParcel(Parcel source) {
			return new DLRFastPassNonStandardPartyModel(source);
		}

		public DLRFastPassNonStandardPartyModel[] newArray(int size) {
			return new DLRFastPassNonStandardPartyModel[size];
		}
	};
}
