/*
 * Password reset screen with two modes chosen by its arguments. newInstance stores a reset code,
 * and newInstanceForSHDR stores a swid and a PIN code. resetPassword picks the matching
 * ProfileManager call by checking for the swid key. The save button is on only while both fields
 * are valid and is off while a request runs. On success, a ResetPasswordEvent calls the host's
 * passwordReset. On failure, the button comes back and the error is shown on the field or in a
 * banner.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.ui.validation.FieldMatchValidator;
import com.evtetec.pelretia.service.model.RedeemResponse;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.squareup.otto.Subscribe;

/**
 * Sets a new password, either with the code of a reset link (the link's token is redeemed first)
 * or, in the SMS recovery flow, with the guest's swid and the verified PIN code.
 */
public class ResetPasswordFragment extends ProfileBaseFragment {

    /**
     * Argument keys. Each factory sets only its own mode's keys, and resetPassword uses the
     * presence of SWID to choose the mode.
     */
    private static final String RESET_CODE = "reset_code";
    private static final String SWID = "swid";
    private static final String PIN_CODE = "pin_code";

    /**
     * Implemented by the host activity; told once the new password is stored.
     */
    public interface OnResetPasswordListener {
        void passwordReset();
    }

    private OnResetPasswordListener listener;
    private FloatLabelTextField newPasswordField;
    private FloatLabelTextField confirmPasswordField;
    private Button saveButton;

    /**
     * Kept after the first attempt so a retry does not redeem the link's token again.
     */
    private RedeemResponse redeemResponse;

    /**
     * For a reset link: the code it carries.
     */
    public static ResetPasswordFragment newInstance(String resetCode) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(RESET_CODE, resetCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For the SMS recovery flow: the guest's swid and the PIN code just verified.
     */
    public static ResetPasswordFragment newInstanceForSHDR(String swid, String pinCode) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(SWID, swid);
        args.putString(PIN_CODE, pinCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Cast at attach, so a host without the callback fails at once with a message naming
            // the activity.
            listener = (OnResetPasswordListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnResetPasswordListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        newPasswordField = (FloatLabelTextField) view.findViewById(R.id.txt_new_password);
        confirmPasswordField = (FloatLabelTextField) view.findViewById(R.id.txt_confirm_new_password);
        setUpPasswordFields(newPasswordField, confirmPasswordField);

        saveButton = (Button) view.findViewById(R.id.btn_save_password);
        // Starts disabled. Only the watcher below turns it on.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
        TextWatcher enableSave = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are rechecked on every edit, because changing the new password can
                // make a confirmation that matched before invalid.
                saveButton.setEnabled(newPasswordField.isValid() && confirmPasswordField.isValid());
            }
        };
        newPasswordField.getEditText().addTextChangedListener(enableSave);
        confirmPasswordField.getEditText().addTextChangedListener(enableSave);
        return view;
    }

    /**
     * The new password must follow the password rules and the confirmation must repeat it.
     */
    static void setUpPasswordFields(FloatLabelTextField newPasswordField, FloatLabelTextField confirmPasswordField) {
        // Strings are read from each field's own context, so this works from any screen that owns
        // the fields, such as the account settings form.
        newPasswordField.setLabel(newPasswordField.getContext().getString(R.string.profile_new_password_label));
        newPasswordField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordField.addValidator(new RegExpValidator(newPasswordField.getContext().getString(R.string.regex_password)));
        newPasswordField.setErrorMessage(newPasswordField.getContext().getString(R.string.profile_password_rules_error));

        confirmPasswordField.setLabel(confirmPasswordField.getContext().getString(R.string.profile_confirm_password_label));
        confirmPasswordField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The validator is given the new password field itself, so the confirmation is checked
        // against whatever that field holds at the time.
        confirmPasswordField.addValidator(new FieldMatchValidator(newPasswordField));
        confirmPasswordField.setErrorMessage(confirmPasswordField.getContext().getString(R.string.profile_password_mismatch_error));
    }

    private void resetPassword() {
        showProgress();
        // Blocks a second request while this one runs. Every failure path re-enables it.
        saveButton.setEnabled(false);
        String newPassword = newPasswordField.getText();
        Bundle args = getArguments();
        // The SMS flow is recognised by its swid argument. Otherwise the code carried by the reset
        // link is used.
        if (args.containsKey(SWID)) {
            // The two language preference strings from resources go along with the PIN code, the
            // new password and the swid.
            profileManager.resetPassword(args.getString(PIN_CODE), newPassword, args.getString(SWID),
                    getString(R.string.domain_language_pref), getString(R.string.profile_language_pref));
        } else {
            // redeemResponse is null on the first attempt and holds the value from an earlier
            // event on later attempts.
            profileManager.resetPassword(args.getString(RESET_CODE), newPassword, redeemResponse);
        }
        analyticsHelper.trackAction("ResetPassword_Save", AnalyticsConstants.ACCOUNT_LINK_CATEGORY_CONTEXT_ENTRY);
    }

    @Subscribe
    public void onResetPassword(ProfileManager.ResetPasswordEvent event) {
        hideProgress();
        // Only a non-null response replaces the kept one, so an event that lacks it does not erase
        // an earlier value.
        if (event.getRedeemResponse() != null) {
            redeemResponse = event.getRedeemResponse();
        }
        if (event.isSuccess()) {
            listener.passwordReset();
            return;
        }
        // Re-enabled so the user can retry, whether after editing the fields or by sending them
        // again as they are.
        saveButton.setEnabled(true);
        // Only the first match is shown, in this order: an invalid password, a too-common
        // password, an expired PIN, an invalid link, then a generic failure message.
        if (event.isInvalidPassword()) {
            newPasswordField.showNotValid(false);
        } else if (event.isSameAsOtherField()) {
            newPasswordField.showOneTimeError(getString(R.string.reg_password_too_common));
        } else if (event.isPinCodeExpired()) {
            showErrorBanner(getString(R.string.pin_code_expire));
        } else if (event.isRedeemTokenInvalid()) {
            showErrorBanner(getString(R.string.profile_reset_link_invalid));
        } else {
            showErrorBanner(getString(R.string.profile_password_change_failed));
        }
    }

    private void showErrorBanner(String message) {
        // Dismissible error banner, reported to analytics under the RESET_PASSWORD_ERROR key.
        Banner.from(message, "RESET_PASSWORD_ERROR", getActivity())
                .cancelable()
                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                .show();
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_reset_password_title;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/forgotpassword/resetpassword";
    }
}
