/*
 * Wraps a required Facility as a FinderItem, so nearly every getter forwards straight to that
 * facility. Only the category passed in and the loading flag are held here. Equality and hashing
 * use the facility and the category together, so one facility listed under two categories gives
 * two distinct items. The loading flag is mutable and left out of both, so toggling it does not
 * change how the item behaves as a map or set key.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.model.Facility;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Finder entry for a facility of the database: everything is read from the facility, and its
 * category is the given facility type.
 */
public class FacilityFinderItem implements FinderItem {

    /**
     * Fixed, so a serialized item keeps matching this class when its fields change.
     */
    private static final long serialVersionUID = 4563093391749180547L;

    /**
     * Never null after construction, so no getter below needs a null check.
     */
    private final Facility facility;

    /**
     * Not checked and may be null; equals, hashCode and toString all accept a null category.
     */
    private final FacilityType facilityType;

    /**
     * UI state only: changed through setLoading and ignored by equals and hashCode.
     */
    private boolean isLoading;

    public FacilityFinderItem(Facility facility, FacilityType facilityType) {
        // A null facility throws NullPointerException here, at construction, rather than later at
        // the first getter call.
        this.facility = Preconditions.checkNotNull(facility);
        this.facilityType = facilityType;
    }

    @Override
    public Facility getFacility() {
        return facility;
    }

    @Override
    public String getId() {
        return facility.getId();
    }

    /**
     * The facility's alternate id, or its id when it has none.
     */
    @Override
    public String getAlternativeId() {
        // Both a null and an empty alternate id fall back to getId(), so callers always get the
        // facility's own id in that case.
        return Strings.isNullOrEmpty(facility.getAltId()) ? facility.getId() : facility.getAltId();
    }

    @Override
    public Facility.FacilityDataType getType() {
        return facility.getType();
    }

    @Override
    public String getName() {
        return facility.getName();
    }

    @Override
    public String getDescription() {
        return facility.getDescription();
    }

    @Override
    public FacilityType getFacilityType() {
        return facilityType;
    }

    @Override
    public String getSmallImageUrl() {
        return facility.getListImageUrl();
    }

    @Override
    public String getLargeImageUrl() {
        return facility.getDetailImageUrl();
    }

    @Override
    public double getLatitude() {
        return facility.getLatitude();
    }

    @Override
    public double getLongitude() {
        return facility.getLongitude();
    }

    @Override
    public String getAncestorThemePark() {
        return facility.getAncestorThemePark();
    }

    @Override
    public String getAncestorThemeParkId() {
        return facility.getAncestorThemeParkId();
    }

    @Override
    public String getAncestorWaterPark() {
        return facility.getAncestorWaterPark();
    }

    @Override
    public String getAncestorWaterParkId() {
        return facility.getAncestorWaterParkId();
    }

    @Override
    public String getAncestorResort() {
        return facility.getAncestorResort();
    }

    @Override
    public String getAncestorResortId() {
        return facility.getAncestorResortId();
    }

    @Override
    public String getAncestorResortArea() {
        return facility.getAncestorResortArea();
    }

    @Override
    public String getAncestorEntertainmentVenue() {
        return facility.getAncestorEntertainmentVenue();
    }

    @Override
    public String getAncestorEntertainmentVenueId() {
        return facility.getAncestorEntertainmentVenueId();
    }

    @Override
    public String getAncestorFacilityName() {
        return facility.getAncestorFacilityName();
    }

    @Override
    public String getAncestorFacilityId() {
        return facility.getAncestorFacility();
    }

    @Override
    public String getAncestorLand() {
        return facility.getAncestorLand();
    }

    @Override
    public boolean hasFastPass() {
        return facility.hasFastPass();
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * The getters from here down are not part of FinderItem, so callers need a FacilityFinderItem
     * reference to use them.
     */
    public String getPhoneNumber() {
        return facility.getPhone();
    }

    public String getSponsor() {
        return facility.getSponsorName();
    }

    public String getUrl() {
        return facility.getUrl();
    }

    public String getDuration() {
        return facility.getDuration();
    }

    public String getStartDate() {
        return facility.getStartDate();
    }

    public String getEndDate() {
        return facility.getEndDate();
    }

    /**
     * Items are equal when they show the same facility (by id) as the same type.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof keeps a subclass instance from ever
        // equalling an instance of this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FacilityFinderItem that = (FacilityFinderItem) o;
        // Objects.equal treats two null categories as equal, so items with the same facility and
        // no category match.
        return Objects.equal(facility, that.facility) && Objects.equal(facilityType, that.facilityType);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal items always hash alike.
        return Objects.hashCode(facility, facilityType);
    }

    @Override
    public String toString() {
        // Prints only the facility id, not the whole facility, keeping log lines short.
        return "FacilityFinderItem{" + facility.getId() + ", " + facilityType + '}';
    }
}
