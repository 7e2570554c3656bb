/*
 * Assigns each injected dependency of MyPlanCouponDetailFragment by writing directly to its
 * package-visible field, one static method per field. The detail fragment's onCreate triggers
 * injection through the component, and every field must be set before onCreateView and setUpMap
 * run, since they use them without null checks.
 */
package com.evtetec.pelretia.myplanlib.fragments.coupon;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

import java.util.List;

public final class MyPlanCouponDetailFragment_MembersInjector {
  public static void injectNetworkReachabilityController(MyPlanCouponDetailFragment instance,
      MyPlanNetworkReachabilityManager networkReachabilityController) {
    instance.networkReachabilityController = networkReachabilityController;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanCouponDetailFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }

  public static void injectTime(MyPlanCouponDetailFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectVendomatic(MyPlanCouponDetailFragment instance, Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }

  public static void injectFacilityDAO(MyPlanCouponDetailFragment instance, FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  /**
   * This list is what getFacilityType searches to match each facility's database type.
   */
  public static void injectFacilityTypes(MyPlanCouponDetailFragment instance,
      List<FacilityType> facilityTypes) {
    instance.facilityTypes = facilityTypes;
  }
}
