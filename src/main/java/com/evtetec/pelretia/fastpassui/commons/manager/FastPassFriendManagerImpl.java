/*
 * Runs each friend operation through the FastPass friend API client. Any exception from the call
 * is logged and stored on the returned event, never rethrown. Null arguments are rejected before
 * the event exists, so they surface to the caller as a NullPointerException. Suggested friends get
 * their avatar image URLs filled in: each entry's avatar id is matched against an id-keyed index
 * of every avatar from the user API client.
 */
package com.evtetec.pelretia.fastpassui.commons.manager;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassFriendApiClient;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriend;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriendEntries;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

/**
 * Manager for friend APIs : Invite guest for registered/managed accounts,
 * create managed friends and retrieve suggested friends
 */
public class FastPassFriendManagerImpl implements FastPassFriendManager {

    private final FastPassFriendApiClient friendApiClient;
    private final UserApiClient userApiClient;
    private final AuthenticationManager authenticationManager;

    @Inject
    public FastPassFriendManagerImpl(AuthenticationManager authenticationManager, UserApiClient userApiClient,
                                     FastPassFriendApiClient friendApiClient,
                                     FriendsAndFamilyApiClient client) {
        this.friendApiClient = friendApiClient;
        this.userApiClient = userApiClient;
        this.authenticationManager = authenticationManager;
    }

    @Override
    public InviteManagedGuestEvent inviteManagedGuest(Friend myFriend, Friend theirFriend) {

        // These checks sit outside the try, so a null argument throws instead of being recorded on
        // the event.
        Preconditions.checkNotNull(myFriend);
        Preconditions.checkNotNull(theirFriend);

        // The event is built before the call so that, on failure, it still carries both friends
        // next to the exception.
        final InviteManagedGuestEvent event = new InviteManagedGuestEvent(myFriend, theirFriend);
        try {
            friendApiClient.inviteManagedGuest(myFriend, theirFriend);
            event.setResult(true);
        } catch (Exception e) {
            DLog.e(e, "Error while inviting managed guest");
            event.setException(e);
        }
        return event;
    }

    @Override
    public InviteRegisteredGuestEvent inviteRegisteredGuest(Friend friend) {

        Preconditions.checkNotNull(friend);

        final InviteRegisteredGuestEvent event = new InviteRegisteredGuestEvent();
        try {

            // On success the friend returned by the API client becomes the result; on failure only
            // the exception is set.
            event.setResult(friendApiClient.inviteRegisteredGuest(friend));

        } catch (Exception e) {

            DLog.e(e, "Error while inviting registered guest");

            event.setException(e);
        }
        return event;
    }

    @Override
    public CreateManagedFriendEvent createManagedFriend(Friend friend) {

        Preconditions.checkNotNull(friend);

        final CreateManagedFriendEvent event = new CreateManagedFriendEvent();
        try {
            // The returned friend becomes both the result and myFriend, while the original
            // argument goes to theirFriend. None of the three are set if this call throws.
            final Friend createdFriend = friendApiClient.createManagedFriend(friend);
            event.setResult(createdFriend);
            event.setMyFriend(createdFriend);
            event.setTheirFriend(friend);
        } catch (Exception e) {
            DLog.e(e, "Unable to create friend");
            event.setException(e);
        }
        return event;
    }

    @Override
    public RetrieveSuggestedFriendsListEvent retrieveSuggestedFriendsList() {
        final RetrieveSuggestedFriendsListEvent event = new RetrieveSuggestedFriendsListEvent();
        try {
            // The signed-in user's swid scopes which suggestions the API returns.
            String userSwid = authenticationManager.getUserSwid();
            FastPassSuggestedFriendEntries entries = friendApiClient.retrieveSuggestedFriendsList(userSwid);

            // When entries is null, enrichment is skipped and null is still set as the result, so
            // a successful event can carry null.
            if (entries != null) {
                // Avatars are fetched and indexed once per call, then looked up per entry. For
                // example, an entry with avatar id "a1" gets the image of the avatar whose id is
                // "a1".
                Map<String, Avatar> avatarsMap = getAvatarsMap();
                for (FastPassSuggestedFriend friend : entries.getEntries()) {
                    Avatar avatar = avatarsMap.get(friend.getAvatarId());
                    // An entry whose avatar id has no match keeps whatever avatar URL it already
                    // had.
                    if (avatar != null) {
                        friend.setAvatarUrl(avatar.getImageAvatar());
                    }
                }
            }

            event.setResult(entries);
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving retrieveSuggestedFriendsList.");
            event.setException(e);
        }
        return event;
    }

    private Map<String, Avatar> getAvatarsMap() {
        try {
            // uniqueIndex keys each avatar by its id. Duplicate ids throw IllegalArgumentException
            // and null ids throw NullPointerException; neither is caught here, so both reach the
            // caller's catch.
            return Maps.uniqueIndex(userApiClient.getAllAvatars(), getAvatarMultimapsFunction());
        } catch (IOException ioe) {
            DLog.d("Error loading avatars");
        }
        return Collections.emptyMap();
    }

    /**
     * Supplies the index key for uniqueIndex by mapping each avatar to its id. A new function
     * instance is created on every call.
     */
    private Function<Avatar, String> getAvatarMultimapsFunction() {
        return new Function<Avatar, String>() {
            @Override
            public String apply(Avatar avatar) {
                return avatar.getId();
            }
        };
    }

    @Override
    public FastPassFriendManager noCache() {
        return null;
    }

    @Override
    public FastPassFriendManager preload() {
        return null;
    }
}
