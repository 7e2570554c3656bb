package com.evtetec.pelretia.friendsservices.model;

public enum GroupClassificationType {
    /**
     *  The GroupProfile has associated FMG data.
     */
    TRAVELLING_PARTY,
    /**
     * The GroupProfile represents a group of Friends.
     */
    FRIENDS,
    /**
     * The GroupProfile represents the owners archive.
     */
    ARCHIVE,
    /**
     * The GroupProfile represents an archive of a Friend.
     */
    TERTIARY,

    /**
     * UNKNOWN matches none of the four documented classifications above.
     */
    UNKNOWN,
}
