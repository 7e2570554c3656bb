/*
 * Two kinds of relationship a party member can hold.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

public enum HarmonyPartyMemberRelationship {

    GUEST_PASS,
    FAMILY_AND_FRIEND
}
