/*
 * Shows the form that asks a signed-in user for a new password, then sends the change and reacts
 * to the result. newInstance stores the login requisites and the optional old password as
 * arguments, and onCreate reads them back. onCreateView builds the fields, and one shared watcher
 * enables Save only while isFormValid passes. updatePassword hands the request to profileManager.
 * The outcome comes back as an UpdatePasswordEvent in onUpdatePassword: on success the host
 * activity is told, and on failure one field error or a banner is shown.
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
import android.widget.TextView;

import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;
import com.squareup.otto.Subscribe;

/**
 * Asks a user who just signed in with a password that no longer meets the rules for a new one.
 * The password used to sign in is the current one; when none was handed over, the user types it.
 */
public class UpdatePasswordFragment extends ProfileBaseFragment {

    /**
     * Argument keys; newInstance writes them and onCreate reads them back under the same names.
     */
    private static final String LOGIN_REQUISITES = "loginRequisites";
    private static final String OLD_PASSWORD = "oldPassword";

    /**
     * Implemented by the host activity; told once the new password is stored.
     */
    public interface OnUpdatePasswordListener {
        void onPasswordUpdateSuccessful(LoginRequisites loginRequisites, String updatedPassword);
    }

    /**
     * Set in onAttach from the host activity and used only when an update succeeds.
     */
    private OnUpdatePasswordListener listener;
    private LoginRequisites loginRequisites;
    /**
     * Null means no password was handed over, so the user must type the current one; several
     * branches below test this.
     */
    private String oldPassword;
    private FloatLabelTextField currentPasswordField;
    private FloatLabelTextField newPasswordField;
    private FloatLabelTextField confirmPasswordField;
    private Button saveButton;

    /**
     * oldPassword may be null; that is how the form learns it must ask for the current password.
     */
    public static UpdatePasswordFragment newInstance(LoginRequisites loginRequisites, String oldPassword) {
        UpdatePasswordFragment fragment = new UpdatePasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable(LOGIN_REQUISITES, loginRequisites);
        args.putString(OLD_PASSWORD, oldPassword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments bundle set by newInstance.
        loginRequisites = (LoginRequisites) getArguments().getSerializable(LOGIN_REQUISITES);
        oldPassword = getArguments().getString(OLD_PASSWORD);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnUpdatePasswordListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity named, so a host that does not implement the interface
            // fails on attach rather than later on success.
            throw new ClassCastException(activity.toString() + " must implement OnUpdatePasswordListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        ((TextView) view.findViewById(R.id.txt_reset_password_message)).setText(R.string.profile_update_password_message);

        currentPasswordField = (FloatLabelTextField) view.findViewById(R.id.txt_current_password);
        // The current-password field is set up with a label, masked input and an empty check only
        // when no old password was given; otherwise it keeps its layout defaults and is ignored by
        // isFormValid.
        if (oldPassword == null) {
            currentPasswordField.setVisibility(View.VISIBLE);
            currentPasswordField.setLabel(getString(R.string.profile_current_password_label));
            currentPasswordField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            currentPasswordField.addValidator(new EmptyValidator());
        }
        newPasswordField = (FloatLabelTextField) view.findViewById(R.id.txt_new_password);
        confirmPasswordField = (FloatLabelTextField) view.findViewById(R.id.txt_confirm_new_password);
        ResetPasswordFragment.setUpPasswordFields(newPasswordField, confirmPasswordField);

        saveButton = (Button) view.findViewById(R.id.btn_save_password);
        // Save stays off until the first edit makes the form valid; the watcher below turns it
        // back on.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePassword();
            }
        });
        // One watcher is shared by all three fields, so any edit re-checks the whole form.
        TextWatcher enableSave = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveButton.setEnabled(isFormValid());
            }
        };
        currentPasswordField.getEditText().addTextChangedListener(enableSave);
        newPasswordField.getEditText().addTextChangedListener(enableSave);
        confirmPasswordField.getEditText().addTextChangedListener(enableSave);
        return view;
    }

    private boolean isFormValid() {
        // With an old password handed over, the current field is skipped. With none, for example
        // when the current field is empty, the result is false and Save stays off.
        return (oldPassword != null || currentPasswordField.isValid())
                && newPasswordField.isValid() && confirmPasswordField.isValid();
    }

    private void updatePassword() {
        showProgress();
        // Disabled while the request runs so it cannot be sent twice; onUpdatePassword turns it
        // back on after a failure.
        saveButton.setEnabled(false);
        // Uses the handed-over password when there is one, otherwise the typed one, matching the
        // rule in isFormValid.
        String currentPassword = oldPassword != null ? oldPassword : currentPasswordField.getText();
        profileManager.updatePassword(loginRequisites.getSwid(), currentPassword, newPasswordField.getText());
        analyticsHelper.trackAction("UpdatePassword_Save", AnalyticsConstants.ACCOUNT_LINK_CATEGORY_CONTEXT_ENTRY);
    }

    @Subscribe
    public void onUpdatePassword(ProfileManager.UpdatePasswordEvent event) {
        hideProgress();
        if (event.isSuccess()) {
            // The new password is read from the field at this moment and handed to the host with
            // the same requisites used for the request.
            listener.onPasswordUpdateSuccessful(loginRequisites, newPasswordField.getText());
            return;
        }
        saveButton.setEnabled(true);
        // Only the first matching case is shown. A wrong old password is marked on the field only
        // when the user typed it; a handed-over one falls through to the banner.
        if (event.isInvalidPassword()) {
            newPasswordField.showNotValid(false);
        } else if (event.isSameAsOtherField()) {
            newPasswordField.showOneTimeError(getString(R.string.reg_password_too_common));
        } else if (event.isInvalidOldPassword() && oldPassword == null) {
            currentPasswordField.showOneTimeError(getString(R.string.profile_current_password_error));
        } else {
            Banner.from(getString(R.string.profile_password_change_failed), "UPDATE_PASSWORD_ERROR", getActivity())
                    .cancelable()
                    .withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                    .show();
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_update_password_title;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/signin/updatepassword";
    }
}
