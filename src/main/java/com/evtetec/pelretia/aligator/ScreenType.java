package com.evtetec.pelretia.aligator;

/**
 * Defines the deeplink types.
 */
public enum ScreenType {
    /**
     * Foundation deep link, used to define a screen as a top level screen in your
     * navigation.
     */
    FOUNDATION,
    /**
     * Stacked deep link, used when you deep link within an existing flow on top of
     * a foundation.
     */
    STACK

}
