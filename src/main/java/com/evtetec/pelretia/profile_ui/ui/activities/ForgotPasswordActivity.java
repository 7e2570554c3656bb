/*
 * Runs the forgot-password flow as a swipe-to-dismiss activity that reacts to callbacks from three
 * fragments. A mobile-phone reset pushes a PinCodeFragment, and a verified code pushes a
 * ResetPasswordFragment built from the swid and pin code. A finished reset shows a success toast
 * and closes the activity, while choosing email closes it at once. Every push goes through
 * pushFragment with the same slide animations, and createIntent packs the first screen as a
 * pending navigation entry.
 */
package com.evtetec.pelretia.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.PinCodeSubmitForm;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SwipeToDismissActivity;
import com.evtetec.pelretia.profile_ui.ui.fragments.ForgotPasswordFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PinCodeFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.ResetPasswordFragment;

public class ForgotPasswordActivity extends SwipeToDismissActivity implements ForgotPasswordFragment.OnForgotPasswordListener,
        PinCodeFragment.OnPinCodeListener, ResetPasswordFragment.OnResetPasswordListener {

    @Override
    public void onVerifyPinCodeSuccessfully(final String swid, final String pinCode) {

        pushFragment(ResetPasswordFragment.newInstanceForSHDR(swid, pinCode));
    }

    /**
     * Show the pin code screen to reset the password via mobile phone.
     *
     * @param form - PinCodeSubmitForm
     */
    @Override
    public void onResetViaMobilePhone(final PinCodeSubmitForm form, final int countryCode) {

        pushFragment(PinCodeFragment.newInstance(form,
                PinCodeFragment.PincodeType.FORGOT_PASSWORD, countryCode, 3));
    }

    /**
     * Return ForgotPasswordActivity intent
     *
     * @param context         context to start from
     * @param navigationEntry pending navigation to perform
     * @return the intent
     */
    public static Intent createIntent(final Context context, final FragmentNavigationEntry navigationEntry) {

        final Intent intent = new Intent(context, ForgotPasswordActivity.class);
        // Stored under the SecondLevelActivity.PendingNavigation key, the same key
        // LoginActivity.onCreate checks before it shows its own first fragment.
        intent.putExtra("SecondLevelActivity.PendingNavigation", navigationEntry);
        // SINGLE_TOP together with CLEAR_TOP makes the system reuse a running instance and clear
        // the activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onResetViaEmail() {

        finish();
    }

    /**
     * Push the given fragment with slide animations.
     *
     * @param fragment - fragment to show
     */
    protected void pushFragment(final Fragment fragment) {

        // The first pair slides the new screen in from the right and the old one out to the left;
        // the second pair is the reverse motion, used when going back.
        final NavigationEntry.CustomAnimations animations = new NavigationEntry.CustomAnimations(
                R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);

        navigator.to(fragment)
                .withAnimations(animations)
                .navigate();

    }

    @Override
    public void passwordReset() {

        Toast.makeText(this, getString(R.string.forgot_password_change_success), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onDismissProcess() {

        // When no confirmation is needed, the activity finishes after its transition. Otherwise
        // the dismiss is sent through onBackPressed instead of a direct finish.
        if (!isEnableConfirmToReturn()) {
            supportFinishAfterTransition();
        } else {
            onBackPressed();
        }
    }
}
