/*
 * Static setters that assign ParkInfoTodayFragment's injected dependencies, one field per method,
 * with values stored as passed.
 */
package com.evtetec.pelretia.facilityui.fragments;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.manager.ParkHoursManager;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;

import dagger.Lazy;

import java.util.List;

public final class ParkInfoTodayFragment_MembersInjector {
    public static void injectTime(ParkInfoTodayFragment instance, Time time) {
        instance.time = time;
    }

    /**
     * Stores the Lazy wrapper itself, so the manager is only obtained when the fragment calls get
     * on it.
     */
    public static void injectFacilityManagerLazy(ParkInfoTodayFragment instance,
            Lazy<FacilityUIManager> facilityManagerLazy) {
        instance.facilityManagerLazy = facilityManagerLazy;
    }

    public static void injectParkHoursManager(ParkInfoTodayFragment instance, ParkHoursManager parkHoursManager) {
        instance.parkHoursManager = parkHoursManager;
    }

    public static void injectFacilityConfig(ParkInfoTodayFragment instance, FacilityConfig facilityConfig) {
        instance.facilityConfig = facilityConfig;
    }

    /**
     * Same park hours list type that FinderMapFragment receives, stored directly in the fragment.
     */
    public static void injectParkHours(ParkInfoTodayFragment instance, List<ParkHourEntry> parkHours) {
        instance.parkHours = parkHours;
    }

    public static void injectScheduleDAO(ParkInfoTodayFragment instance, ScheduleDAO scheduleDAO) {
        instance.scheduleDAO = scheduleDAO;
    }

    /**
     * Stores the Vendomatic instance unchanged in the fragment's field.
     */
    public static void injectVendomatic(ParkInfoTodayFragment instance, Vendomatic vendomatic) {
        instance.vendomatic = vendomatic;
    }
}
