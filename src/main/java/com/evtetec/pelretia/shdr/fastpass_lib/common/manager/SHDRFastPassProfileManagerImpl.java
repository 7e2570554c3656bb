/*
 * Fetches a user profile by swid through UserApiClient and wraps the outcome in a
 * ProfileDataEvent, so a thrown exception becomes part of the event instead of propagating.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.manager;

import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.service.business.UserApiClient;

import javax.inject.Inject;

public class SHDRFastPassProfileManagerImpl implements SHDRFastPassProfileManager {

    private final UserApiClient userApiClient;

    @Inject
    public SHDRFastPassProfileManagerImpl(UserApiClient userApiClient) {
        this.userApiClient = userApiClient;
    }

    @Override
    public ProfileManager.ProfileDataEvent fetchProfile(String swid) {
        ProfileManager.ProfileDataEvent event = new ProfileManager.ProfileDataEvent();

        // Catching Exception turns any failure from getProfile into data: the returned event
        // carries the exception and a false result instead of throwing.
        try {
            event.setResult(userApiClient.getProfile(swid));
        } catch (Exception e) {
            event.setException(e);
            event.setResult(false);
        }

        return event;
    }

    /**
     * Both cache-context methods throw UnsupportedOperationException on every call, so they must
     * not be invoked on this object directly.
     */
    @Override
    public SHDRFastPassProfileManager noCache() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

    @Override
    public SHDRFastPassProfileManager preload() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }
}
