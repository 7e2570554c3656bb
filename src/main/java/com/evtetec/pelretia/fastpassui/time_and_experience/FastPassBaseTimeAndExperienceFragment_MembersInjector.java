/*
 * Static setters that each write one dependency straight into a package-private field of the given
 * time-and-experience fragment. The fragment reads these fields from onActivityCreated onward, so
 * every setter must run before that callback. Each call overwrites any earlier value, and no null
 * check is made.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

import java.util.Map;

public final class FastPassBaseTimeAndExperienceFragment_MembersInjector {
    public static void injectParkMapEntry(FastPassBaseTimeAndExperienceFragment instance, Map<String, ParkEntry> parkMapEntry) {
        instance.parkMapEntry = parkMapEntry;
    }

    public static void injectFastPassManager(FastPassBaseTimeAndExperienceFragment instance, FastPassManager fastPassManager) {
        instance.fastPassManager = fastPassManager;
    }

    public static void injectFastPassAnalyticsHelper(FastPassBaseTimeAndExperienceFragment instance, FastPassTimeAndExperiencesAnalyticsHelper fastPassAnalyticsHelper) {
        instance.fastPassAnalyticsHelper = fastPassAnalyticsHelper;
    }

    /**
     * Needed before onActivityCreated, which uses it to parse the session's selected date and
     * reformat it for the adapter.
     */
    public static void injectTime(FastPassBaseTimeAndExperienceFragment instance, Time time) {
        instance.time = time;
    }
}
