/*
 * Builds an EntertainmentDetailConfig for Dagger from four dependencies: FacilityConfig,
 * FacilityDetailsProvider, the schedules-and-wait-times wrapper and FacilityUIManager. It takes
 * the same inputs as the attraction config factory plus the UI manager. The constructor or
 * create() keeps the four providers, provideInstance resolves them in constructor order and builds
 * the config, and get() delegates to it. newEntertainmentDetailConfig accepts already-resolved
 * objects.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntertainmentDetailConfig_Factory implements Factory<EntertainmentDetailConfig> {
  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * Unlike the other provider fields, this one and the wrapper field lack the Provider suffix, yet
   * both hold Provider handles rather than the objects; call get() on them to obtain the values.
   */
  private final Provider<FacilityDetailsProvider> facilityDetailsProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapper;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  public EntertainmentDetailConfig_Factory(
          Provider<FacilityConfig> facilityConfigProvider,
          Provider<FacilityDetailsProvider> facilityDetailsProvider,
          Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapper,
          Provider<FacilityUIManager> facilityUIManagerProvider) {
    this.facilityConfigProvider = facilityConfigProvider;
    this.facilityDetailsProvider = facilityDetailsProvider;
    this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public EntertainmentDetailConfig get() {
    // Resolves all four providers again on every call.
    return provideInstance(facilityConfigProvider, facilityDetailsProvider, schedulesAndWaitTimesWrapper, facilityUIManagerProvider);
  }

  public static EntertainmentDetailConfig provideInstance(
          Provider<FacilityConfig> facilityConfigProvider,
          Provider<FacilityDetailsProvider> facilityDetailsProvider,
          Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapper,
          Provider<FacilityUIManager> facilityUIManagerProvider) {
    // Arguments are resolved left to right, config first and UI manager last; the order mirrors
    // the EntertainmentDetailConfig constructor's parameter list.
    return new EntertainmentDetailConfig(
        facilityConfigProvider.get(),
        facilityDetailsProvider.get(),
        schedulesAndWaitTimesWrapper.get(),
        facilityUIManagerProvider.get());
  }

  public static EntertainmentDetailConfig_Factory create(
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<FacilityDetailsProvider> facilityDetailsProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapper,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    // Builds a new factory per call, holding the same four provider references that were passed
    // in.
    return new EntertainmentDetailConfig_Factory(
        facilityConfigProvider,
        facilityDetailsProvider,
        schedulesAndWaitTimesWrapper,
        facilityUIManagerProvider);
  }

  public static EntertainmentDetailConfig newEntertainmentDetailConfig(
          FacilityConfig facilityConfig,
          FacilityDetailsProvider facilityDetailsProvider,
          SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
          FacilityUIManager facilityUIManager) {
    // Skips providers entirely and uses the caller's four objects.
    return new EntertainmentDetailConfig(
            facilityConfig,
            facilityDetailsProvider,
            schedulesAndWaitTimesWrapper,
            facilityUIManager);
  }

}
