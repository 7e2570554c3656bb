/*
 * Static setter that assigns the LocationMonitor field of a HarmonyBaseResolveConflictsFragment
 * directly.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import com.evtetec.pelretia.commons.monitor.LocationMonitor;

public final class HarmonyBaseResolveConflictsFragment_MembersInjector {

    public static void injectLocationMonitor(final HarmonyBaseResolveConflictsFragment instance,
                                             final LocationMonitor locationMonitor) {
        instance.locationMonitor = locationMonitor;
    }
}
