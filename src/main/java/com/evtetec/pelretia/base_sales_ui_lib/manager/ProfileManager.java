/*
 * Declares profile operations that return their outcome wrapped in response events rather than
 * throwing, each marked with UIEvent, and extends CacheContextModifier. ResponseEvent carries
 * either a result or an exception, and the bundled event types add a profile and a user
 * identification beside that result, so one call can deliver payment accounts together with the
 * profile and ids.
 */
package com.evtetec.pelretia.base_sales_ui_lib.manager;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileGuestBody;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.ticket_sales_base_lib.ResponseEvent;

public interface ProfileManager extends CacheContextModifier<ProfileManager> {

    class ProfileDataEvent extends ResponseEvent<Profile> {

    }

    /**
     * Adds a profile field alongside the typed result held by ResponseEvent; the setter must be
     * called for getProfile to return anything but null.
     */
    abstract class ProfileBundledEvent<T> extends ResponseEvent<T> {

        private Profile profile;

        public Profile getProfile() {
            return profile;
        }

        public void setProfile(Profile profile) {
            this.profile = profile;
        }
    }

    /**
     * Extends the profile bundle with user identification, so an event can carry three values:
     * profile, ids and its main result.
     */
    abstract class ProfileUserIdBundledEvent<T> extends ProfileBundledEvent<T> {

        private UserIdentification userIdentification;

        public UserIdentification getUserIdentification() {
            return userIdentification;
        }

        public void setUserIdentification(UserIdentification userIdentification) {
            this.userIdentification = userIdentification;
        }
    }

    class UserIdProfileAndPaymentEvent extends ProfileUserIdBundledEvent<PaymentAccountsResult> {

    }

    @UIEvent
    ProfileDataEvent fetchProfile(String guid);

    @UIEvent
    UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String guid, String swid);

    @UIEvent
    void updateProfile(String swid, ProfileGuestBody profile);
}
