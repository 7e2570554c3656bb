/*
 * Builds DLRFastPassManagerImpl instances from fifteen javax.inject Providers, one for each
 * constructor argument, and exposes them through Dagger's Factory interface. create and the
 * constructor only store the providers. get delegates to provideInstance, which calls get() on
 * every provider at that moment and passes the results into a new manager in the constructor's
 * parameter order. The factory keeps no instance of its own, so each get() returns a new manager.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.manager;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClient;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassMyPlanApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.FastPassEnvironment;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DLRFastPassManagerImpl_Factory implements Factory<DLRFastPassManagerImpl> {
  /**
   * Each field holds a Provider rather than a value, so dependencies are resolved only when get()
   * runs, not when the factory is built.
   */
  private final Provider<DLRFastPassApiClient> apiClientProvider;

  private final Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider;

  private final Provider<FastPassMyPlanApiClient> myPlanApiClientProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UserApiClient> userApiClientProvider;

  private final Provider<ViewAreaDAO> viewAreaDAOProvider;

  /**
   * The whole park-entry map arrives as one dependency, keyed by String.
   */
  private final Provider<Map<String, ParkEntry>> parkEntryMapProvider;

  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

  private final Provider<Time> timeProvider;

  private final Provider<FastPassEnvironment> environmentProvider;

  private final Provider<Bus> busProvider;

  /**
   * Supplies an Android Context; which context that is depends on whoever binds this provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FastPassSorter> sorterProvider;

  /**
   * Only stores the providers and resolves nothing, so a provider that fails shows up on the first
   * get() rather than here.
   */
  public DLRFastPassManagerImpl_Factory(Provider<DLRFastPassApiClient> apiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider,
      Provider<FastPassMyPlanApiClient> myPlanApiClientProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<ViewAreaDAO> viewAreaDAOProvider,
      Provider<Map<String, ParkEntry>> parkEntryMapProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider,
      Provider<Time> timeProvider,
      Provider<FastPassEnvironment> environmentProvider,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider,
      Provider<FastPassSorter> sorterProvider) {
    this.apiClientProvider = apiClientProvider;
    this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
    this.myPlanApiClientProvider = myPlanApiClientProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.userApiClientProvider = userApiClientProvider;
    this.viewAreaDAOProvider = viewAreaDAOProvider;
    this.parkEntryMapProvider = parkEntryMapProvider;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    this.timeProvider = timeProvider;
    this.environmentProvider = environmentProvider;
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
    this.sorterProvider = sorterProvider;
  }

  /**
   * Returns a new DLRFastPassManagerImpl on every call, because provideInstance ends in new.
   */
  @Override
  public DLRFastPassManagerImpl get() {
    return provideInstance(apiClientProvider, friendsAndFamilyApiClientProvider, myPlanApiClientProvider, facilityDAOProvider, facilityTypeContainerProvider, authenticationManagerProvider, userApiClientProvider, viewAreaDAOProvider, parkEntryMapProvider, facetCategoryConfigProvider, timeProvider, environmentProvider, busProvider, contextProvider, sorterProvider);
  }

  /**
   * Static, so code that already holds the providers can build a manager without a factory object.
   * Its argument order mirrors the manager's constructor and must change with it whenever a
   * dependency is added, removed or moved.
   */
  public static DLRFastPassManagerImpl provideInstance(Provider<DLRFastPassApiClient> apiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider,
      Provider<FastPassMyPlanApiClient> myPlanApiClientProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<ViewAreaDAO> viewAreaDAOProvider,
      Provider<Map<String, ParkEntry>> parkEntryMapProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider,
      Provider<Time> timeProvider,
      Provider<FastPassEnvironment> environmentProvider,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider,
      Provider<FastPassSorter> sorterProvider) {
    // Each provider's get() runs once, in argument order from left to right, and whatever it
    // returns, null included, goes straight to the constructor.
    return new DLRFastPassManagerImpl(apiClientProvider.get(), friendsAndFamilyApiClientProvider.get(), myPlanApiClientProvider.get(), facilityDAOProvider.get(), facilityTypeContainerProvider.get(), authenticationManagerProvider.get(), userApiClientProvider.get(), viewAreaDAOProvider.get(), parkEntryMapProvider.get(), facetCategoryConfigProvider.get(), timeProvider.get(), environmentProvider.get(), busProvider.get(), contextProvider.get(), sorterProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor with the same fifteen providers in the
   * same order.
   */
  public static DLRFastPassManagerImpl_Factory create(Provider<DLRFastPassApiClient> apiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider,
      Provider<FastPassMyPlanApiClient> myPlanApiClientProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<ViewAreaDAO> viewAreaDAOProvider,
      Provider<Map<String, ParkEntry>> parkEntryMapProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider,
      Provider<Time> timeProvider,
      Provider<FastPassEnvironment> environmentProvider,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider,
      Provider<FastPassSorter> sorterProvider) {
    return new DLRFastPassManagerImpl_Factory(apiClientProvider, friendsAndFamilyApiClientProvider, myPlanApiClientProvider, facilityDAOProvider, facilityTypeContainerProvider, authenticationManagerProvider, userApiClientProvider, viewAreaDAOProvider, parkEntryMapProvider, facetCategoryConfigProvider, timeProvider, environmentProvider, busProvider, contextProvider, sorterProvider);
  }
}
