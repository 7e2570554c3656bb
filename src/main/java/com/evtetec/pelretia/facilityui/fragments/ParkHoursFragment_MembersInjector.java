/*
 * Static setters that assign ParkHoursFragment's injected dependencies, one field per method, with
 * the value stored as passed.
 */
package com.evtetec.pelretia.facilityui.fragments;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.manager.ParkHoursManager;

import dagger.Lazy;

public final class ParkHoursFragment_MembersInjector {
    public static void injectParkHoursManager(ParkHoursFragment instance, ParkHoursManager parkHoursManager) {
        instance.parkHoursManager = parkHoursManager;
    }

    public static void injectAnnualPassBlockoutManager(ParkHoursFragment instance,
            AnnualPassBlockoutManager annualPassBlockoutManager) {
        instance.annualPassBlockoutManager = annualPassBlockoutManager;
    }

    public static void injectTime(ParkHoursFragment instance, Time time) {
        instance.time = time;
    }

    /**
     * Stores the Lazy wrapper itself, so the manager is only obtained when the fragment calls get
     * on it.
     */
    public static void injectFacilityManagerLazy(ParkHoursFragment instance,
            Lazy<FacilityUIManager> facilityManagerLazy) {
        instance.facilityManagerLazy = facilityManagerLazy;
    }

    public static void injectFacilityConfig(ParkHoursFragment instance, FacilityConfig facilityConfig) {
        instance.facilityConfig = facilityConfig;
    }
}
