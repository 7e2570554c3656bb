package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.support.util.ViewCleanerUtil;

/**
 * The base class for the profile second level fragment
 *
 */
public abstract class ProfileAuthenticatedSecondLevelFragment extends ProfileBaseSecondLevelFragment {
	
	protected Profile profile;
	
	protected ViewCleanerUtil viewCleanerUtil = new ViewCleanerUtil();
	
	@Override
	public void onResume() {
		super.onResume();
		// The profile is re-fetched on every resume because onPause wipes the personal data from
		// the views.
		showProgress();
		profileManager.fetchProfile(authenticationManager.getUserSwid());
	}

	@Override
	public void onPause() {
		// Runs before super.onPause. Clearing the cleaner list lets the next populate register
		// fresh cleaners.
		cleanPersonalInformation();
		super.onPause();
	}
	
	protected void processFetchProfileResponse(ProfileManager.ProfileDataEvent event) {
		hideProgress();
		if(event.isSuccess()) {
			profile = event.getPayload();
			populatePersonalInformation();
		} else {
			// Unlike ProfileBaseAuthenticatedFragment, a failed fetch closes the whole activity.
			getActivity().finish();
		}
	}
	
	/**
	 * When Fragment is Paused or about to go to background, clean up everything on the views for Personal Information.
	 */
	public void cleanPersonalInformation() {
		viewCleanerUtil.cleanViews();
		viewCleanerUtil.getViewCleaners().clear();
	}
	
	public abstract void populatePersonalInformation();

}
