/*
 * Account settings form with an email field, the current password, and a new password with its
 * confirmation. A single TextWatcher enables the save button only while canSave passes. When the
 * profile event arrives, populatePersonalInformation fills in the email, registers the four fields
 * with viewCleanerUtil and rechecks the button. Saving sends only the parts that changed to the
 * profile manager. The UpdateAccountSettingsEvent that comes back either finishes the activity
 * with RESULT_OK or marks the failing fields, and a banner is shown when no field matched the
 * error.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.utils.FloatLabelCleanerDelegate;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.evtetec.pelretia.support.util.ViewCleanerUtil;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

/**
 * Account settings of the signed-in user: the email address and the password, and the way to the
 * account deletion screen. Only what was changed is sent; a new password needs the current one.
 */
public class AccountSettingsFragment extends ProfileAuthenticatedSecondLevelFragment {

    /**
     * Implemented by the host activity.
     */
    public interface ActionListener {
        void navigateToDeleteAccountPage();
    }

    private ActionListener actionListener;
    private FloatLabelTextField emailField;
    private FloatLabelTextField currentPasswordField;
    private FloatLabelTextField newPasswordField;
    private FloatLabelTextField confirmPasswordField;
    private Button saveButton;

    public static AccountSettingsFragment newInstance() {
        return new AccountSettingsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement ActionListener. A wrong host fails here at attach, with a
            // message naming the activity, instead of later when the delete link is tapped.
            actionListener = (ActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AccountSettingsFragment.ActionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_settings, container, false);

        emailField = (FloatLabelTextField) view.findViewById(R.id.txt_account_email);
        emailField.setLabel(getString(R.string.profile_email_label));
        // The email input type brings up an email keyboard. Validity comes from a regular
        // expression read from the string resources, and the error message set below is shown when
        // it fails.
        emailField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.addValidator(new RegExpValidator(getString(R.string.regex_china_email)));
        emailField.setErrorMessage(getString(R.string.profile_email_error));

        currentPasswordField = (FloatLabelTextField) view.findViewById(R.id.txt_current_password);
        currentPasswordField.setLabel(getString(R.string.profile_current_password_label));
        currentPasswordField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        newPasswordField = (FloatLabelTextField) view.findViewById(R.id.txt_new_password);
        confirmPasswordField = (FloatLabelTextField) view.findViewById(R.id.txt_confirm_new_password);
        // The new and confirmation fields share their setup with the reset password screen,
        // including the rule that the confirmation must match the new password.
        ResetPasswordFragment.setUpPasswordFields(newPasswordField, confirmPasswordField);

        saveButton = (Button) view.findViewById(R.id.btn_save_account_settings);
        // Disabled at first. Until the profile loads, isEmailChanged is false, so only a started
        // password change could make the form savable.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAccountSettings();
            }
        });

        // One watcher is added to all four fields. Any edit reruns canSave, so the button follows
        // the whole form and not just the field being edited.
        TextWatcher formWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveButton.setEnabled(canSave());
            }
        };
        emailField.getEditText().addTextChangedListener(formWatcher);
        currentPasswordField.getEditText().addTextChangedListener(formWatcher);
        newPasswordField.getEditText().addTextChangedListener(formWatcher);
        confirmPasswordField.getEditText().addTextChangedListener(formWatcher);

        view.findViewById(R.id.txt_delete_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.navigateToDeleteAccountPage();
            }
        });
        return view;
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        processFetchProfileResponse(event);
    }

    @Override
    public void populatePersonalInformation() {
        // A null email is shown as empty text, which matches how isEmailChanged compares. An
        // account with no email therefore does not count as changed.
        emailField.setText(Strings.nullToEmpty(profile.getEmail()));
        ViewCleanerUtil.ViewCleaner<AbstractFloatLabelTextField> cleaner =
                new ViewCleanerUtil.ViewCleaner<>(new FloatLabelCleanerDelegate());
        cleaner.addViewToClean(emailField);
        cleaner.addViewToClean(currentPasswordField);
        cleaner.addViewToClean(newPasswordField);
        cleaner.addViewToClean(confirmPasswordField);
        viewCleanerUtil.addViewCleaner(cleaner);
        // The profile is now known, so the button state is recomputed against the loaded email.
        saveButton.setEnabled(canSave());
    }

    private boolean isEmailChanged() {
        return profile != null && !TextUtils.equals(Strings.nullToEmpty(profile.getEmail()), emailField.getText().trim());
    }

    private boolean isPasswordChangeRequested() {
        // Typing in the new or the confirmation field starts a password change. Typing only the
        // current password does not.
        return !newPasswordField.getText().isEmpty() || !confirmPasswordField.getText().isEmpty();
    }

    /**
     * Something must have changed, and every changed part must be complete and valid.
     */
    private boolean canSave() {
        boolean emailChanged = isEmailChanged();
        boolean passwordChange = isPasswordChangeRequested();
        if (!emailChanged && !passwordChange) {
            return false;
        }
        if (emailChanged && !emailField.isValid()) {
            return false;
        }
        // Example: with the email unchanged, a new password typed and the current password empty,
        // this returns false. With all three password fields filled and both new fields valid, it
        // returns true.
        return !passwordChange || (!currentPasswordField.getText().isEmpty()
                && newPasswordField.isValid() && confirmPasswordField.isValid());
    }

    private void saveAccountSettings() {
        // Null is sent for each part that is not being changed. The passwords stay null unless a
        // password change was started.
        String email = isEmailChanged() ? emailField.getText().trim() : null;
        String currentPassword = null;
        String newPassword = null;
        if (isPasswordChangeRequested()) {
            currentPassword = currentPasswordField.getText();
            // Only the new password is sent. canSave already required the confirmation field to be
            // valid before the button could be pressed.
            newPassword = newPasswordField.getText();
        }
        showProgress();
        // Disabled while the request runs so a second tap cannot resend it. It is re-enabled
        // through canSave in onUpdateAccountSettings when the save fails.
        saveButton.setEnabled(false);
        profileManager.updateAccountSettings(authenticationManager.getUserSwid(), profile, email,
                currentPassword, newPassword, null);
        analyticsHelper.trackAction("AccountSettings_Save", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
    }

    @Subscribe
    public void onUpdateAccountSettings(ProfileManager.UpdateAccountSettingsEvent event) {
        hideProgress();
        if (event.isSuccess()) {
            // RESULT_OK tells the launching activity that the settings were saved, before this
            // screen closes.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            return;
        }
        saveButton.setEnabled(canSave());
        // Email and password errors are checked independently, so one response can mark both
        // fields. The generic banner appears only when neither check matched.
        boolean handled = false;
        if (event.isEmailAlreadyUsed()) {
            emailField.showOneTimeError(getString(R.string.reg_email_already_exists));
            handled = true;
        } else if (event.isInvalidEmail()) {
            emailField.showNotValid(false);
            handled = true;
        }
        if (event.isInvalidOldPassword()) {
            currentPasswordField.showOneTimeError(getString(R.string.profile_current_password_error));
            handled = true;
        } else if (event.isSameAsOtherField()) {
            newPasswordField.showOneTimeError(getString(R.string.reg_password_too_common));
            handled = true;
        } else if (event.isInvalidPassword()) {
            newPasswordField.showNotValid(false);
            handled = true;
        }
        if (!handled) {
            Banner.from(getString(R.string.banner_service_fail_troubles_no_retry_screen), "ACCOUNT_SETTINGS_ERROR", getActivity())
                    .cancelable()
                    .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                    .show();
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_account_settings_title;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/accountsettings";
    }
}
