package com.evtetec.pelretia.friendsservices.model;

public enum FriendConnectionStatus {
    ALREADY_CONNECTED, // Means already friends
    INVITATION_PENDING, // Means friendship already requested, waiting for friend confirmation
    NOT_CONNECTED, // not confirmed nor awaiting confirmation
    /**
     * NONE is kept apart from NOT_CONNECTED, which has its own meaning above.
     */
    NONE,
}
