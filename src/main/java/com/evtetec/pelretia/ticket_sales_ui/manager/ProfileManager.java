package com.evtetec.pelretia.ticket_sales_ui.manager;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileGuestBody;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;

/**
 * Take care of all the operations needed for interact with the user profile.
 */
public interface ProfileManager extends CacheContextModifier<ProfileManager> {

	/**
	 * Returns an event rather than throwing. A failed fetch, including a profile without a proper
	 * name, comes back as the exception inside the event.
	 */
	@UIEvent
	ProfileDataEvent fetchProfile(String swid);

	/**
	 * Fetch the profile, userid, and payment account data
	 * @param swid id of the user
	 * @param chargeAccountId charge account id used to fetch the payment accounts
	 * @return an event with data encapsulated inside
	 */
	@UIEvent
	UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String swid, String chargeAccountId);

	/**
	 * Nothing is returned and the implementation swallows failures, so callers get no signal that
	 * the update failed.
	 */
	@UIEvent
	void updateProfile(String swid, ProfileGuestBody guest);

	/**
	 * The Profile is the result payload here, while the bundled events below carry it beside their
	 * result.
	 */
	class ProfileDataEvent extends ResponseEvent<Profile> {
	}

	/**
	 * Event that should contain profile, userid and payment account data
	 */
	class UserIdProfileAndPaymentEvent extends ProfileUserIdBundledEvent<PaymentAccountsResult> {
	}

	/**
	 * Event that should contain profile data
	 * @param <T> a payload type
	 */
	abstract class ProfileBundledEvent<T> extends ResponseEvent<T> {

		/**
		 * Stays null when the fetch failed, because it is only set after every call has succeeded.
		 */
		private Profile profile;

		public Profile getProfile() {
			return profile;
		}

		public void setProfile(final Profile profile) {
			this.profile = profile;
		}
	}

	/**
	 * Event that should contain user Id data
	 * @param <T> a payload type
	 */
	abstract class ProfileUserIdBundledEvent<T> extends ProfileBundledEvent<T> {

		/**
		 * Like the profile, this is only set when the whole fetch succeeded.
		 */
		private UserIdentification userIdentification;

		public UserIdentification getUserIdentification() {
			return userIdentification;
		}

		public void setUserIdentification(final UserIdentification userIdentification) {
			this.userIdentification = userIdentification;
		}
	}
}
