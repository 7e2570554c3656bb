package com.evtetec.pelretia.facilityui.fragments;

import com.evtetec.pelretia.facilityui.manager.ParkHoursConfig;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Defines the view params and displayed contents for facilities.
 */
public interface FacilityConfig {
  boolean isDisplayPois();

  String getDestination();

  Map<String, Integer> getSpecialFacilityIcons();

  ParkHoursConfig getParkHoursConfig();

  ArrayList<String> getSpecialSortFacilityIds();

  WayfindingFacilityConfig getWayfindingFacilityConfig();

  /**
   * Facility types in this set are the ones whose wait times apply.
   */
  Set<FacilityType> getFacilityTypesWithWaitTime();

  /**
   * Every facility type of the finder, main categories first.
   */
  List<FacilityType> getAllFacilityTypes();

  /**
   * When true, any position counts as inside the park.
   */
  boolean isInParkTestModeEnabled();

  /**
   * The locations the finder filter offers: those of the park hours configuration.
   */
  default List<LocationFilterItem> getLocationFilterItemList() {
    return getParkHoursConfig().getLocationFilterItems();
  }
}
