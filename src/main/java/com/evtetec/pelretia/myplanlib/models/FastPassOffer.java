/*
 * Parcelable offer of one experience for a FastPass booking, listed as a RecyclerView item.
 * writeToParcel and the Parcel constructor move the fields in one shared order. The constructor
 * rebuilds two values that are never written: the set of view area locations, taken from the offer
 * times, and the view area flag, taken from the two database ids.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A single Experience to be offered within a FastPass Booking
 */
public class FastPassOffer implements Parcelable, RecyclerViewType {

  /**
   * The Experience id
   */
  private final String facilityId;
  /**
   * Experience Name to be presented on views
   */
  private final String experienceName;
  private final int experienceParkRes;
  private final String experienceLocation;
  private final String experienceUri;
  private final String facilityDbId;
  private final String locationDbId;
  private final boolean viewAreas;
  /**
   * Derived from times when read from a parcel, and empty when there are no times.
   */
  private final Set<String> viewAreasDBIds;
  private final String facilityType;
  private final boolean multipleLocations;
  private final List<FastPassOfferTime> times;
  private final boolean timeWithinTimeWindow;
  private boolean nearTimes;
  private String height;

  private final ExperienceStatus experienceStatus;

  protected FastPassOffer(Parcel in) {
    facilityId = in.readString();
    experienceName = in.readString();
    experienceParkRes = in.readInt();
    experienceLocation = in.readString();
    experienceUri = in.readString();
    // The status travels as its ordinal, with -1 for null, so writer and reader must agree on the
    // order of the ExperienceStatus constants.
    int statusOrdinal = in.readInt();
    experienceStatus = statusOrdinal == -1? null : ExperienceStatus.values()[statusOrdinal];
    facilityDbId = in.readString();
    locationDbId = in.readString();
    // Goes through the overridable creator method, so a subclass can rebuild times with a creator
    // of its own.
    times = in.createTypedArrayList(getFastPassOfferTimeCreator());
    viewAreasDBIds = !CollectionsUtils.isNullOrEmpty(times) ? FastPassOfferTime.viewAreasLocationIds(times)
            : Collections.<String> emptySet();
    multipleLocations = in.readByte() != 0;
    timeWithinTimeWindow = in.readByte() != 0;
    nearTimes = in.readByte() != 0;
    facilityType = in.readString();
    // facilityDbId must be set at this point. The flag is true whenever the two database ids
    // differ, so equal ids mean the main location.
    viewAreas = !facilityDbId.equals(locationDbId);
    height = in.readString();
  }

  /**
   * @return true if this just represents a ViewArea location (not the main location for this facilityId)
   */
  public boolean hasViewAreas() {
    return viewAreas;
  }

  public Set<String> getViewAreasLocations() {
    return viewAreasDBIds;
  }

  protected Creator<FastPassOfferTime> getFastPassOfferTimeCreator() {
    return FastPassOfferTime.CREATOR;
  }

  public static final Creator<FastPassOffer> CREATOR = new Creator<FastPassOffer>() {

    @Override
    public FastPassOffer createFromParcel(Parcel in) {
      return new FastPassOffer(in);
    }

    @Override
    public FastPassOffer[] newArray(int size) {
      return new FastPassOffer[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(facilityId);
    dest.writeString(experienceName);
    dest.writeInt(experienceParkRes);
    dest.writeString(experienceLocation);
    dest.writeString(experienceUri);
    dest.writeInt(experienceStatus == null ? -1 : experienceStatus.ordinal());
    dest.writeString(facilityDbId);
    dest.writeString(locationDbId);
    // Times are written as a typed list so that createTypedArrayList can read them back with the
    // FastPassOfferTime creator.
    dest.writeTypedList(times);
    dest.writeByte((byte) (multipleLocations ? 1 : 0));
    dest.writeByte((byte) (timeWithinTimeWindow ? 1 : 0));
    dest.writeByte((byte) (nearTimes ? 1 : 0));
    dest.writeString(facilityType);
    dest.writeString(height);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Reports the OFFER_EXPERIENCE_TYPE constant as this item's view type.
   */
  @Override
  public int getViewType() {
    return FastPassViewTypeConstants.OFFER_EXPERIENCE_TYPE;
  }

}
