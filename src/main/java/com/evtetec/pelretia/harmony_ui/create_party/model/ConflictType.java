/*
 * Names the kinds of conflict a party member can be flagged with; the constants carry no data
 * beyond their names and ordinals.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

public enum ConflictType {
    NO_TICKET,
    NOT_ELIGIBLE(),
    INAPPROPRIATE_AGE(),
    NOT_IN_WINDOW(),
    SOME_MEMBERS_INELIGIBLE(),
    FP_LIMIT_REACHED(),
    NO_PERMISSION(),
    PARK_HOPPER(),
    DAILY_LIMIT_REACHED(),
    ENTITLEMENT_OVERLAP(),
    INVALID_PARK_ADMISSION(),
    EXISTING_EXPERIENCE(),
    FP_TIER_MAX_REACHED(),
    BLOCKLIST(),
    NONE(),
    WRONG_PARK_ENTRY(),
    NOT_ENTERED_PARK(),
    INVALID_TICKET(),
    SELF_ADMISSION_TICKET(),
    REPEAT_PARTICIPANT(),
    IN_BLACKLIST();
}
