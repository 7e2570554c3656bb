/*
 * Base for profile fragments that need the signed-in user's profile. Each resume shows progress
 * and requests the profile by the user's swid. processFetchProfileResponse stores the payload and
 * calls populatePersonalInformation, or shows an error banner on failure.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.service.model.Profile;

public abstract class ProfileBaseAuthenticatedFragment extends ProfileBaseFragment {
	protected Profile profile;
	
	@Override
	public void onResume() {
		super.onResume();
		showProgress();
		profileManager.fetchProfile(authenticationManager.getUserSwid());
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Subclasses must call this from their own event handler.
	 */
	protected void processFetchProfileResponse(ProfileManager.ProfileDataEvent event) {
		hideProgress();
		if(event.isSuccess()) {
			profile = event.getPayload();
			populatePersonalInformation();
		} else {
			showProfileErrorLoadingBanner();
		}
	}
	
	public abstract void populatePersonalInformation();
}
