/*
 * Presents one building as a finder entry by joining two sources. The BuildingLocation gives the
 * id, name and coordinates. The parent resort FinderItem supplies the description, images,
 * database type and every ancestor field. The building's own FacilityType is used only by
 * getFacilityType, and a mutable loading flag is the only state that changes after construction.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.model.BuildingLocation;
import com.evtetec.pelretia.facility.model.Facility;

public class BuildingFinderItem implements FinderItem {
  /**
   * Parent entry; its own name and id become this item's ancestor facility name and id.
   */
  private FinderItem resortFinderItem;

  private BuildingLocation buildingLocation;

  private FacilityType buildingFacilityType;

  private boolean isLoading;

  /**
   * All three arguments must be non-null for the getters that read them, since the constructor
   * does not check them.
   */
  public BuildingFinderItem(BuildingLocation buildingLocation, FinderItem resortFinderItem,
                            FacilityType buildingFacilityType) {
    this.buildingLocation = buildingLocation;
    this.resortFinderItem = resortFinderItem;
    this.buildingFacilityType = buildingFacilityType;
  }

  @Override
  public String getId() {
    return buildingLocation.getId();
  }

  /**
   * Typed like the parent resort entry rather than by buildingFacilityType, so the building shares
   * its parent's database type.
   */
  @Override
  public Facility.FacilityDataType getType() {
    return resortFinderItem.getFacilityType().getDatabaseType();
  }

  @Override
  public String getName() {
    return buildingLocation.getName();
  }

  @Override
  public String getDescription() {
    return resortFinderItem.getDescription();
  }

  @Override
  public FacilityType getFacilityType() {
    return buildingFacilityType;
  }

  @Override
  public String getSmallImageUrl() {
    return resortFinderItem.getSmallImageUrl();
  }

  @Override
  public String getLargeImageUrl() {
    return resortFinderItem.getLargeImageUrl();
  }

  @Override
  public double getLatitude() {
    return buildingLocation.getLatitude();
  }

  @Override
  public double getLongitude() {
    return buildingLocation.getLongitude();
  }

  @Override
  public String getAncestorThemePark() {
    return resortFinderItem.getAncestorThemePark();
  }

  @Override
  public String getAncestorResort() {
    return resortFinderItem.getAncestorResort();
  }

  @Override
  public String getAncestorResortArea() {
    return resortFinderItem.getAncestorResortArea();
  }

  @Override
  public String getAncestorEntertainmentVenue() {
    return resortFinderItem.getAncestorEntertainmentVenue();
  }

  @Override
  public String getAncestorThemeParkId() {
    return resortFinderItem.getAncestorThemeParkId();
  }

  @Override
  public String getAncestorWaterParkId() {
    return resortFinderItem.getAncestorWaterParkId();
  }

  @Override
  public String getAncestorWaterPark() {
    return resortFinderItem.getAncestorWaterPark();
  }

  @Override
  public String getAncestorResortId() {
    return resortFinderItem.getAncestorResortId();
  }

  @Override
  public String getAncestorEntertainmentVenueId() {
    return resortFinderItem.getAncestorEntertainmentVenueId();
  }

  /**
   * The parent resort entry is the ancestor facility, so its name and id come from its getName and
   * getId, not from its own ancestor getters.
   */
  @Override
  public String getAncestorFacilityName() {
    return resortFinderItem.getName();
  }

  @Override
  public String getAncestorFacilityId() {
    return resortFinderItem.getId();
  }

  @Override
  public String getAncestorLand() {
    return resortFinderItem.getAncestorLand();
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
   * No separate alternative id exists, so this equals the building location id.
   */
  @Override
  public String getAlternativeId() {
    return getId();
  }

  @Override
  public boolean hasFastPass() {
    return false;
  }
}
