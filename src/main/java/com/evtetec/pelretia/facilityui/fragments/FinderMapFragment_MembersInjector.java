/*
 * Static setters that put each injected dependency into the matching field of FinderMapFragment.
 * Each method writes one field as given, with no null check, so the fragment's fields must stay
 * reachable from this package.
 */
package com.evtetec.pelretia.facilityui.fragments;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import java.util.List;

public final class FinderMapFragment_MembersInjector {
    /**
     * facetCategoryConfig is stored but not read by the fragment's code here.
     */
    public static void injectFacetCategoryConfig(FinderMapFragment instance, FacetCategoryConfig facetCategoryConfig) {
        instance.facetCategoryConfig = facetCategoryConfig;
    }

    public static void injectTime(FinderMapFragment instance, Time time) {
        instance.time = time;
    }

    public static void injectFacilityLocationRule(FinderMapFragment instance, FacilityLocationRule facilityLocationRule) {
        instance.facilityLocationRule = facilityLocationRule;
    }

    public static void injectFacilityStatusRule(FinderMapFragment instance, FacilityStatusRule facilityStatusRule) {
        instance.facilityStatusRule = facilityStatusRule;
    }

    /**
     * Park hours list used with scheduleDAO and time when deciding whether character results are
     * shown.
     */
    public static void injectParkHours(FinderMapFragment instance, List<ParkHourEntry> parkHours) {
        instance.parkHours = parkHours;
    }

    public static void injectScheduleDAO(FinderMapFragment instance, ScheduleDAO scheduleDAO) {
        instance.scheduleDAO = scheduleDAO;
    }

    /**
     * Config that controls POI circle drawing, adapter behaviour and directions navigation in the
     * fragment.
     */
    public static void injectFacilityConfig(FinderMapFragment instance, FacilityConfig facilityConfig) {
        instance.facilityConfig = facilityConfig;
    }

    /**
     * Wrapper read every time an info window or pin stack dialog is built, so replacing it changes
     * what those views show.
     */
    public static void injectSchedulesAndWaitTimesWrapper(FinderMapFragment instance,
            SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
        instance.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
    }
}
