/*
 * Presents an account-deletion form in which a password field and a confirmation checkbox gate a
 * delete button, and the button sends the user's id, the password and the checkbox state to the
 * profile manager. The outcome comes back as a DeleteAccountEvent handled in onDeleteAccount.
 * Success logs out, clears the stored login account and finishes the activity. Failure re-enables
 * the inputs and shows a banner chosen from the HTTP status and first service error code. The
 * checkbox text comes from injected settings when present, so injection must run before
 * setAccountDeletionACPContent. A successful event is kept and re-posted as sticky in onDestroy.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.pelretia.profile_ui.ui.views.DisneyCheckbox;
import com.evtetec.pelretia.service.model.GuestError;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class DeleteAccountFragment extends ProfileBaseFragment {

    /**
     * Filled by the component injection in onActivityCreated, so it is null before that call.
     */
    @Inject
    LoginAccountManager loginAccountManager;

    /**
     * Injected alongside loginAccountManager; setAccountDeletionACPContent still checks it for
     * null before reading settings.
     */
    @Inject
    ACPUtils acpUtils;

    private FloatLabelTextField currentPasswordTextField;
    private DisneyCheckbox isGuestConfirmedCheckBox;

    private Loader deliveryLoader;
    private Button deleteAccountButton;

    private TextWatcher inputTextWatcher;
    /**
     * Last result received, read in onDestroy to decide whether it is re-posted as a sticky event.
     */
    private ProfileManager.DeleteAccountEvent deleteAccountEvent;
    /**
     * Stays null when the settings object or its nested account settings are missing, which
     * selects the bundled legal text.
     */
    private String acpDeletingCopy;

    public static DeleteAccountFragment newInstance(){
        return new DeleteAccountFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
        setAccountDeletionACPContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete_account, container, false);
        // Only afterTextChanged does work: each edit re-runs the validity check so the button
        // follows the field's content.
        inputTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnableButton();
            }
        };
        currentPasswordTextField = (FloatLabelTextField) view.findViewById(R.id.current_password_text_field);
        // Masks the typed characters as a password.
        currentPasswordTextField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        currentPasswordTextField.getEditText().addTextChangedListener(inputTextWatcher);
        currentPasswordTextField.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's Next action the field drops focus; returning false leaves the
                // action to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    currentPasswordTextField.clearFocus();
                }
                return false;
            }
        });

        isGuestConfirmedCheckBox = (DisneyCheckbox) view.findViewById(R.id.is_guest_confirmed_check_box);


        deliveryLoader = (Loader) view.findViewById(R.id.delivery_loader);

        deleteAccountButton = (Button) view.findViewById(R.id.delete_account_button);
        // The click listener is built with a 1000 ms interval.
        deleteAccountButton.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                showProgress();
                // Guava's emptyToNull turns an empty field into null, so the manager receives null
                // rather than an empty string.
                String currentPassword = Strings.emptyToNull(currentPasswordTextField.getText());
                // The inputs stay disabled until onDeleteAccount calls enableInputFields.
                disableInputFields();
                // Nothing is returned here; the outcome is handled when the bus delivers the
                // DeleteAccountEvent to onDeleteAccount.
                profileManager.deleteAccount(authenticationManager.getUserSwid(), currentPassword, isGuestConfirmedCheckBox.isChecked());
                analyticsHelper.trackAction("DeleteAccountComplete", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
            }
        });
        // Starts disabled; only checkEnableButton turns it on.
        deleteAccountButton.setEnabled(false);

        return view;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.delete_account_title;
    }

    @Subscribe
    public void onDeleteAccount(ProfileManager.DeleteAccountEvent event) {
        hideProgress();
        enableInputFields();
        // Kept so onDestroy can re-post a successful result.
        deleteAccountEvent = event;
        if (event.isSuccess()) {
            profileManager.logoutUser();
            loginAccountManager.clearLoginAccount();
            // Finishing the activity leads to this fragment's onDestroy, where the stored
            // successful event is posted as sticky.
            getActivity().finish();
        } else {
            // Generic failure title and message are the defaults, kept unless a case below
            // replaces them.
            String bannerTitle = getString(R.string.banner_delete_account_fail_title);
            int bannerMsg = R.string.banner_delete_account_fail;

            FloatLabelTextField invalidField = currentPasswordTextField;
            // The password field is re-enabled so the user can correct it and retry.
            invalidField.setEnabled(true);

            // A throwable of any other type, or none, falls to the else branch with an untitled
            // service-failure message; an UnSuccessStatusException with a status other than 400
            // keeps the generic defaults.
            if (event.getThrowable() instanceof UnSuccessStatusException) {
                UnSuccessStatusException exception = (UnSuccessStatusException) event.getThrowable();
                if (exception.getStatusCode() == 400 && exception.getServiceError() instanceof GuestError) {
                    GuestError guestError = (GuestError) exception.getServiceError();
                    // Guards an absent or empty error list; only the first entry's code decides
                    // the message.
                    if(guestError.getErrorData() != null && guestError.getErrorData().getErrors().size() > 0) {
                        ServiceError.ErrorEntry errEntry = guestError.getErrorData().getErrors().get(0);
                        switch (errEntry.getCode()) {
                            // Wrong-password case: no title and a password-specific message.
                            case "INFORMATION_IS_ERROR":
                                bannerTitle = "";
                                bannerMsg = R.string.banner_delete_account_wrong_password;
                                break;
                            // These codes and any unrecognised code give the generic failure title
                            // and message.
                            case "MISSING_VALUE":
                            case "SWID_IS_ERROR":
                            default:
                                bannerTitle = getString(R.string.banner_delete_account_fail_title);
                                bannerMsg = R.string.banner_delete_account_fail;
                                break;

                        }
                    }

                }

            }else {
                bannerTitle = "";
                bannerMsg = R.string.banner_service_fail_no_retry_right_now;
            }

            // Example: status 400 with first code INFORMATION_IS_ERROR shows an untitled
            // wrong-password banner, while status 500 shows the generic title and failure message.
            Banner.from(getString(bannerMsg), "ERROR_PERSONAL_INFO_UPDATE", getActivity())
                    .withTitle(bannerTitle).cancelable().withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                    .show();
        }
    }


    /**
     * The button is enabled only when the password is non-empty and the checkbox is checked; the
     * text watcher and the checkbox listener both call this.
     */
    private void checkEnableButton() {
        boolean isFormValid = !currentPasswordTextField.getText().isEmpty() && isGuestConfirmedCheckBox.isChecked();
        deleteAccountButton.setEnabled(isFormValid);
    }

    /**
     * Fills the checkbox label by parsing HTML markup from the setting or the bundled string and
     * wires the checkbox to the validity check.
     */
    private void setAccountDeletionACPContent() {
        if (acpUtils != null) {
            if (acpUtils.getMyAccountSetting() != null && acpUtils.getMyAccountSetting().getAccountSettings() != null) {
                acpDeletingCopy = acpUtils.getMyAccountSetting().getAccountSettings().getDeleteAccountNotes();
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank setting falls back to
        // the bundled legal message.
        if (TextUtils.isEmpty(acpDeletingCopy)) {
            isGuestConfirmedCheckBox.setSpannedText(Html.fromHtml(getResources().getString(R.string.delete_account_legal_message)));
        } else {
            isGuestConfirmedCheckBox.setSpannedText(Html.fromHtml(acpDeletingCopy));
        }
        // Checking or unchecking re-evaluates the button, matching the text watcher on the
        // password field.
        isGuestConfirmedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkEnableButton();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a successful result is re-posted, tagged with the DELETE_ACCOUNT_STICKY_EVENT key
        // set, after the fragment is gone.
        if (deleteAccountEvent != null && deleteAccountEvent.isSuccess()) {
            bus.postSticky(deleteAccountEvent, Sets.newHashSet("DELETE_ACCOUNT_STICKY_EVENT"));
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/deleteaccount";
    }
}
