/*
 * Builds FacilityUIManagerImpl objects on request for a Dagger graph. The factory holds one
 * Provider per constructor dependency of the manager. create wraps a set of providers in a
 * factory, get forwards them to provideInstance, and provideInstance asks each provider for its
 * value and passes those values by position into the manager's constructor. Nothing is resolved
 * until get is called, and each get builds a new manager, so any sharing of dependencies between
 * managers comes only from what the providers themselves return.
 */
package com.evtetec.pelretia.facilityui.manager;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.facility.business.FacilitySearchApiClient;
import com.evtetec.pelretia.facility.business.MenuApiClient;
import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.facility.dao.BuildingLocationDAO;
import com.evtetec.pelretia.facility.dao.CharacterDAO;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.FacilityLocationDAO;
import com.evtetec.pelretia.facility.dao.MealPeriodDAO;
import com.evtetec.pelretia.facility.dao.ProductDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItemSorter;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.google.common.collect.Multimap;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, whose get is the only way the graph obtains a manager from this
 * class; the fields are final and never reassigned, so one factory can serve any number of get
 * calls.
 */
public final class FacilityUIManagerImpl_Factory  implements Factory<FacilityUIManagerImpl> {

  /**
   * One provider is kept for each of the manager's twenty-one dependencies, declared in the same
   * order as the manager's constructor parameters, which is the order provideInstance relies on
   * when it passes the resolved values.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<ScheduleDAO> scheduleDAOProvider;
  private final Provider<BuildingLocationDAO> buildingLocationDAOProvider;
  private final Provider<CharacterDAO> characterDAOProvider;
  private final Provider<MealPeriodDAO> mealPeriodDAOProvider;
  private final Provider<ProductDAO> productDAOProvider;
  private final Provider<FacilityLocationDAO> facilityLocationDAOProvider;
  private final Provider<WaitTimesApiClient> waitTimesApiClientProvider;
  private final Provider<FacilitySearchApiClient> facilitySearchApiClientProvider;
  private final Provider<MenuApiClient> menuApiClientProvider;
  private final Provider<List<Property>> propertiesProvider;
  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;
  private final Provider<FinderItemSorter> finderItemSorterProvider;
  private final Provider<Multimap<FacilityType, FacetCategory.FacetCategoryTypes>> facilityTypeFiltersProvider;
  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;
  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;
  private final Provider<RemoteConfigApiClient> remoteConfigApiClientProvider;
  private final Provider<Vendomatic> vendomaticProvider;

  /**
   * Only stores the providers and calls none of them, so creating the factory never creates a DAO,
   * API client or configuration object; a provider that would fail does so later, inside get.
   */
  public FacilityUIManagerImpl_Factory(
      Provider<Context> contextProvider, 
      Provider<Time> timeProvider, 
      Provider<FacilityDAO> facilityDAOProvider, 
      Provider<ScheduleDAO> scheduleDAOProvider, 
      Provider<BuildingLocationDAO> buildingLocationDAOProvider, 
      Provider<CharacterDAO> characterDAOProvider, 
      Provider<MealPeriodDAO> mealPeriodDAOProvider, 
      Provider<ProductDAO> productDAOProvider, 
      Provider<FacilityLocationDAO> facilityLocationDAOProvider, 
      Provider<WaitTimesApiClient> waitTimesApiClientProvider, 
      Provider<FacilitySearchApiClient> facilitySearchApiClientProvider, 
      Provider<MenuApiClient> menuApiClientProvider, 
      Provider<List<Property>> propertiesProvider, 
      Provider<FacilityTypeContainer> facilityTypeContainerProvider, 
      Provider<FinderItemSorter> finderItemSorterProvider, 
      Provider<Multimap<FacilityType, FacetCategory.FacetCategoryTypes>> facilityTypeFiltersProvider, 
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider, 
      Provider<FacilityConfig> facilityConfigProvider, 
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, 
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider, 
      Provider<Vendomatic> vendomaticProvider) {  
    // Each assignment pairs a parameter with the field of the same name; since several providers
    // share a type only with none of the others, a swapped pair of differently typed providers
    // would not compile, but the order still has to match the manager's constructor for
    // provideInstance to stay correct.
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.scheduleDAOProvider = scheduleDAOProvider;
    this.buildingLocationDAOProvider = buildingLocationDAOProvider;
    this.characterDAOProvider = characterDAOProvider;
    this.mealPeriodDAOProvider = mealPeriodDAOProvider;
    this.productDAOProvider = productDAOProvider;
    this.facilityLocationDAOProvider = facilityLocationDAOProvider;
    this.waitTimesApiClientProvider = waitTimesApiClientProvider;
    this.facilitySearchApiClientProvider = facilitySearchApiClientProvider;
    this.menuApiClientProvider = menuApiClientProvider;
    this.propertiesProvider = propertiesProvider;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    this.finderItemSorterProvider = finderItemSorterProvider;
    this.facilityTypeFiltersProvider = facilityTypeFiltersProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
    this.facilityConfigProvider = facilityConfigProvider;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    this.remoteConfigApiClientProvider = remoteConfigApiClientProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  /**
   * Delegates to the static provideInstance, so this instance method and callers that already hold
   * the providers share one construction path.
   */
  @Override
  public FacilityUIManagerImpl get() {  
    return provideInstance(contextProvider, timeProvider, facilityDAOProvider, scheduleDAOProvider, buildingLocationDAOProvider, characterDAOProvider, mealPeriodDAOProvider, productDAOProvider, facilityLocationDAOProvider, waitTimesApiClientProvider, facilitySearchApiClientProvider, menuApiClientProvider, propertiesProvider, facilityTypeContainerProvider, finderItemSorterProvider, facilityTypeFiltersProvider, schedulesAndWaitTimesWrapperProvider, facilityConfigProvider, facetCategoryConfigProvider, remoteConfigApiClientProvider, vendomaticProvider);
  }

  /**
   * Resolves every provider once, left to right in argument order as Java evaluates arguments, and
   * hands the twenty-one values to the manager's constructor. If any provider throws, no manager
   * is built and the exception reaches the caller of get. Because the arguments are positional,
   * adding, removing or reordering a manager constructor parameter requires the same change in the
   * fields, the constructor, get, this method and create.
   */
  public static FacilityUIManagerImpl provideInstance(
    Provider<Context> contextProvider, 
    Provider<Time> timeProvider, 
    Provider<FacilityDAO> facilityDAOProvider, 
    Provider<ScheduleDAO> scheduleDAOProvider, 
    Provider<BuildingLocationDAO> buildingLocationDAOProvider, 
    Provider<CharacterDAO> characterDAOProvider, 
    Provider<MealPeriodDAO> mealPeriodDAOProvider, 
    Provider<ProductDAO> productDAOProvider, 
    Provider<FacilityLocationDAO> facilityLocationDAOProvider, 
    Provider<WaitTimesApiClient> waitTimesApiClientProvider, 
    Provider<FacilitySearchApiClient> facilitySearchApiClientProvider, 
    Provider<MenuApiClient> menuApiClientProvider, 
    Provider<List<Property>> propertiesProvider, 
    Provider<FacilityTypeContainer> facilityTypeContainerProvider, 
    Provider<FinderItemSorter> finderItemSorterProvider, 
    Provider<Multimap<FacilityType, FacetCategory.FacetCategoryTypes>> facilityTypeFiltersProvider, 
    Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider, 
    Provider<FacilityConfig> facilityConfigProvider, 
    Provider<FacetCategoryConfig> facetCategoryConfigProvider, 
    Provider<RemoteConfigApiClient> remoteConfigApiClientProvider, 
    Provider<Vendomatic> vendomaticProvider) {
    // Each call creates a fresh manager; whether two managers end up with the same DAO, API client
    // or config object depends only on what the matching provider returns from get.
    return new FacilityUIManagerImpl(contextProvider.get(), timeProvider.get(), facilityDAOProvider.get(), scheduleDAOProvider.get(), buildingLocationDAOProvider.get(), characterDAOProvider.get(), mealPeriodDAOProvider.get(), productDAOProvider.get(), facilityLocationDAOProvider.get(), waitTimesApiClientProvider.get(), facilitySearchApiClientProvider.get(), menuApiClientProvider.get(), propertiesProvider.get(), facilityTypeContainerProvider.get(), finderItemSorterProvider.get(), facilityTypeFiltersProvider.get(), schedulesAndWaitTimesWrapperProvider.get(), facilityConfigProvider.get(), facetCategoryConfigProvider.get(), remoteConfigApiClientProvider.get(), vendomaticProvider.get());
  }

  /**
   * Static entry point that assembles a factory from providers; it makes no checks, so a null
   * provider is stored as is and surfaces as a NullPointerException only when get or
   * provideInstance calls it.
   */
  public static FacilityUIManagerImpl_Factory create(
      Provider<Context> contextProvider, 
      Provider<Time> timeProvider, 
      Provider<FacilityDAO> facilityDAOProvider, 
      Provider<ScheduleDAO> scheduleDAOProvider, 
      Provider<BuildingLocationDAO> buildingLocationDAOProvider, 
      Provider<CharacterDAO> characterDAOProvider, 
      Provider<MealPeriodDAO> mealPeriodDAOProvider, 
      Provider<ProductDAO> productDAOProvider, 
      Provider<FacilityLocationDAO> facilityLocationDAOProvider, 
      Provider<WaitTimesApiClient> waitTimesApiClientProvider, 
      Provider<FacilitySearchApiClient> facilitySearchApiClientProvider, 
      Provider<MenuApiClient> menuApiClientProvider, 
      Provider<List<Property>> propertiesProvider, 
      Provider<FacilityTypeContainer> facilityTypeContainerProvider, 
      Provider<FinderItemSorter> finderItemSorterProvider, 
      Provider<Multimap<FacilityType, FacetCategory.FacetCategoryTypes>> facilityTypeFiltersProvider, 
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider, 
      Provider<FacilityConfig> facilityConfigProvider, 
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, 
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider, 
      Provider<Vendomatic> vendomaticProvider) {  
    return new FacilityUIManagerImpl_Factory(contextProvider, timeProvider, facilityDAOProvider, scheduleDAOProvider, buildingLocationDAOProvider, characterDAOProvider, mealPeriodDAOProvider, productDAOProvider, facilityLocationDAOProvider, waitTimesApiClientProvider, facilitySearchApiClientProvider, menuApiClientProvider, propertiesProvider, facilityTypeContainerProvider, finderItemSorterProvider, facilityTypeFiltersProvider, schedulesAndWaitTimesWrapperProvider, facilityConfigProvider, facetCategoryConfigProvider, remoteConfigApiClientProvider, vendomaticProvider);
  }
}
