/*
 * Holds the display state of one non-standard party card and carries it across Android parcels.
 * Every field is filled only by the private Parcel constructor, which reads values in the exact
 * order writeToParcel writes them after the base class's own data, so both sides must change
 * together. Equality and hashing rest only on the entitlement id, the redeemable flag, the use
 * count and the nested party model. The static getDateFromString helper turns a string in the
 * service date format into an optional Date.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FpUiDisplayTimeStrategy;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.google.common.base.Objects;
import com.google.common.base.Optional;

import java.text.ParseException;
import java.util.Date;

public class DLRFastPassNonStandardPartyCardModel extends FastPassBasePartyModel implements Parcelable {

	private final String entitlementType;
	private final int usesAllowed;
	private int partySize;
	private final boolean hasMultipleExperiences;

	private boolean hasMultipleParks;
	private boolean spansMultipleDates;
	private boolean isDPA;
	private boolean isDPABundle;
	private final FpUiDisplayTimeStrategy uiDisplayStrategy;

	private final String startOperationalDate;
	private final String endOperationalDate;

	private final String entitlementId;
	/**
	 * Absent when the parcel carried a null string in this slot; otherwise holds the string as
	 * written.
	 */
	private final Optional<String> returnStartDate;
	private final Optional<String> returnEndDate;
	/**
	 * Null when the parcel carried the -1 sentinel written for a missing date.
	 */
	private final Date returnStartDateTime;
	private final Date returnEndDateTime;

	private boolean isRedeemable;
	private final String facilityID;
	private final String locationId;
	private final String reason;
	/**
	 * Must be non-null before writeToParcel runs, since its name is written and later looked up
	 * again with valueOf.
	 */
	private EntitlementStatus status; /* status of fastpass */
	private DLRFastPassNonStandardPartyModel partyModel;

	private boolean fadeOut;

	public EntitlementStatus getStatus() {
		return status;
	}


	public boolean isRedeemable() {
		return isRedeemable;
	}



	public String getReason() {
		return reason;
	}

	@Override
	public Date getStartDateTime() {
		return startDateTime;
	}

	@Override
	public Date getEndDateTime() {
		return endDateTime;
	}

	@Override
	public Optional<Date> getShowTime() {
		return showTime;
	}

	@Override
	public int getPartySize() {
		return partySize;
	}

	public boolean isHasMultipleExperiences() {
		return hasMultipleExperiences;
	}

	@Override
	public boolean hasShowTime() {
		return showTime.isPresent();
	}

	public boolean hasMultipleParks() {
		return hasMultipleParks;
	}

	public FpUiDisplayTimeStrategy getUiDisplayStrategy() {
		return uiDisplayStrategy;
	}

	public Optional<String> getReturnStartDate() {
		return returnStartDate;
	}

	public Optional<String> getReturnEndDate() {
		return returnEndDate;
	}

	/**
	 * Parses with the formatter that the given Time supplies; a ParseException becomes absent
	 * instead of propagating, so callers only need to check isPresent.
	 */
	public static Optional<Date> getDateFromString(String dateString, Time time) {
		try {
			return Optional.of(time.getServiceDateFormatter().parse(dateString));
		} catch (ParseException e) {
			return Optional.absent();
		}
	}

	public String getFacilityID() {
		return facilityID;
	}

	public String getLocationId() {
		return locationId;
	}

	public boolean isDPA() {
		return isDPA;
	}

	/**
	 * Any card that is not DPA reports "standard", whether or not it is a DPA bundle.
	 */
	public String getFPType() {
		return isDPA ? "premium" : "standard";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base class data must come first because the reading constructor calls super(source)
		// before it reads any of this class's fields.
		super.writeToParcel(dest, flags);
		dest.writeString(entitlementType);
		dest.writeString(reason);
		dest.writeInt(usesAllowed);
		dest.writeInt(partySize);
		dest.writeByte((byte) (hasMultipleExperiences ? 1 : 0));
		dest.writeByte((byte) (fadeOut ? 1 : 0));
		dest.writeByte((byte) (spansMultipleDates ? 1 : 0));
		dest.writeByte((byte) (hasMultipleParks ? 1 : 0));
		dest.writeByte((byte) (isDPA ? 1 : 0));
		dest.writeByte((byte) (isDPABundle ? 1 : 0));
		dest.writeString(entitlementId);
		// A null string marks an absent optional; the constructor turns null back into absent.
		dest.writeString(returnStartDate.isPresent() ? returnStartDate.get() : null);
		dest.writeString(returnEndDate.isPresent() ? returnEndDate.get() : null);
		// -1 marks a missing date, and the constructor maps -1 back to null.
		dest.writeLong(returnStartDateTime != null ? returnStartDateTime.getTime() : -1);
		dest.writeLong(returnEndDateTime != null ? returnEndDateTime.getTime() : -1);
		// The strategy is stored by ordinal and read back by indexing values(), so the enum's
		// constant order must match on both ends.
		dest.writeInt(uiDisplayStrategy.ordinal());
		dest.writeString(startOperationalDate);
		dest.writeString(endOperationalDate);
		dest.writeString(facilityID);
		dest.writeString(locationId);
		dest.writeByte((byte) (isRedeemable ? 1 : 0));
		// The nested party model is written through its own writeToParcel and read back with its
		// class's loader.
		dest.writeParcelable(partyModel, flags);
		// The status is stored by constant name, so a null status cannot be written here.
		dest.writeString(status.name());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<DLRFastPassNonStandardPartyCardModel> CREATOR =
		new Parcelable.Creator<DLRFastPassNonStandardPartyCardModel>() {
			public DLRFastPassNonStandardPartyCardModel createFromParcel(Parcel source) {
				return new DLRFastPassNonStandardPartyCardModel(source);
			}

			public DLRFastPassNonStandardPartyCardModel[] newArray(int size) {
				return new DLRFastPassNonStandardPartyCardModel[size];
			}
		};

	public DLRFastPassNonStandardPartyModel getPartyModel() {
		return partyModel;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; swapping any two reads
	 * would shift every later value.
	 */
	private DLRFastPassNonStandardPartyCardModel(Parcel source) {
		super(source);
		entitlementType = source.readString();
		reason = source.readString();
		usesAllowed = source.readInt();
		partySize = source.readInt();
		hasMultipleExperiences = source.readByte() != 0;
		fadeOut = source.readByte() != 0;
		spansMultipleDates = source.readByte() != 0;
		hasMultipleParks = source.readByte() != 0;
		isDPA = source.readByte() != 0;
		isDPABundle = source.readByte() != 0;
		entitlementId = source.readString();
		String startDate = source.readString();
		String endDate = source.readString();
		returnStartDate = startDate == null ? Optional.<String>absent() : Optional.of(startDate);
		returnEndDate = endDate == null ? Optional.<String>absent() : Optional.of(endDate);
		long returnStartDateTimeLong = source.readLong();
		returnStartDateTime = returnStartDateTimeLong == -1 ? null : new Date(returnStartDateTimeLong);
		long returnEndDateTimeLong = source.readLong();
		returnEndDateTime = returnEndDateTimeLong == -1 ? null : new Date(returnEndDateTimeLong);
		uiDisplayStrategy = FpUiDisplayTimeStrategy.values()[source.readInt()];
		startOperationalDate = source.readString();
		endOperationalDate = source.readString();
		facilityID = source.readString();
		locationId = source.readString();
		// Any nonzero byte reads as true, matching the 1 or 0 written for this flag.
		isRedeemable = source.readByte() == 0 ? false : true;
		partyModel = source.readParcelable(DLRFastPassNonStandardPartyModel.class.getClassLoader());
		status = EntitlementStatus.valueOf(source.readString());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		DLRFastPassNonStandardPartyCardModel that = (DLRFastPassNonStandardPartyCardModel)obj;

		if (!Objects.equal(entitlementId, that.entitlementId)) {
			return false;
		}

		// Comparing the boxed values gives the same result as comparing the primitives with ==.
		if (!Objects.equal(Boolean.valueOf(isRedeemable), Boolean.valueOf(that.isRedeemable))) {
			return false;
		}

		if (!Objects.equal(Integer.valueOf(usesAllowed), Integer.valueOf(that.usesAllowed))) {
			return false;
		}

		if (!Objects.equal(partyModel, that.partyModel)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, so equal cards always hash equally.
		return Objects.hashCode(entitlementId, isRedeemable, usesAllowed, partyModel);
	}

	@Override
	public int getViewType() {
		// The same fixed view type is returned for every instance of this card.
		return 10063;
	}

}
