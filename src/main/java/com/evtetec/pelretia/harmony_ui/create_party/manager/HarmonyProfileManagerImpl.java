/*
 * Fetches a user profile through UserApiClient and packs the outcome into a ProfileDataEvent, so
 * no exception from the call reaches the caller.
 */
package com.evtetec.pelretia.harmony_ui.create_party.manager;

import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.service.business.UserApiClient;

import javax.inject.Inject;

public class HarmonyProfileManagerImpl implements HarmonyProfileManager {
    private final UserApiClient userApiClient;

    @Inject
    public HarmonyProfileManagerImpl(UserApiClient userApiClient) {
        this.userApiClient = userApiClient;
    }

    @Override
    public ProfileManager.ProfileDataEvent fetchProfile(String userId) {
        ProfileManager.ProfileDataEvent event = new ProfileManager.ProfileDataEvent();
        // Any exception is stored on the event and the result is forced to false, so callers
        // inspect the event instead of catching.
        try {
            event.setResult(userApiClient.getProfile(userId));
        } catch (Exception e) {
            event.setException(e);
            event.setResult(false);
        }
        return event;
    }

    /**
     * Calling noCache or preload directly on this class always throws
     * UnsupportedOperationException.
     */
    @Override
    public HarmonyProfileManager noCache() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

    @Override
    public HarmonyProfileManager preload() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }
}
