package com.evtetec.pelretia.commons.navigation;

import com.evtetec.pelretia.aligator.NavigationEntry;

/**
 * Implemented by hosts, usually activities, that can carry out a navigation for the screens they
 * hold.
 */
public interface NavigationExecutor {

    /**
     * @param destinationId a key naming the navigation; implementations may ignore it
     * @param entry where to go
     */
    void navigate(String destinationId, NavigationEntry<?> entry);
}
