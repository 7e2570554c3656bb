/*
 * Fills the thirteen dependency fields of the bottom detail dialog fragment, following Dagger's
 * MembersInjector contract. Create or the constructor stores one javax.inject provider per field.
 * Later, injectMembers asks every provider for a value, in field-declaration order, and passes
 * each value to a matching public static inject method that assigns the field on the given
 * instance. The map fragment's injector routes bus, analytics, authentication and
 * navigation-listener values through BaseFragment_MembersInjector, but here every field, including
 * those, is written by this class's own helpers.
 */
package com.evtetec.pelretia.facilityui.maps;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider;
import com.evtetec.pelretia.facilityui.adapters.FinderMapCardAdapter;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.manager.AssembleUpsellManager;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only the providers and no injected values, so one injector can fill any number of fragment
 * instances, with each call fetching from the providers again.
 */
public final class MapBottomDetailDialogFragment_MembersInjector
    implements MembersInjector<MapBottomDetailDialogFragment> {
  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<FinderMapCardAdapter> finderMapCardAdapterProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AssembleUpsellManager> assembleUpsellManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  /**
   * Supplies a FacilityNavigationEntriesProvider, which injectNavigator stores in the fragment's
   * navigator field. The field name and the provided type differ, so trace this dependency by its
   * type.
   */
  private final Provider<FacilityNavigationEntriesProvider> navigatorProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<StickyEventBus> busProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Keeps the providers without calling them, so building the injector resolves nothing. A null
   * provider is noticed only later, when injectMembers calls get on it and a NullPointerException
   * is thrown.
   */
  public MapBottomDetailDialogFragment_MembersInjector(
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FinderMapCardAdapter> finderMapCardAdapterProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AssembleUpsellManager> assembleUpsellManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityNavigationEntriesProvider> navigatorProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<StickyEventBus> busProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.finderMapCardAdapterProvider = finderMapCardAdapterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.assembleUpsellManagerProvider = assembleUpsellManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.navigatorProvider = navigatorProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.busProvider = busProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * Takes the same thirteen parameters in the same order as the constructor. Each provider type
   * appears once, so a swapped argument is a compile error rather than a field filled with the
   * wrong dependency.
   */
  public static MembersInjector<MapBottomDetailDialogFragment> create(
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FinderMapCardAdapter> finderMapCardAdapterProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AssembleUpsellManager> assembleUpsellManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityNavigationEntriesProvider> navigatorProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<StickyEventBus> busProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new MapBottomDetailDialogFragment_MembersInjector(
        facilityLocationRuleProvider,
        facilityStatusRuleProvider,
        facilityDAOProvider,
        finderMapCardAdapterProvider,
        viewModelFactoryProvider,
        assembleUpsellManagerProvider,
        authenticationManagerProvider,
        acpUtilsProvider,
        navigatorProvider,
        navigationListenerProvider,
        busProvider,
        facilityUIManagerProvider,
        analyticsHelperProvider);
  }

  /**
   * Each injectMembers call invokes get once on every provider. Called twice on one fragment, it
   * fetches thirteen values again and overwrites each field with the second result.
   */
  @Override
  public void injectMembers(MapBottomDetailDialogFragment instance) {
    // The assignments are independent, so their order matters only for which provider is asked
    // first. An exception from any get stops the sequence. For example, a failure at the DAO
    // provider leaves the two rule fields set, and the DAO field and the ten fields after it
    // unchanged.
    injectFacilityLocationRule(instance, facilityLocationRuleProvider.get());
    injectFacilityStatusRule(instance, facilityStatusRuleProvider.get());
    injectFacilityDAO(instance, facilityDAOProvider.get());
    injectFinderMapCardAdapter(instance, finderMapCardAdapterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAssembleUpsellManager(instance, assembleUpsellManagerProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectAcpUtils(instance, acpUtilsProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectNavigationListener(instance, navigationListenerProvider.get());
    injectBus(instance, busProvider.get());
    injectFacilityUIManager(instance, facilityUIManagerProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Like each inject helper below, it assigns straight to the fragment field with no check, so
   * null is stored as given. This compiles only because the field is not private and the fragment
   * is in the same package.
   */
  public static void injectFacilityLocationRule(
      MapBottomDetailDialogFragment instance, FacilityLocationRule facilityLocationRule) {
    instance.facilityLocationRule = facilityLocationRule;
  }

  public static void injectFacilityStatusRule(
      MapBottomDetailDialogFragment instance, FacilityStatusRule facilityStatusRule) {
    instance.facilityStatusRule = facilityStatusRule;
  }

  public static void injectFacilityDAO(
      MapBottomDetailDialogFragment instance, FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectFinderMapCardAdapter(
      MapBottomDetailDialogFragment instance, FinderMapCardAdapter finderMapCardAdapter) {
    instance.finderMapCardAdapter = finderMapCardAdapter;
  }

  public static void injectViewModelFactory(
      MapBottomDetailDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAssembleUpsellManager(
      MapBottomDetailDialogFragment instance, AssembleUpsellManager assembleUpsellManager) {
    instance.assembleUpsellManager = assembleUpsellManager;
  }

  public static void injectAuthenticationManager(
      MapBottomDetailDialogFragment instance, AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectAcpUtils(
      MapBottomDetailDialogFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectNavigator(
      MapBottomDetailDialogFragment instance, FacilityNavigationEntriesProvider navigator) {
    instance.navigator = navigator;
  }

  public static void injectNavigationListener(
      MapBottomDetailDialogFragment instance, Navigator.NavigationListener navigationListener) {
    instance.navigationListener = navigationListener;
  }

  /**
   * Set by this class's own helper rather than through BaseFragment_MembersInjector, so moving or
   * renaming the bus field means updating this method.
   */
  public static void injectBus(MapBottomDetailDialogFragment instance, StickyEventBus bus) {
    instance.bus = bus;
  }

  public static void injectFacilityUIManager(
      MapBottomDetailDialogFragment instance, FacilityUIManager facilityUIManager) {
    instance.facilityUIManager = facilityUIManager;
  }

  /**
   * Last value injected; when injectMembers returns normally, all thirteen fields have been
   * assigned.
   */
  public static void injectAnalyticsHelper(
      MapBottomDetailDialogFragment instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
