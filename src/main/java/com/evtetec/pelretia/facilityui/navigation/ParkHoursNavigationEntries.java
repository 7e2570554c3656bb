package com.evtetec.pelretia.facilityui.navigation;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;

/**
 * Screens the park hours pages lead to that the app supplies.
 */
public interface ParkHoursNavigationEntries {

    FragmentNavigationEntry getEarlyAdmissionOptionsNavigationEntry();
}
