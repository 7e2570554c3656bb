/*
 * Builds FacilityNavigationManagerImpl objects for Dagger from providers of the Android Context,
 * Time, ACPUtils, FacilityDAO and FacilityUIManager. Each get() requests all five values again and
 * passes them to the constructor in that order, so each call returns a new manager. The static
 * helpers offer the same construction from providers or from ready values.
 */
package com.evtetec.pelretia.facilityui.manager;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityNavigationManagerImpl_Factory implements Factory<FacilityNavigationManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  /**
   * The UI manager is requested at the same moment as the other values, so it must be obtainable
   * before this navigation manager can be built.
   */
  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  public FacilityNavigationManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityUIManager> facilityUIManagerProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public FacilityNavigationManagerImpl get() {
    // Delegates to the static builder so both construction paths pass arguments in the same order.
    return provideInstance(contextProvider, timeProvider, acpUtilsProvider, facilityDAOProvider, facilityUIManagerProvider);
  }

  public static FacilityNavigationManagerImpl provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityUIManager> facilityUIManagerProvider) {
    // The argument order must match the constructor of FacilityNavigationManagerImpl: context,
    // time, acpUtils, facilityDAO, facilityUIManager.
    return new FacilityNavigationManagerImpl(contextProvider.get(), timeProvider.get(), acpUtilsProvider.get(), facilityDAOProvider.get(), facilityUIManagerProvider.get());
  }

  public static FacilityNavigationManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityUIManager> facilityUIManagerProvider) {
    // Only stores the providers. No value is requested here.
    return new FacilityNavigationManagerImpl_Factory(contextProvider, timeProvider, acpUtilsProvider, facilityDAOProvider, facilityUIManagerProvider);
  }

  /**
   * Builds a manager from values the caller already holds, with no provider lookup.
   */
  public static FacilityNavigationManagerImpl newFacilityNavigationManagerImpl(Context context,
      Time time, ACPUtils acpUtils, FacilityDAO facilityDAO, FacilityUIManager facilityUIManager) {
    return new FacilityNavigationManagerImpl(context, time, acpUtils, facilityDAO, facilityUIManager);
  }
}
