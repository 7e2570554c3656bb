/*
 * Holds the settings of the park hours screens: facet ids grouped by facet type, navigation
 * entries, park and facility sort orders, location filter items, an early admission switch and the
 * ordered list of tabs. A config is made only through Builder, whose setters can be chained in any
 * order; build runs the checks in the private constructor, and the built object offers getters
 * only.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facilityui.model.ParkHoursFacets;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.pelretia.facilityui.navigation.ParkHoursNavigationEntries;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class ParkHoursConfig {

  private ParkHoursFacetCategory parkHoursFacets;
  private ParkHoursNavigationEntries parkHoursNavigationEntries;
  private List<Integer> parksToFilter;
  private List<String> parksSortOrder;
  private List<String> facilitySortOrder;
  private List<LocationFilterItem> locationFilterItems;

  private boolean showEarlyAdmission;
  private List<ParkHourTabType> parkHoursTabs;

  public enum ParkHourTabType {
    TODAY_TAB, PARK_HOURS_TAB, BLOCKOUT_TAB
  }

  /**
   * Fails fast on an incomplete builder: withParkHoursFacets, withParksToFilter and
   * withParkSortOrder must have been called with non-null values or Preconditions throws
   * NullPointerException, and at least one of withTodayTab or withParkHoursTab must have been
   * called or it throws IllegalArgumentException. Navigation entries, facility sort order and
   * location filter items may stay null.
   */
  private ParkHoursConfig(Builder builder) {
    Preconditions.checkNotNull(builder.parkHoursFacets);
    Preconditions.checkNotNull(builder.parksToFilter);
    Preconditions.checkNotNull(builder.parksSortOrder);
    Preconditions.checkArgument(builder.parkHoursTabs != null && !builder.parkHoursTabs.isEmpty());
    // The lists are kept by reference, not copied; parkHoursTabs is the builder's own list, so
    // tabs added to the same builder after build also appear in configs it built earlier.
    this.parkHoursFacets = builder.parkHoursFacets;
    this.parkHoursNavigationEntries = builder.parkHoursNavigationEntries;
    this.parksToFilter = builder.parksToFilter;
    this.parksSortOrder = builder.parksSortOrder;
    this.facilitySortOrder = builder.facilitySortOrder;
    this.locationFilterItems = builder.locationFilterItems;
    this.showEarlyAdmission = builder.showEarlyAdmission;
    this.parkHoursTabs = builder.parkHoursTabs;
  }

  /**
   * Gives the facet ids of the given type in the order those facets were passed to
   * withParkHoursFacets, or an empty array when no facet has that type.
   */
  public String[] getParkHoursFacetsIds(ParkHoursFacets.ParkHoursFacetsTypes type) {
    return this.parkHoursFacets.getParkHoursFacetIds(type);
  }

  public ParkHoursNavigationEntries getParkHoursNavigationEntries() {
    return parkHoursNavigationEntries;
  }

  public List<String> getParksSortOrder() {
    return parksSortOrder;
  }

  public List<String> getFacilitySortOrder() {
    return facilitySortOrder;
  }

  public boolean showEarlyAdmission() {
    return showEarlyAdmission;
  }

  public List<ParkHourTabType> getParkHoursTabs() {
    return parkHoursTabs;
  }

  public List<LocationFilterItem> getLocationFilterItems() {
    return locationFilterItems;
  }

  /**
   * Builder class to build and create a {@link ParkHoursConfig}
   */
  static public class Builder {

    private ParkHoursFacetCategory parkHoursFacets;
    private ParkHoursNavigationEntries parkHoursNavigationEntries;
    private List<Integer> parksToFilter;
    private List<String> parksSortOrder;
    private List<String> facilitySortOrder;
    private List<LocationFilterItem> locationFilterItems;
    private boolean showEarlyAdmission;
    /**
     * Starts empty and only grows, so the tab order is the order of the withTodayTab and
     * withParkHoursTab calls, and calling one of them twice lists that tab twice.
     */
    private List<ParkHourTabType> parkHoursTabs = Lists.newArrayList();

    public Builder withParkHoursFacets(ParkHoursFacets... parkHoursFacets) {
      // Each call replaces the whole facet set instead of adding to it; calling it with no
      // arguments still gives a non-null category and passes the null check in build.
      this.parkHoursFacets = new ParkHoursFacetCategory(parkHoursFacets);
      return this;
    }

    public Builder withParkHoursNavigationEntries(ParkHoursNavigationEntries parkHoursNavigationEntries) {
      this.parkHoursNavigationEntries = parkHoursNavigationEntries;
      return this;
    }

    public Builder withParksToFilter(List<Integer> parksToFilter) {
      this.parksToFilter = parksToFilter;
      return this;
    }

    public Builder withParkSortOrder(List<String> parksSortOrder) {
      this.parksSortOrder = parksSortOrder;
      return this;
    }

    public Builder withFacilitySortOrder(List<String> facilitySortOrder) {
      this.facilitySortOrder = facilitySortOrder;
      return this;
    }

    public Builder withLocationFilterItems(List<LocationFilterItem> locationFilterItems) {
      this.locationFilterItems = locationFilterItems;
      return this;
    }

    public Builder showEarlyAdmission(boolean showEarlyAdmission) {
      this.showEarlyAdmission = showEarlyAdmission;
      return this;
    }

    public Builder withParkHoursTab() {
      this.parkHoursTabs.add(ParkHourTabType.PARK_HOURS_TAB);
      return this;
    }

    public Builder withTodayTab() {
      this.parkHoursTabs.add(ParkHourTabType.TODAY_TAB);
      return this;
    }

    public ParkHoursConfig build() {
      return new ParkHoursConfig(this);
    }
  }

  public static class ParkHoursFacetCategory {

    /**
     * Keeps every facet under its type, duplicates included, in insertion order within each type.
     */
    private ArrayListMultimap<ParkHoursFacets.ParkHoursFacetsTypes, ParkHoursFacets> parkHoursFacetsMap = ArrayListMultimap.create();

    public ParkHoursFacetCategory(ParkHoursFacets... parkHoursFacets) {
      for (ParkHoursFacets parkHoursFacet : parkHoursFacets) {
        this.parkHoursFacetsMap.put(parkHoursFacet.getType(), parkHoursFacet);
      }
    }

    /**
     * Example: facets A (type T, id a), B (type U, id b) and C (type T, id c) give [a, c] for T,
     * [b] for U and an empty array for any other type.
     */
    public String[] getParkHoursFacetIds(ParkHoursFacets.ParkHoursFacetsTypes type) {
      List<ParkHoursFacets> parkHoursFacet = getParkHoursFacetsByType(type);
      String[] ids;
      ids = new String[parkHoursFacet.size()];
      for (int i = 0; i < parkHoursFacet.size(); i++) {
        ids[i] = parkHoursFacet.get(i).getFacetId();
      }

      return ids;
    }

    private List<ParkHoursFacets> getParkHoursFacetsByType(ParkHoursFacets.ParkHoursFacetsTypes type) {
      // Guava's get returns an empty view, never null, for a type with no facets; both branches
      // return a new list, so the caller cannot change the map through it.
      Iterator<ParkHoursFacets> facetsIt = parkHoursFacetsMap.get(type).iterator();
      if (facetsIt.hasNext()) {
        return Lists.newArrayList(facetsIt);
      } else {
        return Lists.newArrayList();
      }

    }
  }
}
