/*
 * Dagger factory that builds SHDRFastPassManagerImpl from seventeen injected providers: API
 * clients, DAOs, facility and park configuration, time, environment, event bus, Android context,
 * sorter, crash helper and persistence. The constructor only stores the providers and resolves
 * none of them. get() hands the stored providers to the static provideInstance, which calls get()
 * on each one and passes the results to the manager's constructor. Because provideInstance always
 * uses new, every call produces a separate manager object. create() is the static way to obtain
 * the factory itself.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.manager;

import android.content.Context;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.Time;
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
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassApiClient;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class SHDRFastPassManagerImpl_Factory implements Factory<SHDRFastPassManagerImpl> {
  /**
   * Each provider is held unresolved, and its get() is called once for every manager built, never
   * when the factory is constructed.
   */
  private final Provider<SHDRFastPassApiClient> apiClientProvider;

  private final Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider;

  private final Provider<FastPassMyPlanApiClient> myPlanApiClientProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UserApiClient> userApiClientProvider;

  private final Provider<ViewAreaDAO> viewAreaDAOProvider;

  /**
   * The park-entry map comes through its own provider as a whole Map keyed by String. The factory
   * passes the provider's result straight to the manager without reading it.
   */
  private final Provider<Map<String, ParkEntry>> parkEntryMapProvider;

  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

  private final Provider<Time> timeProvider;

  private final Provider<FastPassEnvironment> environmentProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FastPassSorter> sorterProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  /**
   * Parameter order here must match create() and provideInstance, since all three pass the same
   * seventeen providers by position.
   */
  public SHDRFastPassManagerImpl_Factory(
      Provider<SHDRFastPassApiClient> apiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider,
      Provider<FastPassMyPlanApiClient> myPlanApiClientProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<ViewAreaDAO> viewAreaDAOProvider,
      Provider<Map<String, ParkEntry>> parkEntryMapProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider,
      Provider<FastPassEnvironment> environmentProvider, Provider<Bus> busProvider,
      Provider<Context> contextProvider, Provider<FastPassSorter> sorterProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    // There are no null checks, so a null provider is accepted here and only fails with a
    // NullPointerException at the first get() call.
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
    this.crashHelperProvider = crashHelperProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
  }

  /**
   * Delegates to provideInstance with the stored providers, so building through the factory and
   * building through the static helper produce the manager the same way.
   */
  @Override
  public SHDRFastPassManagerImpl get() {
    return provideInstance(
        apiClientProvider,
        friendsAndFamilyApiClientProvider,
        myPlanApiClientProvider,
        facilityDAOProvider,
        facilityTypeContainerProvider,
        authenticationManagerProvider,
        userApiClientProvider,
        viewAreaDAOProvider,
        parkEntryMapProvider,
        facetCategoryConfigProvider,
        timeProvider,
        environmentProvider,
        busProvider,
        contextProvider,
        sorterProvider,
        crashHelperProvider,
        persistenceManagerProvider);
  }

  /**
   * Lets a caller build a manager straight from providers, without creating a factory object
   * first.
   */
  public static SHDRFastPassManagerImpl provideInstance(
      Provider<SHDRFastPassApiClient> apiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider,
      Provider<FastPassMyPlanApiClient> myPlanApiClientProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<ViewAreaDAO> viewAreaDAOProvider,
      Provider<Map<String, ParkEntry>> parkEntryMapProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider,
      Provider<FastPassEnvironment> environmentProvider, Provider<Bus> busProvider,
      Provider<Context> contextProvider, Provider<FastPassSorter> sorterProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    // Arguments are positional, so each provider's value must sit at the index of the matching
    // constructor parameter. Java evaluates them left to right, so a provider that throws stops
    // the build before any later provider is asked.
    return new SHDRFastPassManagerImpl(
        apiClientProvider.get(),
        friendsAndFamilyApiClientProvider.get(),
        myPlanApiClientProvider.get(),
        facilityDAOProvider.get(),
        facilityTypeContainerProvider.get(),
        authenticationManagerProvider.get(),
        userApiClientProvider.get(),
        viewAreaDAOProvider.get(),
        parkEntryMapProvider.get(),
        facetCategoryConfigProvider.get(),
        timeProvider.get(),
        environmentProvider.get(),
        busProvider.get(),
        contextProvider.get(),
        sorterProvider.get(),
        crashHelperProvider.get(),
        persistenceManagerProvider.get());
  }

  /**
   * Only wraps the providers in a new factory and resolves nothing, so it can be called before any
   * dependency is ready to supply a value.
   */
  public static SHDRFastPassManagerImpl_Factory create(
      Provider<SHDRFastPassApiClient> apiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider,
      Provider<FastPassMyPlanApiClient> myPlanApiClientProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<ViewAreaDAO> viewAreaDAOProvider,
      Provider<Map<String, ParkEntry>> parkEntryMapProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider,
      Provider<FastPassEnvironment> environmentProvider, Provider<Bus> busProvider,
      Provider<Context> contextProvider, Provider<FastPassSorter> sorterProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    return new SHDRFastPassManagerImpl_Factory(
        apiClientProvider,
        friendsAndFamilyApiClientProvider,
        myPlanApiClientProvider,
        facilityDAOProvider,
        facilityTypeContainerProvider,
        authenticationManagerProvider,
        userApiClientProvider,
        viewAreaDAOProvider,
        parkEntryMapProvider,
        facetCategoryConfigProvider,
        timeProvider,
        environmentProvider,
        busProvider,
        contextProvider,
        sorterProvider,
        crashHelperProvider,
        persistenceManagerProvider);
  }
}
