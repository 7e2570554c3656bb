/*
 * Lists the two relationship kinds used to group party members.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

public enum FastPassPartyMemberRelationship {
    GUEST_PASS,
    FAMILY_AND_FRIEND;
}
