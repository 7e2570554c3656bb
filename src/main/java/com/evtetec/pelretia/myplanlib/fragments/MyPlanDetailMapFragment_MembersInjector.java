/*
 * Static setters store three dependencies on a MyPlanDetailMapFragment by direct field assignment.
 * That fragment reads facilityLocationRule and facilityDAO when filling a single-facility header,
 * and myPlansAnalyticsHelper in trackState, so these must be set first.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

public final class MyPlanDetailMapFragment_MembersInjector {
  public static void injectFacilityLocationRule(MyPlanDetailMapFragment instance,
      FacilityLocationRule facilityLocationRule) {
    instance.facilityLocationRule = facilityLocationRule;
  }

  public static void injectFacilityDAO(MyPlanDetailMapFragment instance,
      FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanDetailMapFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }
}
