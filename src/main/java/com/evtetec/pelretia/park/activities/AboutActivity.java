/*
 * Shows the about screen: on a fresh start it opens an AboutFragment and then acts on the
 * fragment's callbacks. Those callbacks lead to SettingsActivity, to a feedback email, or to a
 * legal detail page. The email is addressed to the support address from AppConfiguration and its
 * body is built by deviceInfo. The appConfig and legalNavigation fields stay unset until onCreate
 * injects them after super.onCreate, so nothing that runs inside super.onCreate can use them.
 */
package com.evtetec.pelretia.park.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.ParkLibComponentProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.fragments.AboutFragment;
import com.evtetec.pelretia.park.helpers.LegalNavigation;
import com.evtetec.pelretia.park.model.LegalEntry;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.pelretia.support.activities.SecondLevelActivity;
import com.google.common.base.Joiner;

import javax.inject.Inject;

public class AboutActivity extends SecondLevelActivity
		implements AboutFragment.AboutCallback {

	@Inject
	protected AppConfiguration appConfig;

	@Inject
	protected LegalNavigation legalNavigation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((ParkLibComponentProvider) getApplication()).getParkLibComponent().inject(this);

		// The fragment is added only when there is no saved state, so recreating the activity does
		// not open a second AboutFragment.
		if (savedInstanceState == null) {
			AboutFragment aboutMicrosite = new AboutFragment();
			navigator.to(aboutMicrosite).noPush().navigate();
		}

	}

	/**
	 * Opens SettingsActivity through the inherited navigator, with no analytics call and no
	 * animation, unlike the email path.
	 */
	@Override
	public void onSecretSettingsClicked() {
		Intent secretSettingsIntent = new Intent(this, SettingsActivity.class);
		navigator.to(secretSettingsIntent).navigate();
	}

	@Override
	public void onNavigateToEmailUsFeedBack() {
		// The tap is tracked before the handler check, so it is counted even when no email app can
		// take the intent.
		analyticsHelper.trackAction("EmailUs", AnalyticsConstants.ABOUT_LINK_CATEGORY_CONTEXT_ENTRY);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", appConfig.getAppSupportEmailAddress(), null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_email_feedback));
		emailIntent.putExtra(Intent.EXTRA_TEXT, deviceInfo());
		// Before navigating, this asks the PackageManager for at least one activity matching
		// ACTION_SENDTO with the mailto URI as a default handler. When none is found, a toast is
		// shown instead of launching an intent that nothing can handle.
		if (getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
			navigator.to(emailIntent).withAnimations(new SlidingUpAnimation()).navigate();
		} else {
			Toast.makeText(this, "There is not Email App installed.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds four lines, each a localized label, a space and a value: app name, version name,
	 * Build.VERSION.RELEASE and Build.MODEL. They are joined with newlines, and getAppName returns
	 * a string resource id that is resolved here.
	 */
	private String deviceInfo() {
		final String appName = getString(R.string.about_email_app_name) + " " + getString(appConfig.getAppName());
		final String appVersion = getString(R.string.about_email_app_version) + " " + appConfig.getAppVersionName();
		final String osVersion = getString(R.string.about_email_os_version) + " " + Build.VERSION.RELEASE;
		final String deviceName = getString(R.string.about_email_device_name) + " " + Build.MODEL;
		return Joiner.on("\n").skipNulls().join(appName, appVersion, osVersion, deviceName);
	}

	/**
	 * Passes this activity's navigator to LegalNavigation, which handles the move to the chosen
	 * legal entry's detail.
	 */
	@Override
	public void navigateToPrivacyAndLegalSubscreen(LegalEntry legalEntry) {
		legalNavigation.goToLegalDetail(navigator, legalEntry);
	}
}
