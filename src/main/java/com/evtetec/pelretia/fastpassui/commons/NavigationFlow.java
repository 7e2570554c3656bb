package com.evtetec.pelretia.fastpassui.commons;

/**
 * This class defines the navigation flow the app should follow.
 */
public enum NavigationFlow {

    DEFAULT_NAVIGATION,

    SAME_DATE_NAVIGATION,

    OTHER_DATE_NAVIGATION,

    MODIFY_PARTY,

    MODIFY_EXPERIENCE
}
