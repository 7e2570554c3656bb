package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.util.DistancesUtils;

import java.io.Serializable;

/**
 * An entry of the finder: a facility, character or building with its position, images and the
 * names and ids of the places it belongs to.
 */
public interface FinderItem extends Serializable {

    String getId();

    /**
     * The id schedules, facets and policies are stored under.
     */
    String getAlternativeId();

    Facility.FacilityDataType getType();

    String getName();

    String getDescription();

    FacilityType getFacilityType();

    String getSmallImageUrl();

    String getLargeImageUrl();

    double getLatitude();

    double getLongitude();

    String getAncestorThemePark();

    String getAncestorThemeParkId();

    String getAncestorWaterPark();

    String getAncestorWaterParkId();

    String getAncestorResort();

    String getAncestorResortId();

    String getAncestorResortArea();

    String getAncestorEntertainmentVenue();

    String getAncestorEntertainmentVenueId();

    String getAncestorFacilityName();

    String getAncestorFacilityId();

    String getAncestorLand();

    boolean hasFastPass();

    boolean isLoading();

    void setLoading(boolean loading);

    /**
     * The facility behind this item, or null for items that are not facilities.
     */
    default Facility getFacility() {
        return null;
    }

    /**
     * Straight-line distance in metres from the guest's last known position.
     */
    default double getLineDistance() {
        return DistancesUtils.DistanceOfTwoPoints(DistancesUtils.USER_LAT, DistancesUtils.USER_LNG,
                getLatitude(), getLongitude());
    }

    /**
     * The current standby wait in minutes, from the latest wait times, or 1000 (after any real
     * wait) when there is none.
     */
    default int getWaitTimeOrder() {
        return SchedulesAndWaitTimesWrapper.getWaitTimeOrder(getId());
    }

    /**
     * The facility's sub type, or null for items that are not facilities.
     */
    default String getSubType() {
        return getFacility() != null ? getFacility().getSubType() : null;
    }

    /**
     * The id of the resort area holding the item, or null for items that are not facilities.
     */
    default String getAncestorResortAreaId() {
        return getFacility() != null ? getFacility().getAncestorResortAreaId() : null;
    }

    /**
     * Address of the item's own disabled-state map icon; items without a remote icon have none.
     */
    default String getMapDisableIcon() {
        return null;
    }
}
