/*
 * Fills nine fields of a FinderInfoBottomBannerFragment from nine providers kept by one injector
 * instance. Unlike the fragment injectors that go through BaseFragment_MembersInjector, every
 * field here, the analytics helper included, is set by this class's own static setters. A single
 * instance built through create or the constructor can inject many fragments, and each injection
 * calls every provider's get once, so sharing of objects between fragments depends only on each
 * provider's scope. All nine target fields are assigned directly, so they must not be private and
 * must be reachable from this package.
 */
package com.evtetec.pelretia.facilityui.fragments;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.FinderItemSorter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinderInfoBottomBannerFragment_MembersInjector implements MembersInjector<FinderInfoBottomBannerFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Supplies the Time object the fragment uses; it is fetched fresh on every injection like the
   * others.
   */
  private final Provider<Time> timeProvider;

  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<FacilityDAO> facilityDaoProvider;

  /**
   * Supplies the FinderItemSorter that ends up in the fragment field named sorter.
   */
  private final Provider<FinderItemSorter> sorterProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  /**
   * FacilityConfig is not imported, so it resolves to the type of that name in this package.
   */
  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * Only keeps the providers; nothing is resolved here, so an unavailable dependency only shows up
   * when injectMembers calls its provider.
   */
  public FinderInfoBottomBannerFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider,
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacilityDAO> facilityDaoProvider,
      Provider<FinderItemSorter> sorterProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<FacilityConfig> facilityConfigProvider) {  
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.timeProvider = timeProvider;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.facilityDaoProvider = facilityDaoProvider;
    this.sorterProvider = sorterProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  /**
   * Static factory equal to the constructor; the nine arguments are positional and must stay in
   * the same order as the constructor's.
   */
  public static MembersInjector<FinderInfoBottomBannerFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider,
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacilityDAO> facilityDaoProvider,
      Provider<FinderItemSorter> sorterProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<FacilityConfig> facilityConfigProvider) {
    return new FinderInfoBottomBannerFragment_MembersInjector(analyticsHelperProvider, timeProvider, facetCategoryConfigProvider, facilityLocationRuleProvider, facilityStatusRuleProvider, facilityDaoProvider, sorterProvider, facilityUIManagerProvider, facilityConfigProvider);
  }



  /**
   * Resolves and assigns all nine values in the order written, one get per provider; if a provider
   * throws, the fields after it are left unset on that fragment.
   */
  @Override
  public void injectMembers(FinderInfoBottomBannerFragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectTime(instance, timeProvider.get());
    injectFacetCategoryConfig(instance, facetCategoryConfigProvider.get());
    injectFacilityLocationRule(instance, facilityLocationRuleProvider.get());
    injectFacilityStatusRule(instance, facilityStatusRuleProvider.get());
    injectFacilityDao(instance, facilityDaoProvider.get());
    injectSorter(instance, sorterProvider.get());
    injectFacilityUIManager(instance, facilityUIManagerProvider.get());
    injectFacilityConfig(instance, facilityConfigProvider.get());
  }

  /**
   * Each static setter is a plain field assignment with no check, so passing null leaves that
   * field null.
   */
  public static void injectAnalyticsHelper(FinderInfoBottomBannerFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  /**
   * Assigns the Time object; the fragment reads time through this field rather than from a
   * provider.
   */
  public static void injectTime(FinderInfoBottomBannerFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectFacetCategoryConfig(FinderInfoBottomBannerFragment instance,
      FacetCategoryConfig facetCategoryConfig) {
    instance.facetCategoryConfig = facetCategoryConfig;
  }

  public static void injectFacilityLocationRule(FinderInfoBottomBannerFragment instance,
      FacilityLocationRule facilityLocationRule) {
    instance.facilityLocationRule = facilityLocationRule;
  }

  public static void injectFacilityStatusRule(FinderInfoBottomBannerFragment instance,
      FacilityStatusRule facilityStatusRule) {
    instance.facilityStatusRule = facilityStatusRule;
  }

  public static void injectFacilityDao(FinderInfoBottomBannerFragment instance,
      FacilityDAO facilityDao) {
    instance.facilityDao = facilityDao;
  }

  /**
   * The setter name follows the field name sorter rather than the FinderItemSorter type.
   */
  public static void injectSorter(FinderInfoBottomBannerFragment instance, FinderItemSorter sorter) {
    instance.sorter = sorter;
  }

  public static void injectFacilityUIManager(FinderInfoBottomBannerFragment instance,
      FacilityUIManager facilityUIManager) {
    instance.facilityUIManager = facilityUIManager;
  }

  /**
   * Last field set by injectMembers, after the UI manager.
   */
  public static void injectFacilityConfig(FinderInfoBottomBannerFragment instance,
      FacilityConfig facilityConfig) {
    instance.facilityConfig = facilityConfig;
  }
}
