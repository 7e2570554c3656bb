/*
 * Builds an AttractionDetailConfig for Dagger from three dependencies: the FacilityConfig, a
 * FacilityDetailsProvider and the schedules-and-wait-times wrapper. The constructor and create()
 * only keep the three providers. provideInstance resolves them in constructor order and builds the
 * config, and get() routes through it so every request follows one construction path.
 * newAttractionDetailConfig builds a config from objects the caller already holds.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttractionDetailConfig_Factory implements Factory<AttractionDetailConfig> {
  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * The doubled "Provider" in the name comes from wrapping a type that is itself called
   * FacilityDetailsProvider; this field is the Dagger Provider that yields that object.
   */
  private final Provider<FacilityDetailsProvider> facilityDetailsProviderProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  public AttractionDetailConfig_Factory(
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<FacilityDetailsProvider> facilityDetailsProviderProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    this.facilityConfigProvider = facilityConfigProvider;
    this.facilityDetailsProviderProvider = facilityDetailsProviderProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
  }

  @Override
  public AttractionDetailConfig get() {
    // Each call resolves all three providers again, so each request yields a separately
    // constructed config.
    return provideInstance(
        facilityConfigProvider, facilityDetailsProviderProvider, schedulesAndWaitTimesWrapperProvider);
  }

  public static AttractionDetailConfig provideInstance(
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<FacilityDetailsProvider> facilityDetailsProviderProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // Resolution order is config, details provider, then wrapper, matching the
    // AttractionDetailConfig constructor's positional parameters.
    return new AttractionDetailConfig(
        facilityConfigProvider.get(),
        facilityDetailsProviderProvider.get(),
        schedulesAndWaitTimesWrapperProvider.get());
  }

  public static AttractionDetailConfig_Factory create(
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<FacilityDetailsProvider> facilityDetailsProviderProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // A fresh factory each time; no factory instance is cached.
    return new AttractionDetailConfig_Factory(
        facilityConfigProvider, facilityDetailsProviderProvider, schedulesAndWaitTimesWrapperProvider);
  }

  public static AttractionDetailConfig newAttractionDetailConfig(
          FacilityConfig facilityConfig, FacilityDetailsProvider facilityDetailsProvider,
          SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
    // Uses the caller's objects as given, with no provider lookup.
    return new AttractionDetailConfig(
            facilityConfig, facilityDetailsProvider, schedulesAndWaitTimesWrapper);
  }
}
