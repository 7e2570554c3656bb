/*
 * Base screen for the signed-in profile area. onCreate inflates the subclass layout and pulls the
 * profile manager, plugin provider and injected fields from the application's profile component.
 * It then sets the header title, content description and spoken screen name from the subclass
 * resource ids, and adds a sign-out button to the header. The show… callbacks each wrap a panel
 * fragment in a ProfileSecondLevelActivity intent, or launch a dedicated activity. Subclasses
 * supply the four resource ids through the abstract getters.
 */
package com.evtetec.pelretia.profile_ui.ui.activities.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileComponent;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.pelretia.profile_ui.ui.activities.PaymentMethodActivity;
import com.evtetec.pelretia.profile_ui.ui.activities.ProfileSecondLevelActivity;
import com.evtetec.pelretia.profile_ui.ui.fragments.AccountSettingsFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.AvatarSelectorFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.CommunicationPrefsFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.ContactEditFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.MembershipsAndPassesFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PersonalInfoFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.ProfileViewFragment;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.ProfilePreference;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.widget.SnowballHeader;

import javax.inject.Inject;

public abstract class ProfileBaseActivity extends BaseActivity implements AccessibilityListener,
		SnowballHeaderActionsListener, ProfileViewFragment.OnProfileViewListener {

	protected SnowballHeader snowballHeader;
	protected ProfileManager profileManager;
	protected ProfilePluginProvider profilePluginProvider;
	protected String defaultCountryCode;

	protected NavigationUtils navigationUtils;

	@Inject
	LoginAccountManager loginAccountManager;

	@Override
	@CallSuper
	protected void onCreate(final Bundle savedInstanceState) {
		// Built before super.onCreate and handed to NavigationUtils below, which all second-level
		// navigation from this screen goes through.
		SharedTransitionHelper sharedTransitionHelper = new SharedTransitionHelper(this);
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResourceId());
		snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
		// The application object must implement ProfileUIComponentProvider, otherwise this cast
		// throws ClassCastException.
		ProfileComponent profileUiComponent = ((ProfileUIComponentProvider) getApplication()).getProfileUiComponent();
		// Fills the @Inject loginAccountManager field, which the sign-out dialog reads for the
		// phone number and email.
		profileUiComponent.inject(this);
		profileManager = profileUiComponent.getProfileManager();
		profilePluginProvider = profileUiComponent.getProfilePluginProvider();
		navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);
		// Only a fresh launch with no user data is rejected. finish() does not return from
		// onCreate, so the header setup below still runs.
		if (savedInstanceState == null && authenticationManager.getUserData() == null) {
			finish();
			Toast.makeText(this, "You must login first", Toast.LENGTH_LONG).show();
		}

		// Subclasses must return valid string resource ids here, or getString throws
		// Resources.NotFoundException.
		setScreenTitle(getString(getTitleResourceId()));
		setScreenTitleContentDescription(getString(getTitleContentDescriptionResourceId()));
		announceScreenName(getString(getAccessibilityScreenNameResId()));

		// Inflated with attachToRoot false, so the button is not yet in the header; addRightView
		// below is what places it.
		View signOutTextButton = LayoutInflater.from(this).inflate(R.layout.signout_text_button, snowballHeader, false);
		if (signOutTextButton != null) {
			signOutTextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					new AlertDialog.Builder(ProfileBaseActivity.this)
							.setMessage(R.string.profile_sign_out_message)
							.setNegativeButton(R.string.dialog_cancel_button, null)
							.setPositiveButton(R.string.dialog_ok_button, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									// On confirm it tracks the action, sends the "logout" binding
									// with the current user's id, phone, prefix and email, then
									// calls logoutUser. The binding call comes first so it reads
									// those identifiers before logout.
									analyticsHelper.trackAction(
											"SignOut",
											AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
									// After user closes the alert, and notify the backend about the profile unlinked
									profileManager.bindDeviceWithProfile(
											authenticationManager.getUserSwid(),
											loginAccountManager.getPhoneNumber(),
											loginAccountManager.getPhoneNumberPrefix(ProfileBaseActivity.this),
											loginAccountManager.getEmailAddress(),
											"logout");
									profileManager.logoutUser();
								}
							}).show();
				}
			});
		}
		snowballHeader.addRightView(signOutTextButton);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// UPDATE_PROFILE_REQUEST_CODE is the request code the personal info, account settings,
		// contact and communication preference screens are opened with. A successful result there
		// shows the "updated" banner. Every other result goes to the superclass.
		if (requestCode == ProfilePreference.UPDATE_PROFILE_REQUEST_CODE && resultCode == RESULT_OK) {
			Banner.from(getString(R.string.information_updated), "ACCOUNT_SUCCESSFULLY_UPDATED", this)
					.setHierarchy(Banner.Hierarchy.POSITIVE_ALERT).show();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@CallSuper
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Key must match the one read in onRestoreInstanceState.
		outState.putString("defaultCountry", defaultCountryCode);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The framework calls this only when a saved bundle exists. If the key was never written,
		// defaultCountryCode becomes null.
		defaultCountryCode = savedInstanceState.getString("defaultCountry");
	}


	/**
	 * On a successful logout it sets the first-login preference flag back to true and closes the
	 * screen. A failed logout leaves the screen open.
	 */
	protected void onLogoutEvent(ProfileManager.LogoutDataEvent logoutDataEvent) {
		if (logoutDataEvent.isSuccess()) {
			SharedPreferenceUtility.putBoolean(this, "first_login_value_key", true);
			finish();
		}
	}

	/**
	 * -1 is the sentinel for "no result expected".
	 */
	protected void openProfilePanelActivity(Fragment fragment) {
		openProfilePanelActivity(fragment, -1);
	}

	/**
	 * -1 selects the plain launch. Any other code uses the launch that carries that request code,
	 * which is how onActivityResult sees UPDATE_PROFILE_REQUEST_CODE.
	 */
	protected void openProfilePanelActivity(Fragment fragment, int requestCode) {
		final Intent secondLevelActivityIntent = ProfileSecondLevelActivity.createIntent(this,
				navigator.to(fragment).noPush().build());
		if (requestCode == -1) {
			navigationUtils.navigateToSecondLevelActivity(secondLevelActivityIntent);
		} else {
			navigationUtils.navigateToSecondLevelActivityWithRequestCode(secondLevelActivityIntent, null, requestCode);
		}
	}

	@Override
	public void showPersonalInfoView() {
		openProfilePanelActivity(PersonalInfoFragment.newInstance(), ProfilePreference.UPDATE_PROFILE_REQUEST_CODE);
	}

	@Override
	public void showAccountSettingsView() {
		openProfilePanelActivity(AccountSettingsFragment.newInstance(), ProfilePreference.UPDATE_PROFILE_REQUEST_CODE);
	}

	@Override
	public void showContactEditView() {
		openProfilePanelActivity(ContactEditFragment.newInstance(), ProfilePreference.UPDATE_PROFILE_REQUEST_CODE);
	}

  @Override
  public void showAvatarSelectorEditView() {
    // Opened without a request code, so returning from the avatar selector never shows the updated
    // banner.
    openProfilePanelActivity(AvatarSelectorFragment.newInstance());
  }

	@Override
	public void showCommunicationPreferencesEditView() {
		openProfilePanelActivity(CommunicationPrefsFragment.newInstance(), ProfilePreference.UPDATE_PROFILE_REQUEST_CODE);
	}

	@Override
	public void showMembershipsAndPasses() {
		// The fragment is told only whether the plugin offers a link-main-entrance intent
		// (non-null), not the intent itself.
		openProfilePanelActivity(MembershipsAndPassesFragment.newInstance(profilePluginProvider.getLinkMainEntrancePassIntent(this) != null));
	}

	@Override
	public void showPaymentMethodsInformationView() {
		// Payment methods use their own activity instead of a fragment panel.
		final Intent paymentMethodActivity = PaymentMethodActivity.createIntent(this);
		navigationUtils.navigateToSecondLevelActivity(paymentMethodActivity);
	}

	@Override
	public void showMagicBandsAndCards() {
		// The plugin may have no intent for this entry; then nothing opens and only an error is
		// logged.
		final Intent magicBandsIntent = profilePluginProvider.getMagicBandsIntent(this);
		if (magicBandsIntent != null) {
			navigationUtils.navigateToSecondLevelActivity(magicBandsIntent);
		} else {
			DLog.e("No intent defined for MagicBands and Cards");
		}
	}

	@Override
	public void setScreenTitle(String screenTitle) {
		snowballHeader.setHeaderTitle(screenTitle);
	}

	@Override
	public void setScreenTitleContentDescription(String screenTitle) {
		snowballHeader.setTitleContentDescription(screenTitle);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void announceScreenName(String screenName) {
		AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
	}

	/**
	 * The layout must contain a SnowballHeader with id snowball_header, because onCreate and the
	 * title setters use it without a null check.
	 */
	protected abstract int getLayoutResourceId();

	protected abstract int getTitleResourceId();

	protected abstract int getTitleContentDescriptionResourceId();

	protected abstract int getAccessibilityScreenNameResId();
}
