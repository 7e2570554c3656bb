/*
 * Lays out a form for a managed guest and keeps its validity current for an
 * OnFormValidationListener. Age and birthday drive each other: picking a birthday sets the age,
 * and picking an age shifts an existing birthday. The age then decides whether the birthday is
 * required and whether the invite section and email field appear. fieldsToValidate holds the
 * fields isFormValid checks; fields join or leave it as the age and radio choice change, and each
 * text change or membership change reports validity again. setFormInformation fills the form from
 * a UIManagedFriend, and getUIManagedFriendFromForm builds one back.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.util.DateUtils;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.DatePickerTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.PickerTextField;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Form for adding or editing a managed guest.
 */
public class ManagedGuestForm extends LinearLayout {

    private StringPickerTextField titlePicker;

    private FloatLabelTextField firstName;

    private FloatLabelTextField middleInitial;

    private FloatLabelTextField lastName;

    private StringPickerTextField suffixPicker;

    private StringPickerTextField agePicker;

    private DatePickerTextField birthdayPicker;

    private TextView guestManageThisGuestText;

    private RadioGroup inviteGuestRadioGroup;

    private FloatLabelTextField email;

    private TextView emailInvitationCaption;

    private LinearLayout inviteGuestMainContainer;

    /**
     * Read from the editMode attribute. In edit mode, title and suffix are validated but may be
     * empty, the age handlers never show the invite section, and setFormInformation skips the
     * email.
     */
    private boolean isEditMode;

    /**
     * Null until set, in which case validity changes are not reported.
     */
    private OnFormValidationListener validationListener;

    /**
     * A set, so adding a field already present changes nothing; isFormValid walks it.
     */
    private Set<AbstractFloatLabelTextField> fieldsToValidate;

    /**
     * Holds the watcher attached by addFieldToValidate, so removeFieldToValidate can detach that
     * same instance. Watchers attached in init are not stored here and stay attached.
     */
    private Map<AbstractFloatLabelTextField, GuestFormChangeListener> formChangeListenersMap;

    /**
     * One shared instance, so the birthday's validator list can be checked for it and have it
     * removed when the age no longer requires a birthday.
     */
    private EmptyValidator birthdayEmptyValidator = new EmptyValidator();

    public ManagedGuestForm(Context context) {
        this(context, null);
    }

    public ManagedGuestForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ManagedGuestForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Attached to this layout so the findViewById calls below find the form's fields.
        layoutInflater.inflate(R.layout.form_add_guest, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ManagedGuestForm, 0, 0);
        try {
            isEditMode = typedArray.getBoolean(R.styleable.ManagedGuestForm_editMode, false);
        } finally {
            typedArray.recycle();
        }

        titlePicker = (StringPickerTextField) findViewById(R.id.guest_title_picker);
        // Loads the displayed entries, their accessibility texts and the dialog title.
        titlePicker.loadContent(getResources().getStringArray(R.array.titles),
                (getResources().getStringArray(R.array.accessibility_titles)),
                (getResources().getString(R.string.title_dialog_title)), context);

        firstName = (FloatLabelTextField) findViewById(R.id.guest_first_name);
        firstName.addValidator(new RegExpValidator(context.getString(R.string.regex_name)));
        firstName.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_firstname)));

        middleInitial = (FloatLabelTextField) findViewById(R.id.guest_middle_initial);
        middleInitial.addValidator(new RegExpValidator(context.getString(R.string.regex_middle_name)));
        middleInitial.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_middlename)));
        // The middle initial may be left blank; isFormValid then skips its empty check.
        middleInitial.setEmptyAllowed(true);

        lastName = (FloatLabelTextField) findViewById(R.id.guest_last_name);
        lastName.addValidator(new RegExpValidator(context.getString(R.string.regex_name)));
        lastName.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_lastname)));

        suffixPicker = (StringPickerTextField) findViewById(R.id.guest_suffix_picker);
        suffixPicker.loadContent(getResources().getStringArray(R.array.suffix),
                (getResources().getStringArray(R.array.accessibility_suffix)),
                (getResources().getString(R.string.suffix_dialog_title)), context);

        agePicker = (StringPickerTextField) findViewById(R.id.guest_age_picker);
        // The callback reads birthdayPicker when it fires, so it relies on that field being
        // assigned further down in init.
        agePicker.addOnEntryChangeListener(new PickerTextField.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(Object selectedValue) {
                String selectedAge = (String) selectedValue;
                shouldBirthDayBeRequired(selectedAge);
                // Only an existing birthday is adjusted. A new one is derived from the chosen age
                // and the current text in the MMMM dd, yyyy format, written back, and used as the
                // dialog's default date.
                if (!Strings.isNullOrEmpty(birthdayPicker.getText())) {
                    String newBirthday = FriendUtils.calculateBirthdayFromAge( selectedAge, birthdayPicker.getText(), "MMMM dd, yyyy");
                    birthdayPicker.getEditText().setText((newBirthday));
                    birthdayPicker.setDefaultDate(FriendUtils.getCalendarFromDatePickerString(newBirthday, "MMMM dd, yyyy"));
                }
            }
        });

        birthdayPicker = (DatePickerTextField) findViewById(R.id.guest_birthday_picker);
        birthdayPicker.setIsNotValidShownOnFocus(true);
        // Stops the dialog from offering dates after today.
        birthdayPicker.setMaxDate(Calendar.getInstance(Locale.US));
        birthdayPicker.addOnSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Today comes from Time.getNow(), while the selected date starts from the device
                // clock and keeps its time of day; only year, month and day are replaced.
                Calendar todayDate = Calendar.getInstance(Locale.US);
                todayDate.setTime(Time.getNow());

                Calendar selectedDate = Calendar.getInstance(Locale.US);
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, monthOfYear);
                selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                int years = DateUtils.getDiffYears(selectedDate, todayDate);
                // A non-negative difference sets the age entry and then applies the birthday and
                // invite rules for that age.
                if (years >= 0) {
                    agePicker.setSelectedEntry(FriendUtils.convertAgeToString(years));
                    shouldBirthDayBeRequired(agePicker.getSelectedEntry());
                } else {
                    // A negative difference clears both fields. If the email was showing, it is
                    // hidden and dropped from validation, which reports validity itself; otherwise
                    // validity is reported directly.
                    agePicker.setText(null);
                    birthdayPicker.setText(null);
                    if (email.getVisibility() == View.VISIBLE) {
                        showEmailField(false);
                        removeFieldToValidate(email);
                        showInviteGuestRadioGroup(false);
                    } else {
                        notifyValidationLister();
                    }
                }
            }
        });

        inviteGuestMainContainer = (LinearLayout) findViewById(R.id.guest_invitation_main_container);
        TextView guestInvitationRadioGroupTitle = (TextView) findViewById(R.id.guest_invitation_radio_group_title);
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
        contentDescriptionBuilder.append(guestInvitationRadioGroupTitle.getText().toString());
        contentDescriptionBuilder.append(R.string.accessibility_heading_suffix);
        // Screen readers hear the title followed by a heading suffix.
        guestInvitationRadioGroupTitle.setContentDescription(contentDescriptionBuilder.build());

        inviteGuestRadioGroup = (RadioGroup) findViewById(R.id.guest_invitation_radio_group);
        inviteGuestRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing the invite option shows an emptied email field and makes it required;
                // any other option hides it and stops validating it.
                if (checkedId == R.id.guest_invite_guest_option) {
                    showEmailField(true);
                    addFieldToValidate(email);
                    fieldsToValidate.add(email);
                } else {
                    showEmailField(false);
                    removeFieldToValidate(email);
                }
            }
        });

        guestManageThisGuestText = (TextView) findViewById(R.id.guest_will_manage_text);

        email = (FloatLabelTextField) findViewById(R.id.guest_invitation_email);
        email.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The email must match Android's address pattern and must not be empty, but it is only
        // checked while it is in fieldsToValidate.
        email.addValidator(new RegExpValidator(Patterns.EMAIL_ADDRESS.pattern()));
        email.addValidator(new EmptyValidator());
        email.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        emailInvitationCaption = (TextView) findViewById(R.id.email_invitation_caption);

        formChangeListenersMap = Maps.newHashMap();

        // Email is left out at first; it joins only once the invite option is chosen.
        fieldsToValidate = Sets.newHashSet(firstName, middleInitial, lastName, agePicker, birthdayPicker);
        if (isEditMode) {
            titlePicker.setEmptyAllowed(true);
            suffixPicker.setEmptyAllowed(true);
            fieldsToValidate.add(titlePicker);
            fieldsToValidate.add(suffixPicker);
        }

        // These watchers stay attached even if the field later leaves fieldsToValidate, so edits
        // here always report validity.
        for (AbstractFloatLabelTextField fieldToValidate : fieldsToValidate) {
            fieldToValidate.getEditText().addTextChangedListener(new GuestFormChangeListener());
        }

    }


    /**
     * Exactly 18 takes the adult path; any other value, for example 12 or 15, takes the non-adult
     * one. displayValidationStatus refreshes the birthday's shown error after the rules change.
     */
    private void shouldBirthDayBeRequired(String selectedAge) {
        int age = FriendUtils.convertAgeToInt(selectedAge);
        if (age != 18) {
            handleBirthDayIsRequiredNonAdult(age);
        } else {
            handleBirthDayIsRequiredAdult();
        }
        birthdayPicker.displayValidationStatus();
    }

    /**
     * An adult's birthday is optional: the empty check is removed and the field leaves validation.
     * Outside edit mode, the invite section appears, and the email shows again only if the invite
     * option is still checked.
     */
    private void handleBirthDayIsRequiredAdult() {
        birthdayPicker.setLabel(getResources().getString(R.string.guest_birthday_hint));
        birthdayPicker.getValidators().remove(birthdayEmptyValidator);
        removeFieldToValidate(birthdayPicker);
        guestManageThisGuestText.setText(R.string.guest_manage_all_plans_radio_option);
        if (!isEditMode) {
            showInviteGuestRadioGroup(true);
            showEmailField(shouldShowEmailField());
        }
    }

    /**
     * The birthday becomes required. Below 13, for example age 12, the invite section and email
     * are hidden and email leaves validation. From 13 up, for example 15, the invite section
     * behaves as it does for an adult.
     */
    private void handleBirthDayIsRequiredNonAdult(int age) {
        birthdayPicker.setLabel(getResources().getString(R.string.guest_birthday_required_hint));
        if (!birthdayPicker.getValidators().contains(birthdayEmptyValidator)) {
            birthdayPicker.addValidator(birthdayEmptyValidator);
        }
        addFieldToValidate(birthdayPicker);
        if (age < 13) {
            guestManageThisGuestText.setText(R.string.guest_you_have_to_manage_the_guest);
            showInviteGuestRadioGroup(false);
            showEmailField(false);
            removeFieldToValidate(email);
        } else {
            guestManageThisGuestText.setText(R.string.guest_manage_all_plans_radio_option);
            if (!isEditMode) {
                showInviteGuestRadioGroup(true);
                showEmailField(shouldShowEmailField());
            }
        }
    }


    /**
     * Also adds the email to validation when it returns true. Callers show the invite section
     * first, so the visibility check passes there and the result rests on the checked option.
     */
    private boolean shouldShowEmailField() {
        if (inviteGuestMainContainer.getVisibility() == View.VISIBLE
                && inviteGuestRadioGroup.getCheckedRadioButtonId() == R.id.guest_invite_guest_option) {
            addFieldToValidate(email);
            return true;
        }
        return false;
    }

    private void showEmailField(boolean mustShow) {
        email.setVisibility(mustShow ? View.VISIBLE : View.GONE);
        emailInvitationCaption.setVisibility(mustShow ? View.VISIBLE : View.GONE);
        // Every call clears the email text, including a call that shows the field.
        email.setText(null);
    }

    /**
     * One watcher is created per field and reused, then attached to the field's text. Validity is
     * reported at once so the listener sees the new field set.
     */
    private void addFieldToValidate(AbstractFloatLabelTextField fieldToValidate) {
        fieldsToValidate.add(fieldToValidate);
        if (!formChangeListenersMap.containsKey(fieldToValidate)) {
            formChangeListenersMap.put(fieldToValidate, new GuestFormChangeListener());
        }
        fieldToValidate.getEditText().addTextChangedListener(formChangeListenersMap.get(fieldToValidate));
        notifyValidationLister();
    }

    /**
     * Removing a field also drops its mapped watcher, so a later add creates a new one; validity
     * is reported afterwards.
     */
    private void removeFieldToValidate(AbstractFloatLabelTextField fieldToValidate) {
        fieldsToValidate.remove(fieldToValidate);
        fieldToValidate.getEditText().removeTextChangedListener(formChangeListenersMap.get(fieldToValidate));
        formChangeListenersMap.remove(fieldToValidate);
        notifyValidationLister();
    }

    private void notifyValidationLister() {
        if (validationListener != null) {
            validationListener.onFormValidation(isFormValid());
        }
    }

    private void showInviteGuestRadioGroup(boolean mustShow) {
        // The manage-guest note and the invite section are shown one at a time.
        guestManageThisGuestText.setVisibility(mustShow ? View.GONE : View.VISIBLE);
        inviteGuestMainContainer.setVisibility(mustShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Returns on the first failure. A field that does not allow empty fails on empty text before
     * its validators run; otherwise validate() decides. An empty set counts as valid.
     */
    public boolean isFormValid() {
        boolean isValid = true;
        for (AbstractFloatLabelTextField fieldToValidate : fieldsToValidate) {
            boolean isEmptyValidationFail = fieldToValidate.isEmptyAllowed() ? false : TextUtils.isEmpty(fieldToValidate.getText());
            if (isEmptyValidationFail || !fieldToValidate.validate()) {
                isValid = false;
                break;
            }
        }
        return isValid;
    }


    public void setFormInformation(UIManagedFriend managedFriend) {
        titlePicker.setSelectedEntry(managedFriend.getTitle());

        firstName.setText(managedFriend.getFirstName());

        middleInitial.setText(managedFriend.getMiddleName());

        lastName.setText(managedFriend.getLastName());

        suffixPicker.setSelectedEntry(managedFriend.getSuffix());

        int age = managedFriend.getAge();
        // A negative age means none is known, so the age picker is cleared and the birthday rules
        // are left as they were.
        if (age >= 0) {
            agePicker.setSelectedEntry((FriendUtils.convertAgeToString(age)));
            shouldBirthDayBeRequired(agePicker.getSelectedEntry());
        } else {
            agePicker.setText(null);
        }

        if( managedFriend.getDateOfBirth() != null) {
            birthdayPicker.getEditText().setText(managedFriend.getDateOfBirth());
            // The stored birthday also becomes the dialog's default date, parsed with the same
            // MMMM dd, yyyy format.
            birthdayPicker.setDefaultDate(FriendUtils.getCalendarFromDatePickerString(managedFriend.getDateOfBirth(), "MMMM dd, yyyy"));
        }

        if (!isEditMode) {
            String email = managedFriend.getEmail();
            if (!Strings.isNullOrEmpty(email)) {
                RadioButton radioButton = (RadioButton) findViewById(R.id.guest_invite_guest_option);
                // The button is checked first because onCheckedChanged calls showEmailField, which
                // clears the email text; setting the address afterwards keeps it.
                radioButton.setChecked(true);
                this.email.setText(email);
            }
        }

    }


    public UIManagedFriend getUIManagedFriendFromForm(String friendId, String managerId) {
        // An empty age picker yields -1, the same value setFormInformation treats as no age.
        int age = !Strings.isNullOrEmpty(agePicker.getText()) ? FriendUtils.convertAgeToInt(agePicker.getText()) : -1;
        UIPerson.Builder person = new UIPerson.Builder(
                firstName.getText(),
                lastName.getText(),
                false)
                .withTitle(titlePicker.getText())
                .withMiddleName(middleInitial.getText())
                .withSuffix(suffixPicker.getText());

        // Empty friend and manager ids and an empty email become null; the birthday text is passed
        // as shown in the field.
        UIManagedFriend newGuest = new UIManagedFriend.Builder(
                new UIFriend.Builder(person, Strings.isNullOrEmpty(friendId) ? null : friendId)
                        .withAge(age)
                        .withDateOfBirth(birthdayPicker.getText()),
                Strings.isNullOrEmpty(managerId) ? null : managerId)
                .withEmail(!Strings.isNullOrEmpty(email.getText()) ? email.getText() : null)
                .build();
        return newGuest;
    }

    public void setOnFormValidationListener(OnFormValidationListener validationListener) {
        this.validationListener = validationListener;
    }

    /**
     * Receives isFormValid's result each time validity is reported.
     */
    public interface OnFormValidationListener {
        void onFormValidation(boolean isValid);
    }

    public class GuestFormChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only this callback acts, once per completed edit.
            notifyValidationLister();
        }
    }

}
