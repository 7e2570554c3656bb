/*
 * Implements FriendsAndFamilyManager by calling FriendsAndFamilyApiClient once per method and
 * turning the outcome into the matching event. An IOException from the client becomes the event's
 * error state instead of propagating, while any other exception passes through to the caller.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.managers;

import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.model.fnf.Friend;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class FriendsAndFamilyManagerImpl implements FriendsAndFamilyManager {
    /**
     * Comma-separated list of three classification values, passed unchanged as the third argument
     * of retrieveGuests.
     */
    private static final String GROUP_CLASSIFICATION_TYPE = "TRAVELLING_PARTY,FRIENDS,TERTIARY";



    private FriendsAndFamilyApiClient friendsAndFamilyApiClient;

    @Inject
    public FriendsAndFamilyManagerImpl(FriendsAndFamilyApiClient friendsAndFamilyApiClient) {
        this.friendsAndFamilyApiClient = friendsAndFamilyApiClient;
    }

    @Override
    public RetrieveManagedGuestsEvent retrieveManagedGuests(String profileId) {
        List<Friend> managedGuests;
        try {
            // The fixed string "swid" goes first and the profile id second. On failure the
            // IOException is reduced to its toString() text, so the error event holds a new
            // Throwable rather than the original exception.
            managedGuests = friendsAndFamilyApiClient.retrieveManagedGuests("swid",
                    profileId);
        } catch (IOException exception) {
            return new RetrieveManagedGuestsEvent(exception.toString());
        }

        return new RetrieveManagedGuestsEvent(managedGuests);
    }

    @Override
    public RetrieveFriendsAndFamilyEvent retrieveFriendsAndFamily(String profileId) {
        List<Friend> friendsAndFamily;
        try {
            friendsAndFamily = friendsAndFamilyApiClient.retrieveGuests("swid", profileId, GROUP_CLASSIFICATION_TYPE);
        } catch (IOException exception) {
            return new RetrieveFriendsAndFamilyEvent(exception);
        }

        return new RetrieveFriendsAndFamilyEvent(friendsAndFamily);
    }

    @Override
    public CreateManagedGuestEvent createManagedGuest(String profileId, Friend friend) {
        boolean createManagedGuestResult;
        try {
            // Unlike the two retrieve calls, this one passes only the profile id and the friend,
            // with no "swid" argument.
            createManagedGuestResult = friendsAndFamilyApiClient.createManagedGuest(profileId, friend);

        } catch (IOException exception) {
            return new CreateManagedGuestEvent(exception.toString());
        }
        return new CreateManagedGuestEvent(createManagedGuestResult);
    }

}
