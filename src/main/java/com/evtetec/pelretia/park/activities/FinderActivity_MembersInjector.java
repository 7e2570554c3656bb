/*
 * Puts each of FinderActivity's injected dependencies in place, with one static method per field
 * that takes the target activity and the value. Each method is a single assignment with no null
 * check or validation, so whatever the injection component passes, null included, lands in the
 * field as it is. The fields must be reachable from this package, because the assignments write
 * them directly from another class. Two dependencies arrive wrapped in dagger.Lazy, two arrive as
 * plain Lists, and the rest are the instances themselves. Each method writes its own field, so the
 * order of calls does not change the result.
 */
package com.evtetec.pelretia.park.activities;

import com.evtetec.shdr.geo_location.GeoLocationConfiguration;
import com.evtetec.shdr.geo_location.GeoLocationServiceEnvironment;
import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.shdr.geo_location.service.POIApiClient;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceApiClient;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.myplanlib.manager.ShoppingCartManager;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.DashboardConfig;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.finder.FacilityPreferences;
import com.evtetec.pelretia.park.finder.FinderActivityPresenter;
import com.evtetec.pelretia.park.helpers.LegalNavigation;
import com.evtetec.pelretia.park.manager.ResourceDownloader;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;
import com.evtetec.pelretia.payment_ui_lib.PaymentConfiguration;
import com.evtetec.pelretia.profile_ui.manager.DynamicCountryManager;
import com.evtetec.pelretia.shdr.deeplink.model.DeepLinkDelegate;
import com.evtetec.pelretia.shdr.push_lib.manager.PushManager;

import dagger.Lazy;

import java.util.List;

public final class FinderActivity_MembersInjector {
  /**
   * Stores the Lazy wrapper itself, so no FacilityUIManager is built until FinderActivity calls
   * get(). Later get() calls on the same Lazy return that one instance.
   */
  public static void injectFacilityManagerLazy(FinderActivity instance,
      Lazy<FacilityUIManager> facilityManagerLazy) {
    instance.facilityManagerLazy = facilityManagerLazy;
  }

  /**
   * Keeps only the RemoteConfigManager reference and neither reads nor fetches any configuration
   * here.
   */
  public static void injectRemoteConfigManager(FinderActivity instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectDynamicCountryManager(FinderActivity instance,
      DynamicCountryManager dynamicCountryManager) {
    instance.dynamicCountryManager = dynamicCountryManager;
  }

  /**
   * Assigns the supplied List<Property> by reference, so the activity and whoever supplied the
   * list hold the same object. An empty list is stored just like a full one.
   */
  public static void injectProperties(FinderActivity instance, List<Property> properties) {
    instance.properties = properties;
  }

  public static void injectSettings(FinderActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectNavigationEntriesProvider(FinderActivity instance,
      NavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static void injectAppConfig(FinderActivity instance, AppConfiguration appConfig) {
    instance.appConfig = appConfig;
  }

  /**
   * FinderConfiguration is a nested type of FinderActivity itself, unlike the other dependencies
   * set here.
   */
  public static void injectFinderConfiguration(FinderActivity instance,
      FinderActivity.FinderConfiguration finderConfiguration) {
    instance.finderConfiguration = finderConfiguration;
  }

  public static void injectVendomatic(FinderActivity instance, Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }

  public static void injectAnalyticsTimeTracker(FinderActivity instance,
      AnalyticsTimeTracker analyticsTimeTracker) {
    instance.analyticsTimeTracker = analyticsTimeTracker;
  }

  /**
   * As with the facility manager, this task comes as a Lazy, so no WaitTimesUpdateTask exists
   * until FinderActivity calls get() on it.
   */
  public static void injectWaitTimesUpdateTaskLazy(FinderActivity instance,
      Lazy<WaitTimesUpdateTask> waitTimesUpdateTaskLazy) {
    instance.waitTimesUpdateTaskLazy = waitTimesUpdateTaskLazy;
  }

  public static void injectReachabilityMonitor(FinderActivity instance,
      ReachabilityMonitor reachabilityMonitor) {
    instance.reachabilityMonitor = reachabilityMonitor;
  }

  public static void injectFacilityConfig(FinderActivity instance, FacilityConfig facilityConfig) {
    instance.facilityConfig = facilityConfig;
  }

  public static void injectDashboardConfig(FinderActivity instance,
      DashboardConfig dashboardConfig) {
    instance.dashboardConfig = dashboardConfig;
  }

  public static void injectPaymentConfiguration(FinderActivity instance,
      PaymentConfiguration paymentConfiguration) {
    instance.paymentConfiguration = paymentConfiguration;
  }

  /**
   * Takes the concrete SHDRMyPlanSelectionUpdateTask type under the field name
   * myPlanSelectionUpdateTask.
   */
  public static void injectMyPlanSelectionUpdateTask(FinderActivity instance,
      SHDRMyPlanSelectionUpdateTask myPlanSelectionUpdateTask) {
    instance.myPlanSelectionUpdateTask = myPlanSelectionUpdateTask;
  }

  public static void injectMapConfiguration(FinderActivity instance,
      MapConfiguration mapConfiguration) {
    instance.mapConfiguration = mapConfiguration;
  }

  /**
   * This is the second List dependency, and the location filter items are stored by reference
   * without a copy.
   */
  public static void injectLocationFilterItems(FinderActivity instance,
      List<LocationFilterItem> locationFilterItems) {
    instance.locationFilterItems = locationFilterItems;
  }

  public static void injectLinkCategoryProvider(FinderActivity instance,
      DashboardLinkCategoryProvider linkCategoryProvider) {
    instance.linkCategoryProvider = linkCategoryProvider;
  }

  /**
   * The presenter is set like any other field, so this call does not attach it to the activity or
   * start it.
   */
  public static void injectFinderActivityPresenter(FinderActivity instance,
      FinderActivityPresenter finderActivityPresenter) {
    instance.finderActivityPresenter = finderActivityPresenter;
  }

  public static void injectDeepLinkDelegate(FinderActivity instance,
      DeepLinkDelegate deepLinkDelegate) {
    instance.deepLinkDelegate = deepLinkDelegate;
  }

  public static void injectPoiApiClient(FinderActivity instance, POIApiClient poiApiClient) {
    instance.poiApiClient = poiApiClient;
  }

  /**
   * This setter and the two after it cover the geo-location environment, configuration and
   * utility, each stored on its own.
   */
  public static void injectGeoLocationServiceEnvironment(FinderActivity instance,
      GeoLocationServiceEnvironment geoLocationServiceEnvironment) {
    instance.geoLocationServiceEnvironment = geoLocationServiceEnvironment;
  }

  public static void injectGeoLocationConfiguration(FinderActivity instance,
      GeoLocationConfiguration geoLocationConfiguration) {
    instance.geoLocationConfiguration = geoLocationConfiguration;
  }

  public static void injectGeoLocationUtil(FinderActivity instance,
      GeoLocationUtil geoLocationUtil) {
    instance.geoLocationUtil = geoLocationUtil;
  }

  /**
   * The same ACPUtils type is also set on SplashActivity and InteractionMiniProgramActivity by
   * their own injectors.
   */
  public static void injectAcpUtils(FinderActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectPushManager(FinderActivity instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectKuangServiceApiClient(FinderActivity instance,
      KuangServiceApiClient kuangServiceApiClient) {
    instance.kuangServiceApiClient = kuangServiceApiClient;
  }

  public static void injectFacilityPreferences(FinderActivity instance,
      FacilityPreferences facilityPreferences) {
    instance.facilityPreferences = facilityPreferences;
  }

  public static void injectPersistenceManager(FinderActivity instance,
      PersistenceManager persistenceManager) {
    instance.persistenceManager = persistenceManager;
  }

  public static void injectShoppingCartManager(FinderActivity instance,
      ShoppingCartManager shoppingCartManager) {
    instance.shoppingCartManager = shoppingCartManager;
  }

  /**
   * The field is named licenseNavigation, but the value is a LegalNavigation, the same type that
   * AboutActivity and PrivacyAndLegalSecondLevelActivity keep as legalNavigation.
   */
  public static void injectLicenseNavigation(FinderActivity instance,
      LegalNavigation licenseNavigation) {
    instance.licenseNavigation = licenseNavigation;
  }

  public static void injectFacilityDAO(FinderActivity instance, FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectResourceDownloader(FinderActivity instance,
      ResourceDownloader resourceDownloader) {
    instance.resourceDownloader = resourceDownloader;
  }

  /**
   * This is the last setter, and like the rest it stores the FacilityTypeContainer without reading
   * it.
   */
  public static void injectFacilityTypeContainer(FinderActivity instance,
      FacilityTypeContainer facilityTypeContainer) {
    instance.facilityTypeContainer = facilityTypeContainer;
  }
}
