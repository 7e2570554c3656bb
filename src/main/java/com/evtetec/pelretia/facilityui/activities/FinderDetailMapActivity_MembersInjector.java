/*
 * Fills the dependency fields of a FinderDetailMapActivity from sixteen javax.inject Providers, as
 * a Dagger MembersInjector. The constructor or the static create factory stores the providers.
 * injectMembers then calls each provider's get() once and assigns the result: first the five
 * BaseActivity fields through BaseActivity_MembersInjector's static helpers, then the eleven
 * fields of the activity itself. Because get() is called again on every injectMembers run, whether
 * two activities share an object depends on how each provider is scoped. The static inject methods
 * each set one activity field, the same way this class sets the BaseActivity fields.
 */
package com.evtetec.pelretia.facilityui.activities;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.manager.AssembleUpsellManager;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is the final provider references, so one injector can be reused for any number of
 * activity instances.
 */
public final class FinderDetailMapActivity_MembersInjector implements MembersInjector<FinderDetailMapActivity> {
  /**
   * There is one Provider per injected field; each is set once in the constructor and never
   * replaced.
   */
  private final Provider<StickyEventBus> busProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<Navigator.NavigationListener> navigationListenerProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<SchedulesFilter> schedulesFilterProvider;
  private final Provider<Time> timeProvider;
  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;
  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;
  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;
  private final Provider<FacilityUIManager> facilityUIManagerProvider;
  /**
   * Despite its name, this Provider yields a FacilityNavigationEntriesProvider, which
   * injectMembers stores in the activity field of the same name.
   */
  private final Provider<FacilityNavigationEntriesProvider> navigatorProvider;
  private final Provider<AssembleUpsellManager> assembleUpsellManagerProvider;
  private final Provider<ACPUtils> acpUtilsProvider;

  /**
   * Stores the providers without checking them; a null provider goes unnoticed here and only fails
   * with a NullPointerException when injectMembers calls its get().
   */
  public FinderDetailMapActivity_MembersInjector(Provider<StickyEventBus> busProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<Navigator.NavigationListener> navigationListenerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider, Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<SchedulesFilter> schedulesFilterProvider, Provider<Time> timeProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider, Provider<FacilityUIManager> facilityUIManagerProvider, Provider<FacilityNavigationEntriesProvider> navigatorProvider, Provider<AssembleUpsellManager> assembleUpsellManagerProvider, Provider<ACPUtils> acpUtilsProvider) {
    this.busProvider = busProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.schedulesFilterProvider = schedulesFilterProvider;
    this.timeProvider = timeProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.assembleUpsellManagerProvider = assembleUpsellManagerProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  /**
   * Static factory that passes its sixteen arguments to the constructor in the same order and
   * returns the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<FinderDetailMapActivity> create(Provider<StickyEventBus> busProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<Navigator.NavigationListener> navigationListenerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider, Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<SchedulesFilter> schedulesFilterProvider, Provider<Time> timeProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider, Provider<FacilityUIManager> facilityUIManagerProvider, Provider<FacilityNavigationEntriesProvider> navigatorProvider, Provider<AssembleUpsellManager> assembleUpsellManagerProvider, Provider<ACPUtils> acpUtilsProvider) {  
      return new FinderDetailMapActivity_MembersInjector(busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider, crashHelperProvider, facetCategoryConfigProvider, facilityDAOProvider, schedulesFilterProvider, timeProvider, facilityStatusRuleProvider, schedulesAndWaitTimesWrapperProvider, facilityLocationRuleProvider, facilityUIManagerProvider, navigatorProvider, assembleUpsellManagerProvider, acpUtilsProvider);
  }

  /**
   * Runs on an activity that already exists and overwrites whatever its fields held, so calling it
   * twice replaces each dependency with a fresh get() result.
   */
  @Override
  public void injectMembers(FinderDetailMapActivity instance) {
    // The five BaseActivity fields go through BaseActivity_MembersInjector's static helpers, which
    // do the assignments from the commons package.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    // The activity's own fields are assigned directly, so each of them must be visible from this
    // package; making one private would break these lines.
    instance.facetCategoryConfig = facetCategoryConfigProvider.get();
    instance.facilityDAO = facilityDAOProvider.get();
    instance.schedulesFilter = schedulesFilterProvider.get();
    instance.time = timeProvider.get();
    instance.facilityStatusRule = facilityStatusRuleProvider.get();
    instance.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapperProvider.get();
    instance.facilityLocationRule = facilityLocationRuleProvider.get();
    instance.facilityUIManager = facilityUIManagerProvider.get();
    instance.navigatorProvider = navigatorProvider.get();
    instance.assembleUpsellManager = assembleUpsellManagerProvider.get();
    // No field is checked after get(), so a provider that returns null leaves that field null in
    // the activity.
    instance.acpUtils = acpUtilsProvider.get();
  }

  /**
   * Each static inject method sets one field from a value the caller passes in, with no Provider
   * involved, so a single dependency can be set on its own.
   */
  public static void injectFacetCategoryConfig(FinderDetailMapActivity instance, FacetCategoryConfig facetCategoryConfig) {
    instance.facetCategoryConfig = facetCategoryConfig;
  }

  public static void injectFacilityDAO(FinderDetailMapActivity instance, FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectSchedulesFilter(FinderDetailMapActivity instance, SchedulesFilter schedulesFilter) {
    instance.schedulesFilter = schedulesFilter;
  }

  public static void injectTime(FinderDetailMapActivity instance, Time time) {
    instance.time = time;
  }

  public static void injectFacilityStatusRule(FinderDetailMapActivity instance, FacilityStatusRule facilityStatusRule) {
    instance.facilityStatusRule = facilityStatusRule;
  }

  public static void injectSchedulesAndWaitTimesWrapper(FinderDetailMapActivity instance, SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
    instance.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
  }

  public static void injectFacilityLocationRule(FinderDetailMapActivity instance, FacilityLocationRule facilityLocationRule) {
    instance.facilityLocationRule = facilityLocationRule;
  }

  public static void injectFacilityUIManager(FinderDetailMapActivity instance, FacilityUIManager facilityUIManager) {
    instance.facilityUIManager = facilityUIManager;
  }

  /**
   * Takes the FacilityNavigationEntriesProvider itself, not a Provider of it, despite the
   * parameter name.
   */
  public static void injectNavigatorProvider(FinderDetailMapActivity instance, FacilityNavigationEntriesProvider navigatorProvider) {
    instance.navigatorProvider = navigatorProvider;
  }

  public static void injectAssembleUpsellManager(FinderDetailMapActivity instance, AssembleUpsellManager assembleUpsellManager) {
    instance.assembleUpsellManager = assembleUpsellManager;
  }

  public static void injectAcpUtils(FinderDetailMapActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
