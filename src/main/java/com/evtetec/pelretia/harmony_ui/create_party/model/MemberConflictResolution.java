package com.evtetec.pelretia.harmony_ui.create_party.model;

/**
 * Holds the possible actions performed by a user when a member conflict exists.
 */
public enum MemberConflictResolution {
    /**
     * Of these, MemberConflict offers only REMOVE_MEMBER for any conflict.
     */
    LINK_TICKET,
    REMOVE_MEMBER,
    KEEP_IN_PARTY,
    BUY_TICKET;
}
