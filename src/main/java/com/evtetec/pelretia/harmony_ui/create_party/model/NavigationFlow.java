package com.evtetec.pelretia.harmony_ui.create_party.model;

/**
 * enum to represent the navigation flows that the user will be on.
 */
public enum NavigationFlow {

    /**
     * HarmonySession parcels this by ordinal; reordering constants changes restored flows.
     */
    DEFAULT_NAVIGATION,
    SAME_DATE_NAVIGATION,
    OTHER_DATE_NAVIGATION,
    MODIFY_PARTY,
    MODIFY_EXPERIENCE
}
