package com.evtetec.pelretia.park.dashboard.commons;

import com.evtetec.pelretia.aligator.NavigationEntry;

/**
 *  To be implemented when an object provides a navigation entry on Dashboard
 */
public interface NavigationProvider {

    /**
     * The entry is built when this is called, so implementations may do work on every call;
     * FindPhotographersCTA tracks analytics here.
     */
    NavigationEntry getNavigationEntry();
}
