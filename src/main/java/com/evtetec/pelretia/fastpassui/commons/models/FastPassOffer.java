/*
 * Holds one Fast Pass experience offer, ready for display in a list. The static transform builds
 * each offer from an ExperienceOfferSets: it sorts its offer times by start, flags whether any
 * start falls in the arrival window, and looks up facility, park and location names, using
 * placeholder values when the facility is not in the map. Views are then filled from this state:
 * configureStatusMessagesView picks a message from the experience status and the window flag, and
 * configureTimesView shows the three earliest times. Other static helpers look for
 * FP_TIER_MAX_REACHED conflicts and provide sorting and filtering, and both parcel methods must
 * keep the same field order.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.service.model.Conflict;
import com.evtetec.pelretia.service.model.ConflictType;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.OfferTime;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fast Pass Offer with the experience information and times.
 */
public class FastPassOffer implements Parcelable, RecyclerViewType {

  /**
   * Used for every string field, including facilityType, of an offer whose facility is missing
   * from the facility map.
   */
  private static final String FACILITY_ID_NOT_FOUND = "FACILITY ID NOT FOUND";
  /**
   * Facet category matched case-insensitively by getAttractionPermitHeight.
   */
  private static final String H_HEIGHT = "height";

  private final String facilityId;
  private final String experienceName;
  private final int experienceParkRes;
  private final String experienceLocation;
  private final String experienceUri;
  /**
   * Not final because setNoAvailableDPAStatus can turn STANDBY into NO_AVAILABLE_DPA; null means
   * no status and disables every status message.
   */
  private ExperienceStatus experienceStatus;
  private final List<FastPassOfferTime> times;
  /**
   * Derived from times in both constructors and never parceled itself.
   */
  private final Set<String> viewAreasDBIds;
  private final String facilityDbId;
  private final String locationDbId;
  private final boolean multipleLocations;
  private final boolean timeWithinTimeWindow;
  private boolean nearTimes;
  private final String facilityType;
  private final boolean viewAreas;
  /**
   * Filled only through setHeight or the parcel, so it stays null until a caller sets it.
   */
  private String height;

  protected FastPassOffer(String facilityId, String experienceName, int experienceParkRes, String experienceLocation,
      String experienceUri, ExperienceStatus experienceStatus, List<FastPassOfferTime> times, String facilityDbId,
      String locationDbId, boolean timeWIthinWindow, String facilityType) {
    this.facilityId = facilityId;
    this.experienceName = experienceName;
    this.experienceParkRes = experienceParkRes;
    this.experienceLocation = experienceLocation;
    this.experienceUri = experienceUri;
    this.experienceStatus = experienceStatus;
    this.times = times;
    this.facilityDbId = facilityDbId;
    this.locationDbId = locationDbId;
    // Falls back to an empty set for null or empty times, so viewAreasDBIds is never null and the
    // size check below cannot fail.
    this.viewAreasDBIds = !CollectionsUtils.isNullOrEmpty(times) ? FastPassOfferTime.viewAreasLocationIds(times)
        : Collections.<String> emptySet();
    // True only for more than one distinct view-area id; two times at the same view area give a
    // set of size one, so the flag is false.
    this.multipleLocations = viewAreasDBIds.size() > 1 ? true : false;
    this.timeWithinTimeWindow = timeWIthinWindow;
    // An offer whose location id equals its facility id has no separate view area; facilityDbId
    // must be non-null here.
    this.viewAreas = facilityDbId.equals(locationDbId) ? false : true;
    this.facilityType = facilityType;
  }

  protected FastPassOffer(Parcel parcel) {
    facilityId = parcel.readString();
    experienceName = parcel.readString();
    experienceParkRes = parcel.readInt();
    experienceLocation = parcel.readString();
    experienceUri = parcel.readString();
    int experienceStatusOrdinal = parcel.readInt();
    // -1 stands for null; any other value indexes values(), so reordering ExperienceStatus
    // constants changes what parceled data decodes to.
    experienceStatus = experienceStatusOrdinal == -1 ? null : ExperienceStatus.values()[experienceStatusOrdinal];
    facilityDbId = parcel.readString();
    locationDbId = parcel.readString();
    // Read at this point because writeToParcel writes the list right after locationDbId;
    // viewAreasDBIds can only be derived once times is read.
    times = parcel.createTypedArrayList(getFastPassOfferTimeCreator());
    viewAreasDBIds = !CollectionsUtils.isNullOrEmpty(times) ? FastPassOfferTime.viewAreasLocationIds(times)
        : Collections.<String> emptySet();
    // Taken as written rather than recomputed from times, unlike viewAreasDBIds.
    multipleLocations = parcel.readByte() != 0;
    timeWithinTimeWindow = parcel.readByte() != 0;
    nearTimes = parcel.readByte() != 0;
    facilityType = parcel.readString();
    // Not parceled; recomputed from the two ids just as in the other constructor.
    viewAreas = facilityDbId.equals(locationDbId) ? false : true;
    height = parcel.readString();
  }

  public String getFacilityId() {
    return facilityId;
  }

  public boolean isWithinTimeWindow() {
    return timeWithinTimeWindow;
  }

  public String getExperienceName() {
    return experienceName;
  }

  public int getExperienceParkRes() {
    return experienceParkRes;
  }

  public String getExperienceLocation() {
    return experienceLocation;
  }

  public String getExperienceUri() {
    return experienceUri;
  }

  public ExperienceStatus getExperienceStatus() {
    return experienceStatus;
  }

  public boolean hasMultipleLocations() {
    return multipleLocations;
  }

  public List<FastPassOfferTime> getTimes() {
    return times;
  }

  public String getFacilityDbId() {
    return facilityDbId;
  }

  public String getLocationDbId() {
    return locationDbId;
  }

  public boolean isNearTimes() {
    return nearTimes;
  }

  public void setNearTimes(boolean nearTimes) {
    this.nearTimes = nearTimes;
  }

  public String getFacilityType() {
    return facilityType;
  }

  public boolean hasViewAreas() {
    return viewAreas;
  }

  public Set<String> getViewAreasLocations() {
    return viewAreasDBIds;
  }

  public String getHeight() {
    // Returns null or an empty string unchanged and trims anything else, so " " from
    // getAttractionPermitHeight becomes "".
    return TextUtils.isEmpty(height) ? height : height.trim();
  }

  public void setHeight(String height) {
    this.height = height;
  }

  /**
   * Overridable so a subclass can unparcel a subtype of FastPassOfferTime.
   */
  protected Creator<FastPassOfferTime> getFastPassOfferTimeCreator() {
    return FastPassOfferTime.CREATOR;
  }

  /**
   * Returns a function that turns one ExperienceOfferSets into a FastPassOffer, using the maps for
   * facility, view-area and park lookups, the region bounds for the window flag, and
   * laterTimeOperator for converting each offer time.
   */
  public static Function<ExperienceOfferSets, FastPassOffer> getExperienceOfferSetsToFastPassOfferTransform(
      final Map<String, Facility> facilities, final Map<String, ViewArea> locations,
      final Map<String, ParkEntry> parkEntries, final Date regionStartTime, final Date regionEndTime,
      final Time laterTimeOperator) {
    return new Function<ExperienceOfferSets, FastPassOffer>() {
      @Override
      public FastPassOffer apply(ExperienceOfferSets experienceOfferSets) {
        String facilityDbId = experienceOfferSets.getExperience().getFacilityDbId();
        String locationDbId = experienceOfferSets.getExperience().getLocationDbId();
        // Sorted ascending by start time, so index 0 is the earliest offer and configureTimesView
        // shows the earliest three.
        List<FastPassOfferTime> fpOfferTimes = FluentIterable.from(experienceOfferSets.getOfferTimes()).transform(
            FastPassOfferTime.transformOfferTimeToFastPassOfferTimeFunction(laterTimeOperator)).toSortedList(
            getDateComparator());
        // Computed before the facility lookup so that placeholder offers keep a real window flag
        // as well.
        boolean within = isOfferIntoWindowsArrivalTime(fpOfferTimes, regionStartTime, regionEndTime);
        if (facilities.containsKey(facilityDbId)) {
          Facility facility = facilities.get(facilityDbId);
          String location = FastPassStringUtils.getLocationNameByExperience(facilities, locations, experienceOfferSets
              .getExperience());

          String parkId = facility.getAncestorThemeParkId();
          // Stays -1 when the facility's theme park has no ParkEntry.
          int parkRes = -1;
          ParkEntry parkEntry = parkEntries.get(parkId);
          if (parkEntry != null) {
            parkRes = parkEntry.getNameResourceId();
          }

          return new FastPassOffer(experienceOfferSets.getExperience().getFacilityId(), facility.getName(), parkRes,
              location, facility.getDetailImageUrl(), experienceOfferSets.getExperience()
              .getExperienceStatus(), fpOfferTimes, facilityDbId, locationDbId, within, facility
              .getType().getType());
        } else {
          DLog.i("Facility ID " + facilityDbId + " Not Found in DB");
          // The facility is missing, so the text fields hold the placeholder and the park slot
          // gets a not-found string resource, but status, times, ids and window flag are real.
          return new FastPassOffer(FACILITY_ID_NOT_FOUND, FACILITY_ID_NOT_FOUND, R.string.fp_facility_not_found,
                  FACILITY_ID_NOT_FOUND, FACILITY_ID_NOT_FOUND, experienceOfferSets.getExperience()
                  .getExperienceStatus(), fpOfferTimes, facilityDbId, locationDbId, within, FACILITY_ID_NOT_FOUND);
        }
      }
    };
  }

  /**
   * Returns the value of the first facet whose category is "height", or a single space when
   * facilityId is null or empty or no such facet exists.
   */
  public static String getAttractionPermitHeight(final String facilityId, final FacilityDAO facilityDAO) {
    String attractionPermitHeight = " ";

    if (!TextUtils.isEmpty(facilityId)) {

      List<FacilityFacet> listFacets = facilityDAO.findFacetsByFacilityId(facilityId);
      for (FacilityFacet facet : listFacets) {
        if (facet.getCategory().equalsIgnoreCase(H_HEIGHT)) {
          attractionPermitHeight = facet.getValue();
          break;
        }
      }
    }

    return attractionPermitHeight;
  }

  /**
   * True when at least one offer starts within the region, with both bounds included. For a 10:00
   * to 11:00 region, an offer at 11:00 counts, one at 11:01 does not, and an empty list gives
   * false.
   */
  protected static boolean isOfferIntoWindowsArrivalTime(List<FastPassOfferTime> fpOfferTimes, final Date regionStartTime,
      final Date regionEndTime) {

    return FluentIterable.from(fpOfferTimes).firstMatch(new Predicate<FastPassOfferTime>() {
      @Override
      public boolean apply(FastPassOfferTime fastPassOfferTime) {
        long offerStartTime = fastPassOfferTime.getStartDateTime().getTime();
        return regionStartTime.getTime() <= offerStartTime && offerStartTime <= regionEndTime.getTime();
      }
    }).isPresent();
  }

  /**
   * Orders offer times ascending by start date.
   */
  public static Comparator<? super FastPassOfferTime> getDateComparator() {
    return new Comparator<FastPassOfferTime>() {
      @Override
      public int compare(FastPassOfferTime expectedOfferTime, FastPassOfferTime offerTime) {
        return expectedOfferTime.getStartDateTime().compareTo(offerTime.getStartDateTime());
      }
    };
  }

  /**
   * Orders offers by experience name with null names first, then by String natural order, which is
   * case-sensitive.
   */
  public static Comparator<? super FastPassOffer> comparatorByExperienceName() {
    return new Comparator<FastPassOffer>() {
      @Override
      public int compare(FastPassOffer left, FastPassOffer right) {
        return ComparisonChain.start()
                .compare(left.getExperienceName(), right.getExperienceName(),
                        Ordering.natural().<String>nullsFirst()).result();
      }
    };
  }

  /**
   * True when any offer time of any set has a guest conflict of type FP_TIER_MAX_REACHED. The
   * search goes down through sets, offer times, guest conflicts and conflicts, and each level
   * stops at its first match.
   */
  public static boolean fetchForConflicts(List<ExperienceOfferSets> experienceOfferSets_) {
    return FluentIterable.from(experienceOfferSets_)
        .firstMatch(new Predicate<ExperienceOfferSets>() {
          @Override
          public boolean apply(final ExperienceOfferSets input) {
            return fetchConflictsIntoExperienceOfferSets(input);
          }
        }).isPresent();
  }

  private static boolean fetchConflictsIntoExperienceOfferSets(final ExperienceOfferSets input) {
    return FluentIterable.from(input.getOfferTimes())
        .firstMatch(new Predicate<OfferTime>() {
          @Override
          public boolean apply(OfferTime offerTime) {
            return FastPassOffer.fetchConflictsIntoOfferTime(offerTime);
          }
        }).isPresent();
  }

  private static boolean fetchConflictsIntoOfferTime(OfferTime offerTime) {
    return FluentIterable.from(offerTime.getGuestConflicts())
        .firstMatch(new Predicate<GuestConflicts>() {
          @Override
          public boolean apply(GuestConflicts guestConflicts) {
            return FastPassOffer.fetchConflictsIntoGuestConflicts(guestConflicts);
          }
        }).isPresent();
  }

  private static boolean fetchConflictsIntoGuestConflicts(GuestConflicts guestConflicts_) {
    return FluentIterable.from(guestConflicts_.getConflicts())
        .firstMatch(new Predicate<Conflict>() {
          @Override
          public boolean apply(Conflict conflict) {
            return conflict.getConflictType().equals(ConflictType.FP_TIER_MAX_REACHED);
          }
        }).isPresent();
  }

  /**
   * The message row is hidden when the text is empty. The divider is hidden only when the text is
   * non-empty and is not the time-conflict text, so it shows for empty text and for the
   * time-conflict message.
   */
  public void configureStatusMessagesView(Context context, View statusMessageLL, View divider) {
    TextView message = (TextView) statusMessageLL.findViewById(R.id.fp_conflict_time_text);
    String text = getConflictText(context);
    int statusMessageVisible = View.VISIBLE;
    int dividerVisible = View.VISIBLE;

    if ("".equals(text)) {
      statusMessageVisible = View.GONE;
    }

    if (!"".equals(text) && !text.equals(context.getString(R.string.fp_experience_time_conflict_text))) {
      dividerVisible = View.GONE;
    }

    statusMessageLL.setVisibility(statusMessageVisible);
    divider.setVisibility(dividerVisible);
    message.setText(text);
  }

  /**
   * The status decides first; the window check applies only to statuses not listed below. For
   * example, AVAILABLE outside the window gives the time-conflict text, and AVAILABLE inside it
   * gives "".
   */
  public String getConflictText(Context context) {
    if (getExperienceStatus() == null) {
      return "";
    }

    switch (getExperienceStatus()) {
      case NO_AVAILABLE_DPA:
        return context.getString(R.string.fp_core_dpa_up_sell_prompt_no_dpa);
      case STANDBY:
        return context.getString(R.string.fp_experience_no_remaining_inventory);
      case CLOSED:
      case NOT_OPERATING:
        return context.getString(R.string.fp_experience_closed_for_refurbishment);
      case CLASSIC_DIST_ENDED:
        return context.getString(R.string.fp_experience_classic_dist_ended);
      case TEMPORARILY_UNAVAILABLE:
        return context.getString(R.string.fp_experience_temporarily_unavailable);
      default:
        return !isWithinTimeWindow() ? context.getString(R.string.fp_experience_time_conflict_text) : "";
    }
  }

  /**
   * Each slot is shown only if the list holds an entry at its index; a null list hides all three,
   * and with two times only the third view is hidden.
   */
  public void configureTimesView(View firstTimeV, View secondTimeV, View thirdTimeV) {
    String firstTimeString;
    String secondTimeString;
    String thirdTimeString;
    List<FastPassOfferTime> fastPassOfferTimes = getTimes();
    if (fastPassOfferTimes == null || fastPassOfferTimes.size() < 1) {
      firstTimeV.setVisibility(View.GONE);
    } else {
      firstTimeV.setVisibility(View.VISIBLE);
      firstTimeString = fastPassOfferTimes.get(0).getTime();
      splitOnTimeAndPeriod(firstTimeV, firstTimeString);
    }

    if (fastPassOfferTimes == null || fastPassOfferTimes.size() < 2) {
      secondTimeV.setVisibility(View.GONE);
    } else {
      secondTimeV.setVisibility(View.VISIBLE);
      secondTimeString = fastPassOfferTimes.get(1).getTime();
      splitOnTimeAndPeriod(secondTimeV, secondTimeString);
    }

    if (fastPassOfferTimes == null || fastPassOfferTimes.size() < 3) {
      thirdTimeV.setVisibility(View.GONE);
    } else {
      thirdTimeV.setVisibility(View.VISIBLE);
      thirdTimeString = fastPassOfferTimes.get(2).getTime();
      splitOnTimeAndPeriod(thirdTimeV, thirdTimeString);
    }

  }

  /**
   * Matches offers whose status is AVAILABLE; a null status does not match.
   */
  public static Predicate<FastPassOffer> getHasAvailableStatusPredicate() {
    return new Predicate<FastPassOffer>() {
      @Override
      public boolean apply(FastPassOffer fastPassOffer) {
        return ExperienceStatus.AVAILABLE.equals(fastPassOffer.getExperienceStatus());
      }
    };
  }

  /**
   * Splits at the first space, so "10:30 AM" gives "10:30" and "AM". With no space, the whole
   * string goes to the time view and the period view gets substring(0, 0), which is "".
   */
  private void splitOnTimeAndPeriod(View time, String timeString) {
    int spacePos = timeString.indexOf(" ");

    TextView timeTV = (TextView) time.findViewById(R.id.fp_experience_time_time);
    timeTV.setText(timeString.substring(0, spacePos == -1 ? timeString.length() : spacePos));

    TextView periodTV = (TextView) time.findViewById(R.id.fp_experience_time_period);
    periodTV.setText(timeString.substring(spacePos + 1, spacePos == -1 ? spacePos + 1 : timeString.length()));
    // The accessibility label uses the unsplit string.
    time.setContentDescription(time.getContext().getString(R.string.fp_accessibility_postfix_button, timeString));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(facilityId);
    dest.writeString(experienceName);
    dest.writeInt(experienceParkRes);
    dest.writeString(experienceLocation);
    dest.writeString(experienceUri);
    // Mirrors the -1 marker decoded by the parcel constructor.
    dest.writeInt(experienceStatus == null ? -1 : experienceStatus.ordinal());
    dest.writeString(facilityDbId);
    dest.writeString(locationDbId);
    // Writes must stay in the same order the parcel constructor reads them.
    dest.writeTypedList(times);
    dest.writeByte((byte) (multipleLocations ? 1 : 0));
    dest.writeByte((byte) (timeWithinTimeWindow ? 1 : 0));
    dest.writeByte((byte) (nearTimes ? 1 : 0));
    dest.writeString(facilityType);
    dest.writeString(height);
  }

  public static final Parcelable.Creator<FastPassOffer> CREATOR = new Parcelable.Creator<FastPassOffer>() {
    public FastPassOffer createFromParcel(Parcel parcel) {
      return new FastPassOffer(parcel);
    }

    public FastPassOffer[] newArray(int size) {
      return new FastPassOffer[size];
    }
  };

  @Override
  public int getViewType() {
    // Fixed adapter view type for a single offer, distinct from the 10026 used by
    // FastPassOfferByGroup.
    return 10027;
  }

  /**
   * Sets the Experience Status to NO_AVAILABLE_DPA when it is STANDBY, so the DPA up sell message can be
   * shown for it.
   */
  public void setNoAvailableDPAStatus() {
    // Leaves any status other than STANDBY, including null, unchanged.
    experienceStatus = experienceStatus == ExperienceStatus.STANDBY ? ExperienceStatus.NO_AVAILABLE_DPA : experienceStatus;
  }
}
