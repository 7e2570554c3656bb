/*
 * A serializable holder for the suggested friends list that Gson reads from a response.
 */
package com.evtetec.pelretia.friendsservices.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SuggestedFriendEntries implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Maps the JSON key "entries" to this field, so renaming the field keeps the wire format
     * unchanged.
     */
    @SerializedName("entries")
    private List<SuggestedFriend> suggestedFriendList;

    public List<SuggestedFriend> getEntries() {
        return suggestedFriendList;
    }
}
