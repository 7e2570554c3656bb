/*
 * Implements the profile operations by calling UserApiClient and PaymentApiClient on the current
 * thread and packing the outcome into events. Each fetch catches any exception, logs it and stores
 * it on the event, so callers inspect the event for either a result or an exception. getProfile
 * treats a missing profile or an improper name as an error. noCache and preload throw
 * UnsupportedOperationException.
 */
package com.evtetec.pelretia.base_sales_ui_lib.manager;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileGuestBody;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.ticket_sales_base_lib.business.SettablePersonName;

import java.io.IOException;

import javax.inject.Inject;

public class ProfileManagerImpl implements ProfileManager {

    private final UserApiClient userApiClient;
    private final PaymentApiClient paymentApiClient;

    @Inject
    public ProfileManagerImpl(UserApiClient userApiClient, PaymentApiClient paymentApiClient) {
        this.userApiClient = userApiClient;
        this.paymentApiClient = paymentApiClient;
    }

    @Override
    public ProfileDataEvent fetchProfile(String guid) {
        ProfileDataEvent profileDataEvent = new ProfileDataEvent();
        Profile profile;
        try {
            profile = getProfile(guid);
            profileDataEvent.setResult(profile);
        } catch (Exception e) {
            DLog.e(e, "Error getting profile");
            profileDataEvent.setException(e);
        }
        return profileDataEvent;
    }

    /**
     * Throws IllegalStateException when the client returns null or SettablePersonName.isProperName
     * rejects the name; both public fetches catch it and put it on their event.
     */
    private Profile getProfile(String guid) throws IOException {
        Profile profile = userApiClient.getProfile(guid);
        if (profile == null || !SettablePersonName.isProperName(profile.getName())) {
            throw new IllegalStateException("Profile should have a name.");
        }

        return profile;
    }

    @Override
    public UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String guid, String swid) {
        UserIdProfileAndPaymentEvent userIdProfileAndPaymentEvent = new UserIdProfileAndPaymentEvent();

        // The three calls run in order; if any throws, the later calls are skipped and no setter
        // runs, so the event holds only the exception.
        try {

            Profile profile = getProfile(guid);
            PaymentAccountsResult paymentAccountsResult = paymentApiClient.getPaymentAccounts(guid, swid);
            UserIdentification userIdentification = userApiClient.getUserIds(guid);

            userIdProfileAndPaymentEvent.setProfile(profile);
            userIdProfileAndPaymentEvent.setUserIdentification(userIdentification);
            userIdProfileAndPaymentEvent.setResult(paymentAccountsResult);

        } catch (Exception e) {
            DLog.e(e, "Error getting profile, useridentification and payment accounts");
            userIdProfileAndPaymentEvent.setException(e);
        }

        return userIdProfileAndPaymentEvent;
    }

    @Override
    public void updateProfile(String guid, ProfileGuestBody profile) {
        try {
            userApiClient.updateProfile(guid, profile);
        } catch (Exception e) {
            DLog.w(e, "Error updating profile");
        }
    }

    @Override
    public ProfileManager noCache() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

    @Override
    public ProfileManager preload() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }
}
