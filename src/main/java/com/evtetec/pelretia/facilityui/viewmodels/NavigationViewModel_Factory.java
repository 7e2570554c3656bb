/*
 * Dagger factory for NavigationViewModel, fed by providers for a FacilityNavigationManager,
 * FacilityDAO, FacilityTypeContainer and FacilityUIManagerImpl. get() resolves all four through
 * provideInstance and calls the constructor once per call; create and newNavigationViewModel are
 * the provider-based and instance-based shortcuts.
 */
package com.evtetec.pelretia.facilityui.viewmodels;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManager;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationViewModel_Factory implements Factory<NavigationViewModel> {
  /**
   * Each field keeps a provider, so dependencies are created only when get() runs.
   */
  private final Provider<FacilityNavigationManager> facilityNavigationManagerProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  /**
   * Typed as the concrete FacilityUIManagerImpl, not the FacilityUIManager interface the other
   * factories use, so the binding must supply the implementation class.
   */
  private final Provider<FacilityUIManagerImpl> facilityUIManagerProvider;

  public NavigationViewModel_Factory(
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<FacilityUIManagerImpl> facilityUIManagerProvider) {
    this.facilityNavigationManagerProvider = facilityNavigationManagerProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public NavigationViewModel get() {
    // Hands the stored providers on unchanged; nothing is cached between calls.
    return provideInstance(
        facilityNavigationManagerProvider,
        facilityDAOProvider,
        facilityTypeContainerProvider,
        facilityUIManagerProvider);
  }

  public static NavigationViewModel provideInstance(
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<FacilityUIManagerImpl> facilityUIManagerProvider) {
    // Providers are resolved left to right, matching constructor order, so any side effects of
    // building them happen in that sequence: navigation manager, DAO, type container, UI manager.
    return new NavigationViewModel(
        facilityNavigationManagerProvider.get(),
        facilityDAOProvider.get(),
        facilityTypeContainerProvider.get(),
        facilityUIManagerProvider.get());
  }

  /**
   * Wraps providers without resolving any, so building the factory triggers no dependency
   * creation.
   */
  public static NavigationViewModel_Factory create(
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<FacilityUIManagerImpl> facilityUIManagerProvider) {
    return new NavigationViewModel_Factory(
        facilityNavigationManagerProvider,
        facilityDAOProvider,
        facilityTypeContainerProvider,
        facilityUIManagerProvider);
  }

  /**
   * For callers holding concrete instances; the last one must be the implementation class.
   */
  public static NavigationViewModel newNavigationViewModel(
      FacilityNavigationManager facilityNavigationManager,
      FacilityDAO facilityDAO,
      FacilityTypeContainer facilityTypeContainer,
      FacilityUIManagerImpl facilityUIManagerImpl) {
    return new NavigationViewModel(facilityNavigationManager, facilityDAO, facilityTypeContainer, facilityUIManagerImpl);
  }
}
