/*
 * Serializable dining facility model that the facility finder lists as a FinderItem. Most
 * accessors return stored fields, but some finder properties are fixed: the entertainment venue
 * id, water park and facility name are empty strings, hasFastPass is false, and the alternative id
 * and both image urls reuse the id and detail image url. getDineTimesForDay picks a day's dining
 * times from a map keyed by day, falling back when a day has none. The loading flag is transient,
 * so it reads false after deserialization.
 */
package com.evtetec.pelretia.dine.ui.model;

import com.evtetec.pelretia.dine.ui.commons.model.DineFacilityFacet;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.util.CollectionsUtils;
import com.evtetec.pelretia.dine.ui.util.DiningTimesHelper;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiningFacility implements FinderItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String description;

    private String detailImageUrl;

    private FacilityType facilityType;

    private Set<GregorianCalendar> blockedDates;

    private List<DineFacilityFacet> facets;

    /**
     * Keyed by day number; getDineTimesForDay falls back to Calendar.DAY_OF_WEEK values as keys,
     * where Sunday is 1 and Saturday 7.
     */
    private Map<Integer, Set<DineTime>> mDineTimeMap;

    private String ancestorLand;

    private String ancestorResortArea;

    private String ancestorThemePark;

    private String ancestorResort;

    private String ancestorResortId;

    /**
     * Returned by getAncestorFacilityId.
     */
    private String ancestorDestinationId;

    private String ancestorEntertainmentVenue;

    private String ancestorThemeParkId;

    private String ancestorWaterParkId;

    private Facility.FacilityDataType type;

    private double latitude;

    private double longitude;

    /**
     * Set while the finder loads this facility's wait times; not kept when serialized.
     */
    private transient boolean loading;

    public List<DineFacilityFacet> getDineFacets() {
        return facets;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public Set<GregorianCalendar> getBlockedDates() {
        return blockedDates;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getAncestorLand() {
        return ancestorLand;
    }

    @Override
    public String getAncestorResortArea() {
        return ancestorResortArea;
    }

    @Override
    public String getAncestorThemePark() {
        return ancestorThemePark;
    }

    @Override
    public String getAncestorResortId() {
        return ancestorResortId;
    }

    @Override
    public String getAncestorThemeParkId() {
        return ancestorThemeParkId;
    }

    @Override
    public String getAncestorWaterParkId() {
        return ancestorWaterParkId;
    }

    @Override
    public Facility.FacilityDataType getType() {
        return type;
    }

    @Override
    public FacilityType getFacilityType() {
        return facilityType;
    }

    @Override
    public String getSmallImageUrl() {
        return detailImageUrl;
    }

    @Override
    public String getLargeImageUrl() {
        return detailImageUrl;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getAncestorResort() {
        return ancestorResort;
    }

    @Override
    public String getAncestorEntertainmentVenue() {
        return ancestorEntertainmentVenue;
    }

    /**
     * Falls back in three steps: with no map, DiningTimesHelper's full list; with nothing for the
     * given day, today's day of week; with nothing for today either, the first set the map's
     * values iterate. For a map holding only key 2, asked for day 5 on a Wednesday (4), both
     * lookups are empty and the set for 2 is returned. The result is a new list, so callers can
     * change it without touching the map.
     */
    public List<DineTime> getDineTimesForDay(int day) {

        if (CollectionsUtils.isNullOrEmpty(mDineTimeMap)) {

            return DiningTimesHelper.getAllDineTimes();

        } else {
            Set<DineTime> dineTimes = mDineTimeMap.get(day);

            if (CollectionsUtils.isNullOrEmpty(dineTimes)) {
                // Overwrites the parameter with today's day of week from the device's default
                // calendar.
                day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

                dineTimes = mDineTimeMap.get(day);
            }

            if (CollectionsUtils.isNullOrEmpty(dineTimes)) {
                // The map is known to be non-empty here, so index 0 exists, though that set may
                // itself be empty and yield an empty list.
                List<Set<DineTime>> allDineTimes = Lists.newArrayList(mDineTimeMap.values());

                dineTimes = allDineTimes.get(0);
            }

            return Lists.newArrayList(dineTimes);

        }
    }

    @Override
    public String getAncestorEntertainmentVenueId() {
        return "";
    }

    @Override
    public String getAncestorFacilityId() {
        return ancestorDestinationId;
    }

    @Override
    public boolean hasFastPass() {
        return false;
    }

    @Override
    public String getAncestorWaterPark() {
        return "";
    }

    /**
     * A dining facility has one id, which also serves as its alternative id.
     */
    @Override
    public String getAlternativeId() {
        return id;
    }

    @Override
    public String getAncestorFacilityName() {
        return "";
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
