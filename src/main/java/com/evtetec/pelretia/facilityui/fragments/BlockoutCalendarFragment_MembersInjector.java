/*
 * Static setters that write each injected dependency straight into the fragment's field of the
 * same name, with no null checks. Being in the fragment's package lets them reach its protected
 * fields.
 */
package com.evtetec.pelretia.facilityui.fragments;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.pelretia.facilityui.views.ParkHoursHeader;

import java.util.List;

public final class BlockoutCalendarFragment_MembersInjector {
    public static void injectTime(BlockoutCalendarFragment blockoutCalendarFragment, Time time) {
        blockoutCalendarFragment.time = time;
    }

    public static void injectAnnualPassBlockoutManager(BlockoutCalendarFragment blockoutCalendarFragment, AnnualPassBlockoutManager annualPassBlockoutManager) {
        blockoutCalendarFragment.annualPassBlockoutManager = annualPassBlockoutManager;
    }

    public static void injectBlockoutItems(BlockoutCalendarFragment blockoutCalendarFragment, List<ParkHoursHeader.Filter> blockoutItems) {
        blockoutCalendarFragment.blockoutItems = blockoutItems;
    }
}
