/*
 * Implements FastPassFriendApiClient as a single shared instance with four injected collaborators.
 * Every overridden method returns a constant: null from the friend, suggestion-list, noCache and
 * preload methods, and false from inviteManagedGuest. None of them reads the stored fields.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassFriendApiClient;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriendEntries;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.service.model.fnf.Friend;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DLRFastPassFriendApiClientImpl implements FastPassFriendApiClient {
    private final OAuthApiClient client;
    private final UserApiClient userApiClient;
    private final AuthenticationManager authenticationManager;
    private final ProfileEnvironment profileEnvironment;

    /**
     * Parameter order starts with profileEnvironment, unlike the field order.
     * DLRFastPassFriendApiClientImpl_Factory passes its arguments in exactly this order.
     */
    @Inject
    public DLRFastPassFriendApiClientImpl(ProfileEnvironment profileEnvironment, OAuthApiClient client, UserApiClient userApiClient,
                                          AuthenticationManager authenticationManager) {
        this.client = client;
        this.userApiClient = userApiClient;
        this.authenticationManager = authenticationManager;
        this.profileEnvironment = profileEnvironment;
    }

    @Override
    public Friend createManagedFriend(Friend friend) throws IOException {
        return null;
    }

    /**
     * Returns false whatever the two Friend arguments are, including null.
     */
    @Override
    public boolean inviteManagedGuest(Friend primary, Friend managedGuest) throws IOException {
        return false;
    }

    @Override
    public Friend inviteRegisteredGuest(Friend friend) throws IOException {
        return null;
    }

    @Override
    public FastPassSuggestedFriendEntries retrieveSuggestedFriendsList(String statusToFilter)
            throws IOException {
        return null;
    }

    @Override
    public FastPassFriendApiClient noCache() {
        return null;
    }

    @Override
    public FastPassFriendApiClient preload() {
        return null;
    }
}
