/*
 * Holds two wayfinding settings: whether entry points are shown, and the provider of navigation
 * entries. The constructor is private, so instances come only from Builder.build(), which passes
 * the builder itself so its two fields are copied as they stand at that moment.
 */
package com.evtetec.pelretia.facilityui.fragments;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;

public class WayfindingFacilityConfig {

  private final boolean showWayfindingEntryPoints;
  private final WayfindingNavigationEntries navigationEntries;

  private WayfindingFacilityConfig(Builder builder) {
    this.showWayfindingEntryPoints = builder.showWayfindingEntryPoints;
    this.navigationEntries = builder.navigationEntries;
  }

  public boolean isShowWayfindingEntryPoints() {
    return showWayfindingEntryPoints;
  }

  public WayfindingNavigationEntries getNavigationEntries() {
    return navigationEntries;
  }

  public interface WayfindingNavigationEntries {

    /**
     * Returns the navigation entry for facility directions, given the selected park id and a
     * Context for resources.
     */
    NavigationEntry getFacilityDirectionsNavigationEntry(String selectedParkId, Context context);

  }

  public static class Builder {

    private boolean showWayfindingEntryPoints;
    private WayfindingNavigationEntries navigationEntries;

    public WayfindingFacilityConfig build() {
      return new WayfindingFacilityConfig(this);
    }

  }


}
