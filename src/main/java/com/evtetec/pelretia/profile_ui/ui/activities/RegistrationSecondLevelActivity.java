/*
 * Drives the registration and login-completion workflow. The first screen comes from the
 * LoginRequisites extra: mobile verification first, then password upgrade, then incremental
 * registration, or plain registration when no requisites are passed. Fragment callbacks advance
 * the workflow, pushing PIN screens or replacing the history with the next required step.
 * logoutOnDismiss, set as each step is chosen and cleared on success, decides in finish whether
 * the user is logged out or the incremental-registration and verify flows are closed. The flag is
 * saved and restored across recreation.
 */
package com.evtetec.pelretia.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.model.PinCodeSubmitForm;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SwipeToDismissActivity;
import com.evtetec.pelretia.profile_ui.ui.fragments.GetPinCodeByMobileFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.IncrementalRegistrationFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PinCodeFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.RegistrationFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.UpdatePasswordFragment;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;

public class RegistrationSecondLevelActivity extends SwipeToDismissActivity
        implements GetPinCodeByMobileFragment.OnGetPinCodeByMobileListener,
        IncrementalRegistrationFragment.OnIncrementalRegistrationListener, PinCodeFragment.OnPinCodeListener,
        RegistrationFragment.OnRegistrationListener, UpdatePasswordFragment.OnUpdatePasswordListener {

    /**
     * Presence of this extra selects the requisite-driven workflow instead of plain registration.
     */
    private static final String LOGINREQUISITES = "loginRequisites";

    private static final String OLDPASSWORD = "oldPassword";
    private static final String USER_UNDER_AGE = "userUnderAge";
    private static final String LOGOUT_ON_DISMISS = "logoutOnDismiss";

    /**
     * True while leaving would abandon a required step; set as each step is chosen and cleared on
     * every success path.
     */
    private boolean logoutOnDismiss;

    private LoginRequisites requisites;

    /**
     * Used when login reported missing requisites; the old password is kept for a later
     * password-upgrade step.
     */
    public static Intent createIntent(Context context, LoginRequisites loginRequisites, String oldPassword) {
        Intent intent = new Intent(context, RegistrationSecondLevelActivity.class);
        intent.putExtra(LOGINREQUISITES, loginRequisites);
        intent.putExtra(OLDPASSWORD, oldPassword);
        return intent;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RegistrationSecondLevelActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start begins false and the step-selection below may raise it; on recreation the
        // saved value is restored.
        logoutOnDismiss = savedInstanceState != null && savedInstanceState.getBoolean(LOGOUT_ON_DISMISS);

        if (savedInstanceState == null) {
            Fragment initialFragment;

            // Coming from other activity for AuthN/AuthZ registration
            if(getIntent().hasExtra(LOGINREQUISITES)) {
                requisites = (LoginRequisites) getIntent().getSerializableExtra(LOGINREQUISITES);
                // Priority order: mobile verification beats password upgrade, which beats
                // incremental registration; e.g. requisites needing both verification and an
                // upgrade start on the PIN-by-mobile screen and reach the upgrade after the PIN is
                // verified.
                if(requisites.isMobileNumberVerifyNeeded()) {
                    // Mobile number verification is required, so it has the highest
                    // priority in the registration workflow.
                    initialFragment = GetPinCodeByMobileFragment.newInstance(requisites);
                    logoutOnDismiss = true;
                }
                else if(requisites.isPasswordUpgradeNeeded()) {
                    // Password needing upgrade is handled before any further
                    // profile information is requested.
                    initialFragment = getPasswordUpgradeFragment(requisites);
                }
                else {
                    // For all other situations (legal acceptance needed, incremental reg needed, etc);
                    // use the Incremental Registration Fragment.
                    initialFragment = getIncrementalRegistrationFragment(requisites);
                }
            } else {
                // No login requisites: plain registration.
                initialFragment = RegistrationFragment.newInstance();
            }
            // The first step becomes the root screen without a back-stack entry.
            navigator.to(initialFragment).noPush().navigate();
        }
    }

    @NonNull
    private Fragment getPasswordUpgradeFragment(LoginRequisites loginRequisites) {
        // Side effect: always arms logout-on-dismiss; the old password is null when the intent was
        // built without it.
        logoutOnDismiss = true;
        String oldPassword = getIntent().getStringExtra(OLDPASSWORD);
        return UpdatePasswordFragment.newInstance(loginRequisites, oldPassword);
    }

    @NonNull
    private Fragment getIncrementalRegistrationFragment(LoginRequisites loginRequisites) {
        // Overwrites any earlier value; e.g. when only security questions are missing the flag
        // becomes false, so leaving just closes the flows instead of logging out.
        logoutOnDismiss = loginRequisites.isLegalAcceptanceMissing() ||
                loginRequisites.isMandatoryFieldsMissing();
        // If incremental registration is required, then set a flag
        // to remember to logout the user if they back-out of the workflow.
        return IncrementalRegistrationFragment.newInstance(loginRequisites);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(LOGOUT_ON_DISMISS, logoutOnDismiss);
    }

    @Override
    public void finish() {
        // Every exit, including the success and under-age paths, runs the logout check before the
        // activity actually finishes.
        checkLogoutOnDismiss();
        super.finish();
    }

    public void checkLogoutOnDismiss() {
        // The keyboard is dismissed only when a view currently holds focus.
        if (getCurrentFocus() != null) {
            dismissKeyboard();
        }
        if (logoutOnDismiss) {
            // If we are at a stage of authentication where logging out is appropriate,
            // logout the user.
            ((ProfileUIComponentProvider) getApplication()).getProfileUiComponent().getProfileManager().logoutUser();
        } else {
            // If we are not in the middle of an authentication attempt, make sure to finish
            // the auth process.
            authenticationManager.finishIncrementalRegistration();
            authenticationManager.finishVerifyNumber();
        }
    }

    @Override
    public void onUserUnderAge() {
        // Reports RESULT_CANCELED with the under-age extra; logoutOnDismiss is left as it was, so
        // finish may still log the user out.
        Intent resultIntent = new Intent();
        resultIntent.putExtra(USER_UNDER_AGE, true);
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    @Override
    public void onRegistrationSuccessful() {
        // Cleared before finish so a completed registration does not log the user out.
        logoutOnDismiss = false;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRegistrationToPinCode(PinCodeSubmitForm pinCodeSubmitForm, int mobileNumberReference) {
        Fragment pinCodeFragment = PinCodeFragment.newInstance(pinCodeSubmitForm, PinCodeFragment.PincodeType.GUEST_REGISTER, mobileNumberReference, 0);
        pushFragment(pinCodeFragment);
    }

    @Override
    public void onGetPinCodeSuccessful(PinCodeSubmitForm pinCodeSubmitForm, int mobileNumberReference, boolean isComingFromContactInfoScreen) {
        // Unlike the PIN step in registration, this uses the three-argument factory; the flag goes
        // into the fragment's existing arguments Bundle.
        Fragment pinCodeFragment = PinCodeFragment.newInstance(pinCodeSubmitForm, PinCodeFragment.PincodeType.MOBILE_UPDATE, mobileNumberReference);
        pinCodeFragment.getArguments().putBoolean("KEY_IS_CONTACT_INFO_SCREEN", isComingFromContactInfoScreen);
        pushFragment(pinCodeFragment);
    }

    protected void pushFragment(Fragment fragment) {
        NavigationEntry.CustomAnimations animations = new NavigationEntry.CustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        navigator.to(fragment)
                .withAnimations(animations)
                .navigate();
    }

    @Override
    public void onPasswordUpdateSuccessful(LoginRequisites loginRequisites, String updatedPassword) {
        Toast.makeText(RegistrationSecondLevelActivity.this,
                getString(R.string.forgot_password_change_success), Toast.LENGTH_SHORT).show();

        // Any of the three missing items sends the user to incremental registration pushed on top,
        // and the helper recomputes logoutOnDismiss; otherwise the workflow ends with RESULT_OK.
        if(loginRequisites.isMandatoryFieldsMissing() || loginRequisites.isLegalAcceptanceMissing() ||
                loginRequisites.isSecurityQuestionsMissing()) {
            // If there's more to do in the workflow, go to the Incremental Registration fragment.
            navigator.to(getIncrementalRegistrationFragment(loginRequisites)).navigate();
        }
        else {
            // Nothing else is missing, so the workflow is complete.
            logoutOnDismiss = false;
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void onVerifyPinCodeSuccessfully(String newPhoneNumber, String contactPointRef) {
        // Read again from the intent rather than the field; it is null for plain registration,
        // which then falls to the success branch.
        LoginRequisites requisites = (LoginRequisites) getIntent().getSerializableExtra(LOGINREQUISITES);

        // Continue on with the verify activity workflow by going to the next needed fragment.
        if(requisites != null && requisites.isPasswordUpgradeNeeded()) {
            // Clears navigation history and makes the next step the new root, so back does not
            // return to the PIN screens.
            navigator.to(getPasswordUpgradeFragment(requisites))
                    .clearHistory()
                    .noPush()
                    .navigate();
        } else if(requisites != null && requisites.isIncRegistrationRequired()) {
            navigator.to(getIncrementalRegistrationFragment(requisites))
                    .clearHistory()
                    .noPush()
                    .navigate();
        } else {
            // Nothing left to do: the user is kept signed in and the caller gets RESULT_OK.
            logoutOnDismiss = false;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDismissProcess() {
        // Swipe-to-dismiss goes through the back press, so it pops a pushed step first and only a
        // dismissal at the root finishes and runs the logout check.
        onBackPressed();
    }
}
