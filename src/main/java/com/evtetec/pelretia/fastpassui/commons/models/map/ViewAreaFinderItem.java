/*
 * Adapts one ViewArea of a Facility to the FinderItem interface. Identity, names, images, type and
 * ancestor data come from the facility. The description and coordinates come from the view area.
 * viewAreaToFinderItemFunction makes one item per view area, all sharing the same facility and
 * type.
 */
package com.evtetec.pelretia.fastpassui.commons.models.map;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.google.common.base.Function;

public class ViewAreaFinderItem implements FinderItem {

	private static final long serialVersionUID = 4845917894199714466L;

	/**
	 * Every item built by one viewAreaToFinderItemFunction call holds the same facility, so the
	 * view areas of a facility all report the same id and name.
	 */
	private Facility facility;
	private final FacilityType facilityType;
	private final ViewArea viewArea;
	/**
	 * The only field with a setter. It starts false and is changed through setLoading.
	 */
	private boolean isLoading;

	public ViewAreaFinderItem(ViewArea viewArea, Facility facility, FacilityType facilityType) {
		this.facility = facility;
		this.facilityType = facilityType;
		this.viewArea = viewArea;
	}

	/**
	 * Taken from the facility, not from the view area, so this id is not unique across a
	 * facility's view areas.
	 */
	@Override
	public String getId() {
		return facility.getId();
	}

	@Override
	public String getName() {
		return facility.getName();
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
	public Facility.FacilityDataType getType() {
		return facility.getType();
	}

	/**
	 * The description is the view area's name, which is what tells items of the same facility
	 * apart.
	 */
	@Override
	public String getDescription() {
		return viewArea.getName();
	}

	@Override
	public String getAncestorThemePark() {
		return facility.getAncestorThemePark();
	}

	@Override
	public String getAncestorWaterPark() {
		return facility.getAncestorWaterPark();
	}

	@Override
	public String getAncestorResort() {
		return facility.getAncestorResort();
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
	public String getAncestorThemeParkId() {
		return facility.getAncestorThemeParkId();
	}

	@Override
	public String getAncestorWaterParkId() {
		return facility.getAncestorWaterParkId();
	}

	@Override
	public String getAncestorResortId() {
		return facility.getAncestorResortId();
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
	public boolean hasFastPass() {
		return facility.hasFastPass();
	}

	/**
	 * The position comes from the view area rather than the facility, so each item is placed at
	 * its own point on a map.
	 */
	@Override
	public double getLatitude() {
		return viewArea.getLatitude();
	}

	@Override
	public double getLongitude() {
		return viewArea.getLongitude();
	}

	@Override
	public String getAncestorLand() {
		return facility.getAncestorLand();
	}

	/**
	 * Delegates to getId, so the alternative id always equals the facility id.
	 */
	@Override
	public String getAlternativeId() {
		return this.getId();
	}

	/**
	 * The returned Function captures the facility and type, and a new item is created on every
	 * apply call.
	 */
	public static Function<ViewArea, FinderItem> viewAreaToFinderItemFunction(final Facility facility,
			final FacilityType facilityType) {
		return new Function<ViewArea, FinderItem>() {
			@Override
			public FinderItem apply(ViewArea from) {
				return new ViewAreaFinderItem(from, facility, facilityType);
			}
		};
	}

	/**
	 * Reports the flag set through setLoading, which is false until it is first set.
	 */
	@Override
	public boolean isLoading() {
		return isLoading;
	}

	@Override
	public void setLoading(boolean loading) {
		isLoading = loading;
	}
}
