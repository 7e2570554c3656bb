/*
 * Narrows the base authentication manager so that only stored user data of the current profile
 * version counts as a signed-in user; anything else triggers a logout.
 */
package com.evtetec.pelretia.park.httpclient.authentication;

import android.content.Context;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.authentication.UserMinimumProfileProvider;
import com.evtetec.pelretia.service.model.UserMinimumProfile;

import javax.inject.Inject;

public class ParkAuthenticationManager extends AuthenticationManager {

	@Inject
	public ParkAuthenticationManager(final Context context, final AuthenticationApiClient apiClient, 
			final AuthenticatorHandler listener, final UserMinimumProfileProvider userMinimumProfileProvider) {
		super(context, apiClient, listener, userMinimumProfileProvider);
	}

	@Override
	public UserMinimumProfile getUserData() {
		UserMinimumProfile userMinimumProfile;
		// A null value also fails instanceof, so missing data, data of another type and an
		// outdated version all lead to logout() and a null result.
		if (super.getUserData() instanceof UserMinimumProfile
			&& ((UserMinimumProfile) super.getUserData()).isCurrentVersion()) {
			userMinimumProfile = (UserMinimumProfile) super.getUserData();
		} else {
			logout();
			userMinimumProfile = null;
		}
		return userMinimumProfile;
	}

	@Override
	public boolean isUserAuthenticated() {
		// Calling getUserData here can log the user out as a side effect when the stored profile
		// is stale.
		return super.isUserAuthenticated() && getUserData() != null;
	}
}
