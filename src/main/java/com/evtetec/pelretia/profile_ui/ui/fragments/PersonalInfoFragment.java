/*
 * Shows a profile screen for editing first name, last name and, only when the profile has no date
 * of birth yet, the birthday, then submits the changes through profileManager. onCreateView wires
 * the views, and one shared TextWatcher re-runs checkEnableButton after every edit so the save
 * button tracks name validity. populatePersonalInformation fills the fields from profile and
 * leaves save disabled until the user edits something. Save shows the loader, locks the inputs and
 * sends the update. The result comes back as an Otto UpdateProfileEvent, which either notifies the
 * host activity through OnPersonalInfoListener or unlocks the inputs and shows an error.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.ui.views.AccessibilityStatefulBehavior;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.service.model.PersonName;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.DisneyAlertDialog;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.DatePickerTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.MaxDateValidator;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.evtetec.pelretia.support.widget.Loader;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class PersonalInfoFragment extends ProfileBaseAuthenticatedFragment {

    private boolean isUserUnderAgeForRegistration;

    /**
     * Host activity, cast in onAttach; it is told when the update succeeds.
     */
    private OnPersonalInfoListener mListener;

    private FloatLabelTextField firstNameText;

    private FloatLabelTextField lastNameText;

    /**
     * Read-only birthday display, used when the profile already has a date of birth.
     */
    private FloatLabelTextField bDayText;

    private TextView birthDayInstruction;

    /**
     * Editable birthday picker, used only when the profile has no date of birth.
     */
    private DatePickerTextField birthdayTextField;

    private AccessibilityStatefulBehavior saveProfileButton;

    private Loader loader;

    /**
     * Holds only the two name fields, so checkEnableButton never validates the birthday picker.
     */
    private List<FloatLabelTextField> fieldsToValidate;

    /**
     * Last date picked in the birthday picker at midnight, or null until a pick; save sends it
     * only while the picker's text is non-empty.
     */
    private Calendar birthdayCalendar;

    private DatePickerDialog.OnDateSetListener createBirthdaySetListener() {
        return new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Takes a fresh calendar from the injected Time, so time must already be injected
                // when a date is picked.
                birthdayCalendar = time.getCalendar();
                // Month is zero-based as the picker delivers it, and seconds are not reset by this
                // call.
                birthdayCalendar.set(year, month, day, 0, 0);
                isUserUnderAgeForRegistration = ProfileUtils
                        .isUserUnderAgeForSHDRRegistration(getContext(), birthdayCalendar);
                if (isUserUnderAgeForRegistration) {
                    // The dialog cannot be dismissed except through its button, which clears the
                    // picker. That empties the text, so save omits birthdayCalendar even though it
                    // still holds the rejected date.
                    new DisneyAlertDialog.Builder(getActivity())
                            .setTitle(R.string.reg_birthday_invalid)
                            .setMessage(getContext().getResources().getString(R.string.reg_birthday_invalid_message
                                    , ProfileUtils.getMinimumRegistrationAge(getContext())))
                            .setPositiveButton(R.string.reg_birthday_invalid_confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            birthdayTextField.clear();
                                        }
                                    }).setCancelable(false).show();
                }
            }
        };
    }

    public interface OnPersonalInfoListener {
        void onPersonalInfoUpdateSuccessful();
    }

    /**
     * Null until onActivityCreated runs the injection, so every use of time depends on that having
     * happened.
     */
    @Inject
    protected Time time;

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    public PersonalInfoFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((ProfileUIComponentProvider) getActivity().getApplication())
                .getProfileUiComponent().inject(this);

        accessibilityListener.announceScreenName(getString(R.string
                .profile_accessibility_name_and_birthday_screen_name));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_profile_personal_info, container, false);

        firstNameText = (FloatLabelTextField) rootView.findViewById(R.id.firstNameText);
        // The same name regex validates both fields, while each field has its own length cap read
        // from resources.
        firstNameText.addValidator(new RegExpValidator(getString(R.string.regex_name)));
        firstNameText.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_firstname)));
        // Tags match the input names an update failure can report, so onUpdateProfileEvent can
        // find the offending field with findViewWithTag.
        firstNameText.setTag("firstName");
        lastNameText = (FloatLabelTextField) rootView.findViewById(R.id.lastNameText);
        lastNameText.addValidator(new RegExpValidator(getString(R.string.regex_name)));
        lastNameText.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_lastname)));
        lastNameText.setTag("lastName");

        bDayText = (FloatLabelTextField) rootView.findViewById(R.id.bDayText);
        birthDayInstruction = (TextView) rootView.findViewById(R.id.txt_birthday_instructions);
        birthdayTextField = (DatePickerTextField) rootView.findViewById(R.id.txt_birthday);

        fieldsToValidate = new ArrayList<>();
        fieldsToValidate.add(firstNameText);
        fieldsToValidate.add(lastNameText);

        // One watcher is shared by the name fields and the birthday picker, so any edit re-checks
        // the button.
        TextWatcher w = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnableButton();
            }
        };

        firstNameText.getEditText().addTextChangedListener(w);
        lastNameText.getEditText().addTextChangedListener(w);
        birthdayTextField.getEditText().addTextChangedListener(w);

        saveProfileButton = new AccessibilityStatefulBehavior(
                rootView.findViewById(R.id.saveProfileButton),
                getString(R.string.profile_save_button),
                getString(R.string.profile_accessibility_save_button_no_changes),
                getString(R.string.empty_string)
                );
        // The click re-runs the check rather than trusting the button state, so an invalid form is
        // never sent.
        saveProfileButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkEnableButton()) {
                    showProgressLoader(v, loader);
                    disableInputFields();

                    analyticsHelper.trackAction("EditPersonalInfo_Save", AnalyticsConstants
                            .PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);

                    // Both names are sent trimmed; untouched fields go as null in the
                    // updateProfile call.
                    String firstName = TextUtils.isEmpty(firstNameText.getText().trim()) ? "" : firstNameText.getText
                            ().trim();
                    String lastName = TextUtils.isEmpty(lastNameText.getText().trim()) ? "" : lastNameText.getText()
                            .trim();
                    profileManager.updateProfile(profile, authenticationManager.getUserSwid(), null, firstName, null,
                            lastName,
                            null, TextUtils.isEmpty(birthdayTextField.getText()) ? null : birthdayCalendar);
                }
            }
        });
        // Looked up after the click listener is set, which works because the handler reads the
        // loader field only when clicked.
        loader = (Loader) rootView.findViewById(R.id.delivery_loader);

        TextView birthdayAssistanceMsg = (TextView) rootView.findViewById(R.id.birthday_assistance_msg);
        // Without the LinkLinkMovementMethod the links added below would render but not respond to
        // taps; phone numbers become tel: links.
        birthdayAssistanceMsg.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(birthdayAssistanceMsg, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter);

        return rootView;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_personal_info;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/editpersonalinfo";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Fails fast at attach time with a clearer message if the host does not implement the
            // callback.
            mListener = (OnPersonalInfoListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnPersonalInfoListener");
        }
    }

    @Override
    public void populatePersonalInformation() {
        // No stored birthday: show the editable picker with a default date, a validator rejecting
        // dates after today, and the minimum-age message as its error text.
        if (TextUtils.isEmpty(profile.getDateOfBirth())) {
            bDayText.setVisibility(View.GONE);
            birthdayTextField.setVisibility(View.VISIBLE);
            birthdayTextField.setFormat(getString(R.string.preferred_service_date_format));
            ProfileUtils.setDatePickerTextFieldDefaultDate(getContext(), birthdayTextField);
            birthdayTextField.addValidator(new MaxDateValidator(Calendar.getInstance().getTime(),
                    time.createFormatter(getString(R.string.preferred_service_date_format))));
            birthdayTextField.setIsNotValidShownOnFocus(true);
            birthdayTextField.addOnSetListener(createBirthdaySetListener());
            birthdayTextField.setErrorMessage(getContext().getResources()
                    .getString(R.string.reg_birthday_invalid_message, ProfileUtils
                            .getMinimumRegistrationAge(getContext())));
            setFloatLabelTextFieldStyle(birthdayTextField);
            birthDayInstruction.setVisibility(View.VISIBLE);
        } else {
            // Birthday already stored: show it read-only, reformatted from the service format to
            // the preferred display format.
            bDayText.setVisibility(View.VISIBLE);
            birthdayTextField.setVisibility(View.GONE);
            birthDayInstruction.setVisibility(View.GONE);
            bDayText.setEnabled(false);

            bDayText.getEditText().setTextColor(getResources().getColor(R.color.text_hint));

            String birthDay = Time.formatDate(profile.getDateOfBirth(), time.getServiceDateFormatter(), time
                    .createFormatter(getString(R.string.preferred_service_date_format)));
            bDayText.setText(birthDay);
            bDayText.setContentDescription(getString(R.string.profile_accessibility_name_and_birthday_day_text,
                    bDayText.getText()));
            // The container's content description already speaks the date, so the inner edit text
            // is hidden from accessibility to avoid reading it twice.
            bDayText.setEditTextImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        PersonName name = profile.getName();
        boolean hasFirstName = profile.getHasFirstName();
        boolean hasLastName = profile.getHasLastName();
        // With no name object the fields keep their current text; a false has-name flag puts an
        // empty string into that field.
        if (name != null) {
            firstNameText.setText(hasFirstName ? Strings.nullToEmpty(name.getFirstName().orNull()) :
                    "");
            lastNameText.setText(hasLastName ? Strings.nullToEmpty(name.getLastName().orNull()) : "");
        }

        // Runs after the setText calls, which fire the watcher and may enable the button, so the
        // screen always starts with save off.
        saveProfileButton.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean checkEnableButton() {
        boolean fieldsValid = true;
        for (AbstractFloatLabelTextField f : fieldsToValidate) {
            // A field fails when it is empty and emptiness is not allowed, otherwise its
            // validators decide; for example, a blank first name with empty not allowed is invalid
            // and disables save.
            boolean b1 = !f.isEmptyAllowed() && TextUtils.isEmpty(f.getText());
            boolean valid = !b1 && f.validate();
            if (!valid) {
                fieldsValid = false;
            }
        }
        // Saving always requires valid name fields, whether or not a birthday is filled in
        boolean enable = fieldsValid;
        saveProfileButton.setEnabled(enable);
        return enable;
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        processFetchProfileResponse(event);
    }

    @Subscribe
    public void onUpdateProfileEvent(ProfileManager.UpdateProfileEvent event) {
        // The loader is hidden for every outcome before branching.
        hideProgressLoader(saveProfileButton.getView(), loader);

        if (event.isSuccess()) {
            // RESULT_OK is set before the host is notified, so the result is in place whatever the
            // host does next.
            getActivity().setResult(Activity.RESULT_OK);
            mListener.onPersonalInfoUpdateSuccessful();
        } else {
            enableInputFields();

            if (event.isInvalidValueFilthy()) {
                // Returns null when the reported input name matches no tagged view, in which case
                // no error is shown.
                FloatLabelTextField floatLabelTextField = (FloatLabelTextField) getView().findViewWithTag(event
                        .getInputName());
                if (floatLabelTextField != null) {
                    floatLabelTextField.showOneTimeError(getString(R.string.banner_invalid_value_filthy));
                }
            } else {
                // Any failure other than the rejected-value case falls back to a generic
                // cancelable error banner.
                Banner banner = Banner.from(getString(R.string.profile_update_failed)
                        , "ERROR_PROFILE_UPDATE", getActivity())
                        .cancelable().withAnalytics(analyticsHelper, Banner.BannerType.ERROR);
                banner.show();
            }
        }
    }

    @Override
    protected void enableInputFields() {
        super.enableInputFields();
        // Keeps the read-only birthday locked after a failed save re-enables the inputs.
        bDayText.setEnabled(false);
    }

    private void setFloatLabelTextFieldStyle(AbstractFloatLabelTextField floatLabelTextField) {
        floatLabelTextField.setEditTextStyle(R.style.Avenir_Roman_B2_D);
        floatLabelTextField.setLabelStyle(R.style.Avenir_Roman_C2_L);
    }
}
