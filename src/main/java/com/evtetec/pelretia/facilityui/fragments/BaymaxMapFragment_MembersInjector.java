/*
 * Populates the injectable fields of an already constructed BaymaxMapFragment from thirteen
 * providers. Nothing is resolved at construction; injectMembers fills fields in three tiers. First
 * come the five inherited through BaseFragment_MembersInjector, then the three handled by
 * DisneyMapFragment_MembersInjector, then the five declared on this fragment, which are written by
 * the static methods below. Every provider is read exactly once per injectMembers call,
 * immediately before its field is set.
 */
package com.evtetec.pelretia.facilityui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManager;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.maps.DisneyMapFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaymaxMapFragment_MembersInjector implements MembersInjector<BaymaxMapFragment> {
  /**
   * The first five providers match the base-fragment fields, the same set and order the finder
   * list injector uses.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * This provider and the next two serve fields set through DisneyMapFragment_MembersInjector's
   * static methods rather than by this class.
   */
  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<FacilityNavigationManager> facilityNavigationManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * The remaining five providers serve fields declared on BaymaxMapFragment and assigned directly
   * by this injector.
   */
  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  private final Provider<FacilityDAO> facilityDaoProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  /**
   * Only stores the providers. Since no get() runs here, a failing dependency surfaces only when
   * injectMembers is called.
   */
  public BaymaxMapFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacilityConfig> facilityConfigProvider, Provider<FacilityDAO> facilityDaoProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.facilityNavigationManagerProvider = facilityNavigationManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.facilityConfigProvider = facilityConfigProvider;
    this.facilityDaoProvider = facilityDaoProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  /**
   * Exposes the injector only as a MembersInjector of BaymaxMapFragment, forwarding all thirteen
   * providers positionally to the constructor.
   */
  public static MembersInjector<BaymaxMapFragment> create(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacilityConfig> facilityConfigProvider, Provider<FacilityDAO> facilityDaoProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    return new BaymaxMapFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, acpUtilsProvider, facilityNavigationManagerProvider, viewModelFactoryProvider, facilityLocationRuleProvider, facilityStatusRuleProvider, facilityConfigProvider, facilityDaoProvider, facilityUIManagerProvider);
  }

  @Override
  public void injectMembers(BaymaxMapFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // BaymaxMapFragment is passed where DisneyMapFragment_MembersInjector expects its own instance
    // type, so that injector writes the fields this class does not own.
    DisneyMapFragment_MembersInjector.injectAcpUtils(instance, acpUtilsProvider.get());
    DisneyMapFragment_MembersInjector.injectFacilityNavigationManager(instance, facilityNavigationManagerProvider.get());
    DisneyMapFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Location and status rules are set before config, DAO and UI manager. Each is a plain field
    // write, so this order matters only if a provider's get() has side effects or throws.
    injectFacilityLocationRule(instance, facilityLocationRuleProvider.get());
    injectFacilityStatusRule(instance, facilityStatusRuleProvider.get());
    injectFacilityConfig(instance, facilityConfigProvider.get());
    injectFacilityDao(instance, facilityDaoProvider.get());
    injectFacilityUIManager(instance, facilityUIManagerProvider.get());
  }

  /**
   * Each static inject method assigns one field with no null check. Callers that already hold a
   * value can use these methods directly, without going through the providers.
   */
  public static void injectFacilityLocationRule(BaymaxMapFragment instance,
      FacilityLocationRule facilityLocationRule) {
    instance.facilityLocationRule = facilityLocationRule;
  }

  public static void injectFacilityStatusRule(BaymaxMapFragment instance,
      FacilityStatusRule facilityStatusRule) {
    instance.facilityStatusRule = facilityStatusRule;
  }

  public static void injectFacilityConfig(BaymaxMapFragment instance,
      FacilityConfig facilityConfig) {
    instance.facilityConfig = facilityConfig;
  }

  /**
   * The field is written directly, so it must be visible from this package.
   */
  public static void injectFacilityDao(BaymaxMapFragment instance, FacilityDAO facilityDao) {
    instance.facilityDao = facilityDao;
  }

  /**
   * The last write in injectMembers; when it runs, every other injectable field on the fragment
   * has already been assigned.
   */
  public static void injectFacilityUIManager(BaymaxMapFragment instance,
      FacilityUIManager facilityUIManager) {
    instance.facilityUIManager = facilityUIManager;
  }
}
