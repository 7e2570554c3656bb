/*
 * Hosts the sign-in screen: it shows LoginFragment on first creation and reacts to its callbacks.
 * After login, the user is sent to registration when requisites are missing; otherwise RESULT_OK
 * is set. In both cases loginSucceed is set before finish. Any other finish counts as a cancel: it
 * sets RESULT_CANCELED, removes pending authentication requests and follows the optional cancel
 * navigation entry from the intent. Forgot-password opens ForgotPasswordActivity with its fragment
 * prepared as a pending navigation, and an under-age login goes through the cancel entry with
 * userUnderAge added.
 */
package com.evtetec.pelretia.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SwipeToDismissActivity;
import com.evtetec.pelretia.profile_ui.ui.fragments.ForgotPasswordFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.LoginFragment;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;

public class LoginActivity extends SwipeToDismissActivity implements LoginFragment.OnLoginListener {

    private static final String CANCEL_KEY = "com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity.cancelNavigationKey";
    private static final String DISABLE_EMAIL_FIELD = "com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity.disableEmailField";

    /**
     * Set only in onLoginRequisitesMissing just before finish. While it is false, finish treats
     * the exit as a cancel.
     */
    private boolean loginSucceed = false;

    public static Intent createIntent(final Context context, final NavigationEntry cancelNavigationEntry, boolean disableEmailField) {

        Intent intent = new Intent(context, LoginActivity.class);

        intent.putExtra(CANCEL_KEY, cancelNavigationEntry);
        intent.putExtra(DISABLE_EMAIL_FIELD, disableEmailField);
        return intent;
    }

    /**
     * This overload adds no extras, so finish has no cancel entry to follow and LoginFragment gets
     * an editable email field.
     */
    public static Intent createIntent(final Context context) {

        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }


    @Override
    public void onCreate(final Bundle savedState) {

        super.onCreate(savedState);
        slidingUpPanelLayout.setBackgroundColor(getResources().getColor(R.color.white));

        // A non-null savedState means the activity is being restored. A pending navigation extra
        // supplies the first screen instead. In either case no LoginFragment is pushed here.
        if (savedState == null && !getIntent().hasExtra("SecondLevelActivity.PendingNavigation")) {
            boolean isFirstTimeSigningIn = SharedPreferenceUtility.getBoolean(this, "first_login_value_key", true);
            boolean disableEmailField = false;
            // The email field can be disabled only once first_login_value_key is stored as false.
            // The lookup defaults to true, so with no stored value the field stays editable.
            if (!isFirstTimeSigningIn && getIntent().hasExtra(LoginActivity.DISABLE_EMAIL_FIELD)) {
                disableEmailField = getIntent().getExtras().getBoolean(LoginActivity.DISABLE_EMAIL_FIELD);
            }
            navigator.to(LoginFragment.newInstance(disableEmailField)).noPush().navigate();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Tracked on every resume, not only on first creation.
        analyticsHelper.trackStateWithSTEM("tools/signin", this.getClass().getSimpleName(), analyticsHelper.getDefaultContext());
    }

    @Override
    public void finish() {

        // Every finish while loginSucceed is false runs the cancel steps first, including the
        // finish in onUserUnderMinAgeLogin.
        if (!loginSucceed) {
            cancelSignin();
        }
        super.finish();
    }

    private void cancelSignin() {

        dismissKeyboard();
        setResult(RESULT_CANCELED);
        authenticationManager.removePendingRequests();
        // Intent.getExtras returns null when the no-extra createIntent built the intent, so the
        // cancel entry is only looked up when extras exist.
        if (getIntent().getExtras() != null) {
            NavigationEntry entry = getIntent().getExtras().getParcelable(LoginActivity.CANCEL_KEY);
            if (entry != null) {
                navigator.navigateTo(entry);
            }
        }
    }

    /**
     * On forgot password clicked.
     *
     * @param email the user typed email
     */
    @Override
    public void onForgotPasswordClicked(final String email, boolean disableEmailField) {

        NavigationEntry.CustomAnimations animations = new NavigationEntry.CustomAnimations(
                R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);

        // build creates the entry without navigating. The cast matches the parameter type of
        // ForgotPasswordActivity.createIntent.
        NavigationEntry navigationEntry = navigator.to(ForgotPasswordFragment.newInstance(email, disableEmailField)).noPush().build();

        navigator.to(ForgotPasswordActivity.createIntent(this, (FragmentNavigationEntry) navigationEntry))
                .withAnimations(animations)
                .navigate();
    }

    /**
     * Called after login; continues registration when requisites are missing.
     */
    @Override
    public void onLoginRequisitesMissing(final LoginRequisites loginRequisites,
                                         final String email) {

        // If either requisite is missing, the user goes to RegistrationSecondLevelActivity and no
        // result is set here; otherwise RESULT_OK is set.
        if (loginRequisites.isIncRegistrationRequired() ||
                loginRequisites.isMobileNumberVerifyNeeded()) {
            Log.d("requisiteCheck", loginRequisites.toString());
            navigator.to(RegistrationSecondLevelActivity.createIntent(this,
                    loginRequisites, email)).navigate();
        } else {
            setResult(RESULT_OK);
        }
        // Set in both branches before finish, so finish skips cancelSignin and does not overwrite
        // the result with RESULT_CANCELED.
        loginSucceed = true;

        finish();
    }

    /**
     * On user with under age try to login.
     */
    @Override
    public void onUserUnderMinAgeLogin() {

        dismissKeyboard();
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable(LoginActivity.CANCEL_KEY) != null) {
            NavigationEntry entry = getIntent().getExtras().getParcelable(LoginActivity.CANCEL_KEY);
            ((Intent) entry.getTarget()).putExtra("userUnderAge", true);
            navigator.navigateTo(entry);
            // Removing the extra matters because the following finish still runs cancelSignin, as
            // loginSucceed is false. Without the removal, the cancel entry would be navigated a
            // second time.
            getIntent().removeExtra(LoginActivity.CANCEL_KEY);
        }
        finish();
    }
}
