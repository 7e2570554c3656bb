/*
 * Dagger factory that builds ParadeRouteViewModel from a FacilityNavigationManager and an
 * ACPUtils, each taken from its own provider. get() goes through provideInstance; create and
 * newParadeRouteViewModel give provider-based and instance-based entry points.
 */
package com.evtetec.pelretia.facilityui.viewmodels;

import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManager;
import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParadeRouteViewModel_Factory implements Factory<ParadeRouteViewModel> {
  private final Provider<FacilityNavigationManager> facilityNavigationManagerProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  public ParadeRouteViewModel_Factory(
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.facilityNavigationManagerProvider = facilityNavigationManagerProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public ParadeRouteViewModel get() {
    // A new view model is built on every call, and both providers are asked again each time.
    return provideInstance(facilityNavigationManagerProvider, acpUtilsProvider);
  }

  public static ParadeRouteViewModel provideInstance(
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // Argument order matches the constructor: navigation manager first, then ACPUtils.
    return new ParadeRouteViewModel(
        facilityNavigationManagerProvider.get(), acpUtilsProvider.get());
  }

  public static ParadeRouteViewModel_Factory create(
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new ParadeRouteViewModel_Factory(facilityNavigationManagerProvider, acpUtilsProvider);
  }

  /**
   * Bypasses providers for callers that already hold both dependencies.
   */
  public static ParadeRouteViewModel newParadeRouteViewModel(
      FacilityNavigationManager facilityNavigationManager, ACPUtils acpUtils) {
    return new ParadeRouteViewModel(facilityNavigationManager, acpUtils);
  }
}
