/*
 * Builds ParkHoursManagerImpl instances for a Dagger graph from eight providers, one per
 * constructor argument. create wraps the providers in a factory, and get hands them to
 * provideInstance. provideInstance calls get() on each provider in constructor order and passes
 * the results to a new manager. Nothing is cached here, so each get() call constructs a fresh
 * ParkHoursManagerImpl, although the providers themselves may hand back shared objects.
 */
package com.evtetec.pelretia.facilityui.manager;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.business.ParkCalendarApiClient;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class ParkHoursManagerImpl_Factory implements Factory<ParkHoursManagerImpl> {
  /**
   * Providers are held rather than values, so each dependency is resolved when a manager is built,
   * not when this factory is constructed.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<ScheduleDAO> scheduleDAOProvider;

  private final Provider<Time> timeProvider;

  /**
   * The park-hours list comes from its own provider, so each built manager receives whatever list
   * that provider returns at build time.
   */
  private final Provider<List<ParkHourEntry>> themeParksProvider;

  private final Provider<ParkCalendarApiClient> parkCalendarApiClientProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  /**
   * Stores the providers only and calls none of them, so constructing the factory triggers no
   * dependency work.
   */
  public ParkHoursManagerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<ScheduleDAO> scheduleDAOProvider,
      Provider<Time> timeProvider,
      Provider<List<ParkHourEntry>> themeParksProvider,
      Provider<ParkCalendarApiClient> parkCalendarApiClientProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    this.contextProvider = contextProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.scheduleDAOProvider = scheduleDAOProvider;
    this.timeProvider = timeProvider;
    this.themeParksProvider = themeParksProvider;
    this.parkCalendarApiClientProvider = parkCalendarApiClientProvider;
    this.facilityConfigProvider = facilityConfigProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
  }

  /**
   * Delegates to the static builder, so instances made through the graph and through direct calls
   * are built the same way.
   */
  @Override
  public ParkHoursManagerImpl get() {
    return provideInstance(
        contextProvider,
        facilityDAOProvider,
        scheduleDAOProvider,
        timeProvider,
        themeParksProvider,
        parkCalendarApiClientProvider,
        facilityConfigProvider,
        schedulesAndWaitTimesWrapperProvider);
  }

  /**
   * Static so a caller that already holds the providers can build a manager without a factory
   * object. The parameter order matches the ParkHoursManagerImpl constructor.
   */
  public static ParkHoursManagerImpl provideInstance(
      Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<ScheduleDAO> scheduleDAOProvider,
      Provider<Time> timeProvider,
      Provider<List<ParkHourEntry>> themeParksProvider,
      Provider<ParkCalendarApiClient> parkCalendarApiClientProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // Each provider is asked once per build, left to right. If any get() throws, no manager is
    // created and the exception reaches the caller of get.
    return new ParkHoursManagerImpl(
        contextProvider.get(),
        facilityDAOProvider.get(),
        scheduleDAOProvider.get(),
        timeProvider.get(),
        themeParksProvider.get(),
        parkCalendarApiClientProvider.get(),
        facilityConfigProvider.get(),
        schedulesAndWaitTimesWrapperProvider.get()
    );
  }

  /**
   * Equivalent to calling the constructor. The graph can keep the returned factory and call get()
   * whenever a manager is needed.
   */
  public static ParkHoursManagerImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<ScheduleDAO> scheduleDAOProvider,
      Provider<Time> timeProvider,
      Provider<List<ParkHourEntry>> themeParksProvider,
      Provider<ParkCalendarApiClient> parkCalendarApiClientProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    return new ParkHoursManagerImpl_Factory(
        contextProvider,
        facilityDAOProvider,
        scheduleDAOProvider,
        timeProvider,
        themeParksProvider,
        parkCalendarApiClientProvider,
        facilityConfigProvider,
        schedulesAndWaitTimesWrapperProvider);
  }
}
