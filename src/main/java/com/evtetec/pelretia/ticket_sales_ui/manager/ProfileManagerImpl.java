/*
 * Fetches a user's profile, and optionally their user identifications and payment accounts,
 * through the injected user and payment API clients, and wraps each outcome in a response event
 * instead of throwing. Both fetch methods go through the private getProfile check, which rejects a
 * null profile or one whose name fails isProperName, so that case ends as an exception on the
 * event. Profile updates only log a failure. Calling noCache or preload directly on this class
 * throws UnsupportedOperationException.
 */
package com.evtetec.pelretia.ticket_sales_ui.manager;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileGuestBody;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.ticket_sales_lib.business.SettablePersonName;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Implementation of the profile manager. It retrieves the profile.
 */
public class ProfileManagerImpl implements ProfileManager {

	private final UserApiClient userApiClient;
	private final PaymentApiClient paymentApiClient;

	@Inject
	public ProfileManagerImpl(final UserApiClient userApiClient, final PaymentApiClient paymentApiClient) {
		this.userApiClient = userApiClient;
		this.paymentApiClient = paymentApiClient;
	}

	@Override
	public ProfileDataEvent fetchProfile(final String swid) {

		ProfileDataEvent profileDataEvent = new ProfileDataEvent();

		// Any exception, including the IllegalStateException from the name check, is logged and
		// stored on the event, so the caller gets back an event with either a result or an
		// exception.
		try {
			Profile profile = getProfile(swid);
			profileDataEvent.setResult(profile);

		} catch (Exception e) {
			DLog.e(e, "Error getting profile");
			profileDataEvent.setException(e);
		}

		return profileDataEvent;
	}

	/**
	 * Throws IllegalStateException when the client returns null or a profile whose name
	 * isProperName rejects; an IOException from the client propagates to the caller.
	 */
	private Profile getProfile(final String swid) throws IOException {
		Profile profile = userApiClient.getProfile(swid);
		if (profile == null || !SettablePersonName.isProperName(profile.getName())) {
			throw new IllegalStateException("Profile should have a name.");
		}
		return profile;
	}

	/**
	 * Fetch the profile and all payment account data
	 * @param swid id of the user
	 * @param chargeAccountId charge account id used to fetch the payment accounts
	 * @return an event with all data contained inside
	 */
	@Override
	public UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(
			final String swid, final String chargeAccountId) {
		UserIdProfileAndPaymentEvent userIdProfileAndPaymentEvent = new UserIdProfileAndPaymentEvent();

		try {
			// The profile is fetched first, so a missing or unnamed profile stops the method
			// before the payment and user id calls are made.
			final Profile profile = getProfile(swid);

			PaymentAccountsResult paymentAccounts = paymentApiClient.getPaymentAccounts(swid, chargeAccountId);
			UserIdentification userIdentification = userApiClient.getUserIds(swid);

			// The setters run only after all three calls succeed, so after any failure the event
			// holds just the exception and none of the partial data.
			userIdProfileAndPaymentEvent.setProfile(profile);
			userIdProfileAndPaymentEvent.setUserIdentification(userIdentification);
			userIdProfileAndPaymentEvent.setResult(paymentAccounts);

		} catch (Exception e) {
			DLog.e(e, "Error getting profile, useridentification and payment accounts");
			userIdProfileAndPaymentEvent.setException(e);
		}

		return userIdProfileAndPaymentEvent;
	}

	@Override
	public void updateProfile(final String swid, final ProfileGuestBody guest) {
		// A failure is logged as a warning only; the caller gets no signal that the update did not
		// happen.
		try {
			userApiClient.updateProfile(swid, guest);
		} catch (Exception e) {
			DLog.w(e, "Error updating profile");
			// failure is irrelevant here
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
