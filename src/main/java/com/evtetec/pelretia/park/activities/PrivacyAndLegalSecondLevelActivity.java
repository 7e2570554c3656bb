/*
 * Shows the privacy and legal list by opening PrivacyAndLegalViewFragment on a fresh start. When a
 * link is clicked, it sends the chosen LegalEntry through LegalNavigation to its detail.
 * LegalNavigation is injected after super.onCreate, so it is usable only from then on.
 */
package com.evtetec.pelretia.park.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.park.ParkLibComponentProvider;
import com.evtetec.pelretia.park.fragments.PrivacyAndLegalViewFragment;
import com.evtetec.pelretia.park.helpers.LegalNavigation;
import com.evtetec.pelretia.park.model.LegalEntry;
import com.evtetec.pelretia.support.activities.SecondLevelActivity;

import javax.inject.Inject;

public class PrivacyAndLegalSecondLevelActivity extends SecondLevelActivity
		implements PrivacyAndLegalViewFragment.PrivacyAndLegalListener {

	@Inject
	protected LegalNavigation legalNavigation;

	/**
	 * Builds an explicit intent for this activity with no extras, because onCreate needs nothing
	 * from the intent.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, PrivacyAndLegalSecondLevelActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((ParkLibComponentProvider) getApplication()).getParkLibComponent().inject(this);

		if (savedInstanceState == null) {
			navigator.to(PrivacyAndLegalViewFragment.newInstance()).noPush().navigate();
		}
	}

	/**
	 * Runs the same detail navigation as AboutActivity, using this activity's navigator.
	 */
	@Override
	public void onLinkClicked(LegalEntry entry) {
		legalNavigation.goToLegalDetail(navigator, entry);
	}
}
