/*
 * Read-only description of a suggested friend: ids, name, avatar, status, age and managing person,
 * with a setter only for the avatar address. It extends Serializable so implementations can be
 * passed as serialized extras. The nested enum lists the connection states a suggestion can be in.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import com.evtetec.pelretia.service.model.fnf.PersonName;

import java.io.Serializable;

/**
 * A Suggested Friend.
 */
public interface FastPassSuggestedFriend extends Serializable {

    String getAvatarId();

    String getGuid();

    String getXid();

    PersonName getPersonName();

    String getFullName();

    String getAvatarUrl();

    void setAvatarUrl(String avatarUrl);

    String getStatus();

    String getSwid();

    String getManagedByName();

    String getAge();

    /**
     * A Suggested Friend Status.
     */
    enum FastPassSuggestedFriendStatus {

        /**
         * Each constant stores the same text as its own name, so toString returns exactly what
         * name() returns.
         */
        ALREADY_CONNECTED("ALREADY_CONNECTED"), INVITATION_PENDING("INVITATION_PENDING"), NOT_CONNECTED("NOT_CONNECTED");

        private final String name;

        FastPassSuggestedFriendStatus(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
