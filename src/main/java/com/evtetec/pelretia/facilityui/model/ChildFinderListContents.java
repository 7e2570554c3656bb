package com.evtetec.pelretia.facilityui.model;

/**
 * What a finder child screen lists: guest services, characters, or any other facilities.
 */
public enum ChildFinderListContents {
    GUEST_SERVICES,
    CHARACTERS,
    OTHERS
}
