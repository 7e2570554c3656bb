/*
 * Builds DashboardManagerImpl instances for Dagger from six javax.inject providers. create wraps
 * the providers in a factory object, get delegates to the static provideInstance, and
 * provideInstance resolves each provider and passes the values to the constructor. The factory
 * keeps no cached instance, so every get call constructs a new manager.
 */
package com.evtetec.pelretia.park.dashboard.manager;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardManagerImpl_Factory implements Factory<DashboardManagerImpl> {
  /**
   * The providers are stored unresolved, and nothing is fetched until get or provideInstance runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<MapConfiguration> mapConfigurationProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  public DashboardManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    this.contextProvider = contextProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.mapConfigurationProvider = mapConfigurationProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  /**
   * Calls each provider's get once per invocation, so any scoping or reuse of the dependencies is
   * decided by those providers and not here.
   */
  @Override
  public DashboardManagerImpl get() {  
    return provideInstance(contextProvider, facilityDAOProvider, locationMonitorProvider, mapConfigurationProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }

  public static DashboardManagerImpl provideInstance(Provider<Context> contextProvider,
        Provider<FacilityDAO> facilityDAOProvider,
        Provider<LocationMonitor> locationMonitorProvider,
        Provider<MapConfiguration> mapConfigurationProvider,
        Provider<AnalyticsHelper> analyticsHelperProvider,
        Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    // Resolves the providers left to right, in the order of DashboardManagerImpl's constructor
    // parameters. An exception thrown by any provider propagates, and no instance is built.
    return new DashboardManagerImpl(contextProvider.get(), facilityDAOProvider.get(), locationMonitorProvider.get(), mapConfigurationProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get());
  }

  public static DashboardManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    // Static entry point that only stores the providers and does not resolve any of them.
    return new DashboardManagerImpl_Factory(contextProvider, facilityDAOProvider, locationMonitorProvider, mapConfigurationProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }
}
