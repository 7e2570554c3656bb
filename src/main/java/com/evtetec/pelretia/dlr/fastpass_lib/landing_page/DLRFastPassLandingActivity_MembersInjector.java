/*
 * Sets dependencies on a DLRFastPassLandingActivity from outside it: each static method takes the
 * activity and one dependency and assigns that dependency straight to the matching field. Nothing
 * is checked or copied, so a null argument is stored as null, and the map and list are shared by
 * reference with the caller. The target fields must therefore be visible within this package. Each
 * method has to run before the activity first reads that field.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.landing_page;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import java.util.List;
import java.util.Map;

public final class DLRFastPassLandingActivity_MembersInjector {
  public static void injectNetworkHandler(DLRFastPassLandingActivity instance,
      DLRFastPassNetworkReachabilityManager networkHandler) {
    instance.networkHandler = networkHandler;
  }

  /**
   * The activity receives the caller's map itself, so later changes made to it by either side are
   * seen by both.
   */
  public static void injectDlrParkEntryMap(DLRFastPassLandingActivity instance,
      Map<String, ParkEntry> dlrParkEntryMap) {
    instance.dlrParkEntryMap = dlrParkEntryMap;
  }

  public static void injectDlrFeatureToggle(DLRFastPassLandingActivity instance,
      DLRFastPassFeatureToggle dlrFeatureToggle) {
    instance.dlrFeatureToggle = dlrFeatureToggle;
  }

  /**
   * As with the park entry map, the activity keeps the list reference, not a copy of its contents.
   */
  public static void injectFacilityTypes(DLRFastPassLandingActivity instance,
      List<DLRFacilityType> facilityTypes) {
    instance.facilityTypes = facilityTypes;
  }

  public static void injectAnalyticsHelper(DLRFastPassLandingActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectOpenHelper(DLRFastPassLandingActivity instance,
      DisneySqliteOpenHelper openHelper) {
    instance.openHelper = openHelper;
  }

  public static void injectFastPassManager(DLRFastPassLandingActivity instance,
      DLRFastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }

  public static void injectViewAreaDAO(DLRFastPassLandingActivity instance,
      ViewAreaDAO viewAreaDAO) {
    instance.viewAreaDAO = viewAreaDAO;
  }

  public static void injectTime(DLRFastPassLandingActivity instance, Time time) {
    instance.time = time;
  }

  public static void injectNavigationEntriesProvider(DLRFastPassLandingActivity instance,
      DLRFastPassNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static void injectAuthManager(DLRFastPassLandingActivity instance,
      AuthenticationManager authManager) {
    instance.authManager = authManager;
  }

  /**
   * This method assigns to the field spelled exactly SHDRPremiumOfferPropertiesUtils, so renaming
   * that field in the activity requires changing this line too.
   */
  public static void injectSHDRPremiumOfferPropertiesUtils(DLRFastPassLandingActivity instance,
      PremiumOfferPropertiesUtils SHDRPremiumOfferPropertiesUtils) {
    instance.SHDRPremiumOfferPropertiesUtils = SHDRPremiumOfferPropertiesUtils;
  }
}
