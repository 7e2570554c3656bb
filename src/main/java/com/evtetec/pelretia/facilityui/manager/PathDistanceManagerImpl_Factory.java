/*
 * Builds PathDistanceManagerImpl objects for Dagger from providers of FacilityDAO and the
 * path-distance client. Each get() requests both values again and constructs a new manager.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facility.business.PathDistanceApiClientImpl;
import com.evtetec.pelretia.facility.dao.FacilityDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PathDistanceManagerImpl_Factory implements Factory<PathDistanceManagerImpl> {
  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<PathDistanceApiClientImpl> pathDistanceApiClientProvider;

  public PathDistanceManagerImpl_Factory(Provider<FacilityDAO> facilityDAOProvider,
      Provider<PathDistanceApiClientImpl> pathDistanceApiClientProvider) {
    this.facilityDAOProvider = facilityDAOProvider;
    this.pathDistanceApiClientProvider = pathDistanceApiClientProvider;
  }

  @Override
  public PathDistanceManagerImpl get() {
    return provideInstance(facilityDAOProvider, pathDistanceApiClientProvider);
  }

  public static PathDistanceManagerImpl provideInstance(Provider<FacilityDAO> facilityDAOProvider,
      Provider<PathDistanceApiClientImpl> pathDistanceApiClientProvider) {
    // Works from this package because the manager's constructor is package-private.
    return new PathDistanceManagerImpl(facilityDAOProvider.get(), pathDistanceApiClientProvider.get());
  }

  public static PathDistanceManagerImpl_Factory create(Provider<FacilityDAO> facilityDAOProvider,
      Provider<PathDistanceApiClientImpl> pathDistanceApiClientProvider) {
    return new PathDistanceManagerImpl_Factory(facilityDAOProvider, pathDistanceApiClientProvider);
  }

  public static PathDistanceManagerImpl newPathDistanceManagerImpl(FacilityDAO facilityDAO,
      PathDistanceApiClientImpl pathDistanceApiClient) {
    // Builds a manager from ready values without any provider lookup.
    return new PathDistanceManagerImpl(facilityDAO, pathDistanceApiClient);
  }
}
