package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;

/**
 * Extends {@link DLRFastPassNavigationEntriesProvider} to grant access to navigation entries used in FastPass+.
 *
 */
public interface SHDRFastPassNavigationEntriesProvider extends DLRFastPassNavigationEntriesProvider {

    /**
     * Gets the navigation entry for the given FastPass activity type.
     *
     * @param fpNavActivityType activity type to navigate to
     * @param customAnimations animations for the navigation
     * @return navigation entry
     */
    IntentNavigationEntry getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType fpNavActivityType, NavigationEntry.CustomAnimations customAnimations);
}
