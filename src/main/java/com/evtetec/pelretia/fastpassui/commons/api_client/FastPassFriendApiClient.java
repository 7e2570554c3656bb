/*
 * Declares the network calls for inviting registered and managed guests, creating managed friends
 * and fetching a suggested friends list for a swid. Each call can fail with IOException.
 */
package com.evtetec.pelretia.fastpassui.commons.api_client;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriendEntries;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.service.model.fnf.Friend;

import java.io.IOException;

public interface FastPassFriendApiClient extends CacheContextModifier<FastPassFriendApiClient> {

    Friend inviteRegisteredGuest(Friend registeredGuest) throws IOException;

    /**
     * Returns a boolean result for the managed guest invitation made on behalf of the envoy
     * friend.
     */
    boolean inviteManagedGuest(Friend envoy, Friend managedGuest) throws IOException;

    Friend createManagedFriend(Friend managedFriend) throws IOException;

    FastPassSuggestedFriendEntries retrieveSuggestedFriendsList(String swid) throws IOException;

}
