/*
 * Lists the two relationship kinds used to group party members.
 */
package com.evtetec.pelretia.myplanlib.models;

/**
 * Enum for FastPassPartyMemberRelationship
 */

public enum FastPassPartyMemberRelationship {
    GUEST_PASS, FAMILY_AND_FRIEND
}
