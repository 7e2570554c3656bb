/*
 * Contract for getting IntentNavigationEntry objects for several facility UI destinations. Three
 * methods take no input, one takes a title, one takes a URL, and one takes an existing
 * NavigationEntry for the hybrid login case.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;

public interface FacilityNavigationEntriesProvider {
    IntentNavigationEntry getPremiumNavigationEntry();

    IntentNavigationEntry getStandbyPassNavigationEntry();

    IntentNavigationEntry getMallNavigationEntry(String title);

    IntentNavigationEntry getHybridLoginNavigationEntry(NavigationEntry<?> originalNavigationEntry);

    IntentNavigationEntry getHybridWebViewNavigationEntry(String url);
}
