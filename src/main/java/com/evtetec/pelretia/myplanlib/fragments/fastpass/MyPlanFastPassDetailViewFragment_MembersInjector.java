/*
 * Static methods that assign each dependency straight into the fields of
 * MyPlanFastPassDetailViewFragment, one method per field; the fields must be visible from this
 * package. Each method only stores the reference it receives, with no null check and no copy.
 * Calling a method again replaces the earlier value. The methods are independent of one another,
 * so the order in which they are called does not matter.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

import java.util.List;
import java.util.Map;

public final class MyPlanFastPassDetailViewFragment_MembersInjector {
    public static void injectTime(MyPlanFastPassDetailViewFragment instance, Time time) {
        instance.time = time;
    }

    public static void injectVendomatic(MyPlanFastPassDetailViewFragment instance, Vendomatic vendomatic) {
        instance.vendomatic = vendomatic;
    }

    /**
     * The task instance is shared with whoever supplied it, not copied, so its state is common to
     * both.
     */
    public static void injectWaitTimesUpdateTask(MyPlanFastPassDetailViewFragment instance, WaitTimesUpdateTask waitTimesUpdateTask) {
        instance.waitTimesUpdateTask = waitTimesUpdateTask;
    }

    /**
     * The list is stored by reference, so any later change made to it by its supplier shows up in
     * the fragment.
     */
    public static void injectFacilityTypes(MyPlanFastPassDetailViewFragment instance, List<FacilityType> facilityTypes) {
        instance.facilityTypes = facilityTypes;
    }

    /**
     * Note the field name differs from the parameter's type name: the value lands in
     * reachabilityManager.
     */
    public static void injectReachabilityManager(MyPlanFastPassDetailViewFragment instance, MyPlanNetworkReachabilityManager myPlanNetworkReachabilityManager) {
        instance.reachabilityManager = myPlanNetworkReachabilityManager;
    }

    public static void injectMyPlanManager(MyPlanFastPassDetailViewFragment instance, MyPlanManager myPlanManager) {
        instance.myPlanManager = myPlanManager;
    }

    public static void injectSorter(MyPlanFastPassDetailViewFragment instance, MyPlanSorter sorter) {
        instance.sorter = sorter;
    }

    public static void injectFacilityDAO(MyPlanFastPassDetailViewFragment instance, FacilityDAO facilityDAO) {
        instance.facilityDAO = facilityDAO;
    }

    /**
     * The string-keyed map of park entries is stored by reference; entries its supplier adds or
     * removes later are seen by the fragment.
     */
    public static void injectParkEntryMap(MyPlanFastPassDetailViewFragment instance, Map<String, MyPlanParkEntry> map) {
        instance.parkEntryMap = map;
    }

    public static void injectViewAreaDAO(MyPlanFastPassDetailViewFragment instance, ViewAreaDAO viewAreaDAO) {
        instance.viewAreaDAO = viewAreaDAO;
    }

    public static void injectFacetCategoryConfig(MyPlanFastPassDetailViewFragment instance, FacetCategoryConfig facetCategoryConfig) {
        instance.facetCategoryConfig = facetCategoryConfig;
    }

    public static void injectSchedulesFilter(MyPlanFastPassDetailViewFragment instance, SchedulesFilter schedulesFilter) {
        instance.schedulesFilter = schedulesFilter;
    }

    public static void injectScheduleDAO(MyPlanFastPassDetailViewFragment instance, ScheduleDAO scheduleDAO) {
        instance.scheduleDAO = scheduleDAO;
    }

    /**
     * Stored as given; nothing here checks that it is non-null before the fragment uses it.
     */
    public static void injectMyPlansAnalyticsHelper(MyPlanFastPassDetailViewFragment instance, MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
        instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
    }

    /**
     * Like every method here, this one overwrites the field outright, so a second call replaces
     * the earlier instance.
     */
    public static void injectAcpUtils(MyPlanFastPassDetailViewFragment instance, ACPUtils aCPUtils) {
        instance.acpUtils = aCPUtils;
    }
}
