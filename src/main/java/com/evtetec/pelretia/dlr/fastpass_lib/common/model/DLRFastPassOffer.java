/*
 * FastPass offer variant that keeps its offer times as a typed list of the DLR time subtype, next
 * to the base class's generic list. Offers are built from service ExperienceOfferSets through the
 * transform function, which converts and sorts the times, checks them against an arrival window
 * and looks up the facility, using a placeholder offer when the facility is unknown. The parcel
 * holds the base data followed by the typed list, and both creators read that same layout.
 * Conflict text and icon are chosen from the experience status.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DLRFastPassOffer extends FastPassOffer {
	/**
	 * Holds the same time objects that were passed to the base class as its generic list.
	 */
	private List<DLRFastPassOfferTime> dlrTimes;

	/**
	 * Typed as a creator of the base offer type for callers that expect one; it reads exactly the
	 * same layout as CREATOR.
	 */
	static final Parcelable.Creator<FastPassOffer> LEGACY_CREATOR =
		new Parcelable.Creator<FastPassOffer>() {
			public DLRFastPassOffer createFromParcel(Parcel in) {
				DLRFastPassOffer result = new DLRFastPassOffer(in);
				result.dlrTimes = new ArrayList<>();
				// super(in) has already read the base part, so the typed list that writeToParcel
				// appends comes next.
				in.readTypedList(result.dlrTimes, DLRFastPassOfferTime.CREATOR);
				return result;
			}

			public DLRFastPassOffer[] newArray(int size) {
				return new DLRFastPassOffer[size];
			}
		};

	public static final Parcelable.Creator<DLRFastPassOffer> CREATOR =
		new Parcelable.Creator<DLRFastPassOffer>() {
			public DLRFastPassOffer createFromParcel(Parcel in) {
				DLRFastPassOffer result = new DLRFastPassOffer(in);
				result.dlrTimes = new ArrayList<>();
				in.readTypedList(result.dlrTimes, DLRFastPassOfferTime.CREATOR);
				return result;
			}

			public DLRFastPassOffer[] newArray(int size) {
				return new DLRFastPassOffer[size];
			}
		};

	private DLRFastPassOffer(Parcel in) {
		super(in);
	}

	private DLRFastPassOffer(String entity, String title, int subtitleId, String subtitle, String imageUrl,
							 ExperienceStatus experienceStatus, List<DLRFastPassOfferTime> dlrTimes,
							 String facilityId, String locationId, boolean isWithinTimeWindow, String type,
							 String attractionPermitHeight) {
		// getCompatibleList copies the times into a List of the base type, because a List of the
		// subtype cannot be passed where a List of FastPassOfferTime is expected; it must be
		// static because it runs before super completes.
		super(entity, title, subtitleId, subtitle, imageUrl, experienceStatus, getCompatibleList(dlrTimes), facilityId,
			  locationId, isWithinTimeWindow, type);
		super.setHeight(attractionPermitHeight);
		this.dlrTimes = dlrTimes;
	}

	@Override
	public String getConflictText(Context context) {
		// CLOSED and NOT_OPERATING share the refurbishment text; other statuses get the
		// time-conflict text only when the offer is outside the window and otherwise fall through
		// to an empty string.
		switch (getExperienceStatus()) {
			case CLOSED:
				return context.getString(R.string.fp_experience_closed_for_refurbishment);
			case STANDBY:
				return context.getString(R.string.fp_experience_no_remaining_inventory);
			case TEMPORARILY_UNAVAILABLE:
				return context.getString(R.string.fp_experience_temporarily_unavailable);
			case NOT_OPERATING:
				return context.getString(R.string.fp_experience_closed_for_refurbishment);
			case CLASSIC_DIST_ENDED:
				return context.getString(R.string.fp_experience_classic_dist_ended);
			case CLASSIC_AVAILABLE:
				return context.getString(R.string.dlr_fp_experience_kiosk_only);
			case NO_AVAILABLE_DPA:
				return context.getString(R.string.fp_core_dpa_up_sell_prompt_no_dpa);
			default:
				if (!isWithinTimeWindow()) {
					return context.getString(R.string.fp_experience_time_conflict_text);
				}
		}
		return "";
	}

	@Override
	protected Creator<FastPassOfferTime> getFastPassOfferTimeCreator() {
		// Supplies the DLR time subtype's legacy creator when the base class asks for its time
		// creator.
		return DLRFastPassOfferTime.LEGACY_CREATOR;
	}

	private static List<FastPassOfferTime> getCompatibleList(List<DLRFastPassOfferTime> dlrList) {
		List<FastPassOfferTime> compatibleList = Lists.newArrayList();
		for (FastPassOfferTime time : dlrList) {
			compatibleList.add(time);
		}
		return compatibleList;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Appended after the base data, which is the order both creators read in.
		dest.writeTypedList(dlrTimes);
	}

	public static Function<ExperienceOfferSets, FastPassOffer> getExperienceOfferSetsToFastPassOfferTransform(
		final Map<String, Facility> facilitiesMap, final Map<String, ViewArea> viewAreasMap,
		final Map<String, ParkEntry> parksMap, final Date startDate, final Date endDate, final Time time,
		final FacilityDAO facilityDAO) {

		return new Function<ExperienceOfferSets, FastPassOffer>() {
			@Override
			public FastPassOffer apply(ExperienceOfferSets input) {
				String facilityId = input.getExperience().getFacilityDbId();
				String locationId = input.getExperience().getLocationDbId();

				// Each service offer time is converted to the DLR subtype and sorted with the base
				// date comparator; an empty input gives an empty list and leaves
				// isWithinTimeWindow false.
				List<DLRFastPassOfferTime> dlrTimes = FluentIterable.from(input.getOfferTimes()).transform(
					DLRFastPassOfferTime.transformOfferTimeToDLRFastPassOfferTimeFunction(time)).toSortedList(
					FastPassOffer.getDateComparator());
				boolean isWithinTimeWindow = isDLROfferIntoWindowsArrivalTime(dlrTimes, startDate, endDate);

				// Looked up before the facility check so that both the found and the not-found
				// offers carry it.
				String attractionPermitHeight = getAttractionPermitHeight(facilityId, facilityDAO);

				if (facilitiesMap.containsKey(facilityId)) {
					Facility facility = facilitiesMap.get(facilityId);
					String type = facility.getType().getType();
					String title = facility.getName();
					String locationName = FastPassStringUtils.getLocationNameByExperience(facilitiesMap,
																						  viewAreasMap,
																						  input.getExperience());
					String parkId = facility.getAncestorThemeParkId();
					ParkEntry parkEntry = parksMap.get(parkId);
					// -1 stands for no park name resource when the facility's park is not in
					// parksMap.
					int subtitleId = parkEntry != null ? parkEntry.getNameResourceId() : -1;

					return new DLRFastPassOffer(input.getExperience().getFacilityId(), title, subtitleId, locationName,
												facility.getListImageUrl(), input.getExperience().getExperienceStatus(),
												dlrTimes, facilityId, locationId, isWithinTimeWindow, type,
												attractionPermitHeight);
				}
				// The placeholder offer still keeps the real facility and location ids, the
				// experience status and the times.
				DLog.i("Facility ID " + facilityId + " Not Found in DB");
				return new DLRFastPassOffer("FACILITY ID NOT FOUND", "FACILITY ID NOT FOUND",
											R.string.fp_facility_not_found, "FACILITY ID NOT FOUND",
											"FACILITY ID NOT FOUND", input.getExperience().getExperienceStatus(),
											dlrTimes, facilityId, locationId, isWithinTimeWindow,
											"FACILITY ID NOT FOUND", attractionPermitHeight);
			}
		};
	}

	/**
	 * True when any offer time starts inside the window, both ends included; for example, with a
	 * window from 10:00 to 11:00, a time starting at exactly 11:00 matches.
	 */
	private static boolean isDLROfferIntoWindowsArrivalTime(List<DLRFastPassOfferTime> list, final Date startDate,
															final Date endDate) {
		return FluentIterable.from(list).firstMatch(new Predicate<DLRFastPassOfferTime>() {
			@Override
			public boolean apply(DLRFastPassOfferTime offerTime) {
				long timeMillis = offerTime.getStartDateTime().getTime();
				return startDate.getTime() <= timeMillis && timeMillis <= endDate.getTime();
			}
		}).isPresent();
	}

	/**
	 * Only CLASSIC_AVAILABLE gets the info icon; every other status gets the yellow warning icon.
	 */
	public int getConflictIcon() {
		switch (getExperienceStatus()) {
			case CLASSIC_AVAILABLE:
				return R.drawable.icon_info;
			default:
				return R.drawable.fp_warning_yellow;
		}
	}

	public List<DLRFastPassOfferTime> getDLRTimes() {
		return dlrTimes;
	}
}
