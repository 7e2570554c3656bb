/*
 * Supplies FacilityShowTimeDelegateAdapter instances for Dagger from a Time provider and a
 * FacilityUIManager provider; create() only wraps them, while get() resolves both through
 * provideInstance on every call.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityShowTimeDelegateAdapter_Factory implements Factory<FacilityShowTimeDelegateAdapter> {
  private final Provider<Time> timeProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  /**
   * Keeps the two providers unresolved until get() is called.
   */
  public FacilityShowTimeDelegateAdapter_Factory(Provider<Time> timeProvider, Provider<FacilityUIManager> facilityUIManagerProvider) {
    this.timeProvider = timeProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public FacilityShowTimeDelegateAdapter get() {
    return provideInstance(timeProvider, facilityUIManagerProvider);
  }

  public static FacilityShowTimeDelegateAdapter provideInstance(Provider<Time> timeProvider, Provider<FacilityUIManager> facilityUIManagerProvider) {
    // Time is resolved before the UI manager, matching the constructor's parameter order.
    return new FacilityShowTimeDelegateAdapter(timeProvider.get(), facilityUIManagerProvider.get());
  }

  /**
   * Builds a new factory per call around the same two provider references.
   */
  public static FacilityShowTimeDelegateAdapter_Factory create(Provider<Time> timeProvider, Provider<FacilityUIManager> facilityUIManagerProvider) {
    return new FacilityShowTimeDelegateAdapter_Factory(timeProvider, facilityUIManagerProvider);
  }

  /**
   * Bypasses the providers for a caller that already has both objects.
   */
  public static FacilityShowTimeDelegateAdapter newFacilityShowTimeDelegateAdapter(Time time, FacilityUIManager facilityUIManager) {
    return new FacilityShowTimeDelegateAdapter(time, facilityUIManager);
  }
}
