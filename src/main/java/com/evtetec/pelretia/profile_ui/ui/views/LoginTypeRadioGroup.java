/*
 * Shows a two-panel login form, one panel for a mobile number and one for an email address, with a
 * radio switch between them. The constructor reads the XML flags and inflates both panels.
 * onFinishInflate then looks up and wires their fields, and setLoginSwitchParam fills them from a
 * LoginSwitchParam, so calls must come in that order. The fields loginType, birthday and listener
 * are shared by every callback: text watchers, date pickers and the radio listener recompute form
 * validity for the selected type and push it to the listener. getUser reads the selected panel
 * back into a MobileUser or EmailUser.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.EmailUser;
import com.evtetec.pelretia.profile_ui.model.MobileUser;
import com.evtetec.pelretia.profile_ui.model.User;
import com.evtetec.pelretia.profile_ui.ui.views.radio.RadioButtonInfo;
import com.evtetec.pelretia.profile_ui.ui.views.radio.RadioSwitchGroupAnimView;
import com.evtetec.pelretia.profile_ui.ui.views.radio.RadioSwitchGroupParam;
import com.evtetec.pelretia.profile_ui.utils.EmailAutoSuggestHelper;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.service.model.ProfileData.LoginType;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.AutoCompleteFloatLabelTextField;
import com.evtetec.pelretia.support.input.DatePickerTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;
import com.evtetec.pelretia.support.input.validation.RegExpValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Strings.isNullOrEmpty;

/**
 * A radio group to choose between mobile number and email address login.
 */
public class LoginTypeRadioGroup extends RadioSwitchGroupAnimView {

    /**
     * Stays null until setLoginSwitchParam, so every callback checks for null before reporting
     * button state or a login.
     */
    private OnSwitchClickListener listener;
    /**
     * Set by the radio listener and by initLayoutViewByParam. It selects the panel that getUser,
     * setPasswordFieldText, setBirthdayFieldText and the shared text watcher act on.
     */
    private LoginType loginType;
    private LinearLayout mobileNumberLayout;
    private LinearLayout emailAddressLayout;
    /**
     * Found in the mobile panel by initMobileRadioLayout, so displaySmsInd and setAnalyticsHelper
     * work only after onFinishInflate.
     */
    private ClickableSpanTextView prifileSmsTextView;

    /**
     * The layout for email radio button.
     */
    private LinearLayout passwordChxBoxForEmail;
    private FloatLabelTextField passEmailTextField;
    private CheckBox showEmailPasswordCheckBox;
    private AutoCompleteFloatLabelTextField emailAddressField;
    private DatePickerTextField birthdayForEmail;

    /**
     * The layout for mobile number radio button.
     */
    private LinearLayout passwordChxBoxForMobile;
    private FloatLabelTextField passMobileTextField;
    private CheckBox showMobilePasswordCheckBox;
    private InternationalMobilePhoneView internationalMobilePhoneView;
    private DatePickerTextField birthdayForMobile;

    /**
     * Holds the last date picked in either panel or passed in the param. getUser does not read it;
     * it parses the birthday field text instead.
     */
    private Calendar birthday;

    /**
     * When true and the user name is already filled in, the other login type is locked. It also
     * limits setUIEnable to the password fields.
     */
    private boolean enableButtonByLoginType;
    /**
     * Both flags are read from XML in the constructor before initLayoutInflate, which uses them to
     * show or hide the birthday and password rows.
     */
    private boolean isShowBirthday;
    private boolean isShowCheckBox;

    /**
     * The input parameter of the class LoginTypeRadioGroup.
     */
    public static class LoginSwitchParam {

        /**
         * Immutable copy of the builder's values, read directly by initLayoutViewByParam.
         */
        private final String phoneNumber;
        private final String phoneNumberPrefix;
        private final String isoCountryCode2;
        private final String emailAddress;
        private final Calendar birthday;
        private final OnSwitchClickListener listener;
        private final LoginType loginType;
        private final boolean enableButtonByLoginType;

        private LoginSwitchParam(final Builder builder) {
            phoneNumber = builder.phoneNumber;
            phoneNumberPrefix = builder.phoneNumberPrefix;
            isoCountryCode2 = builder.isoCountryCode2;
            emailAddress = builder.emailAddress;
            birthday = builder.birthday;
            listener = builder.listener;
            loginType = builder.loginType;
            enableButtonByLoginType = builder.enableButtonByLoginType;
        }

        public static class Builder {

            private String phoneNumber;
            private String phoneNumberPrefix;
            private String isoCountryCode2;
            private String emailAddress;
            private Calendar birthday;
            private OnSwitchClickListener listener;
            /**
             * Defaults to MOBILE, so a param built with no login type or user name selects the
             * mobile panel.
             */
            private LoginType loginType = LoginType.MOBILE;
            private boolean enableButtonByLoginType;

            public Builder withPhoneNumberPrefix(final String phoneNumberPrefix) {
                this.phoneNumberPrefix = phoneNumberPrefix;
                return this;
            }

            public Builder withIsoCountryCode2(final String isoCountryCode2) {
                this.isoCountryCode2 = isoCountryCode2;
                return this;
            }

            public Builder withUserName(final String userName) {
                if (userName.startsWith("-")) {
                    loginType = LoginType.EMAIL;
                    emailAddress = userName.replaceFirst("-", "");
                } else {
                    loginType = LoginType.MOBILE;
                    phoneNumberPrefix = userName.substring(0, userName.indexOf("-"));
                    phoneNumber = userName.substring(phoneNumberPrefix.length() + 1, userName.length());
                }
                return this;
            }

            public Builder withPhoneNumber(final String phoneNumber) {
                this.phoneNumber = phoneNumber;
                return this;
            }

            public Builder withEmailAddress(final String emailAddress) {
                this.emailAddress = emailAddress;
                return this;
            }

            public Builder withBirthday(final Calendar birthday) {
                this.birthday = birthday;
                return this;
            }

            public Builder withListener(final OnSwitchClickListener listener) {
                this.listener = listener;
                return this;
            }

            public Builder withLoginType(final LoginType loginType) {
                // A null type throws NullPointerException with this message, so loginType reaching
                // the view is never null through the builder.
                checkNotNull(loginType, "LoginType is null or empty.");
                this.loginType = loginType;
                return this;
            }

            public Builder withEnableButtonByLoginType(final boolean enableButtonByLoginType) {
                this.enableButtonByLoginType = enableButtonByLoginType;
                return this;
            }

            /**
             * Copies the current values, so later builder calls do not change a param that is
             * already built.
             */
            public LoginSwitchParam build() {
                return new LoginSwitchParam(this);
            }

        }
    }

    /**
     * LoginTypeRadioGroup constructs.
     * @param context context.
     */
    public LoginTypeRadioGroup(final Context context) {
        // With null attrs the styled attributes fall back to their defaults, so the birthday and
        // password rows stay hidden.
        this(context, null);
    }

    /**
     * LoginTypeRadioGroup constructs.
     * @param context context.
     * @param attrs attrs.
     */
    public LoginTypeRadioGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The flags must be read before initLayoutInflate, which applies them to the panel rows.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoginTypeRadioGroup, 0, 0);
        if (a != null) {
            isShowBirthday = a.getBoolean(R.styleable.LoginTypeRadioGroup_isShowBirthday, false);
            isShowCheckBox = a.getBoolean(R.styleable.LoginTypeRadioGroup_isShowCheckBox, false);
            a.recycle();
        }
        // Builds both panels and the radio buttons now. Their child fields are looked up later, in
        // onFinishInflate.
        initLayoutInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The framework calls onFinishInflate only after inflating this view from an XML layout.
        // An instance created in code therefore keeps all field references null.
        inflateComponents();
    }

    private void inflateComponents() {
        this.setOrientation(LinearLayout.VERTICAL);

        initMobileRadioLayout();
        initEmailRadioLayout();
    }

    private void initLayoutInflate() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false; the panels reach the group only through the radio map passed to
        // createRadioView.
        mobileNumberLayout = (LinearLayout) inflater.inflate(R.layout.radio_mobile_number, this, false);
        emailAddressLayout = (LinearLayout) inflater.inflate(R.layout.radio_email_address, this, false);
        // One flag drives both panels, so the birthday rows, and likewise the password rows, are
        // shown or hidden together.
        emailAddressLayout.findViewById(R.id.layout_email_forgetpassword_birthday).setVisibility(isShowBirthday ? View.VISIBLE : View.GONE);
        mobileNumberLayout.findViewById(R.id.layout_mobile_forgetpassword_birthday).setVisibility(isShowBirthday ? View.VISIBLE : View.GONE);
        emailAddressLayout.findViewById(R.id.layout_email_password_chx_box).setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
        mobileNumberLayout.findViewById(R.id.layout_mobile_password_chx_box).setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);

        RadioButtonInfo phoneBtnInfo = new RadioButtonInfo(getResources().getString(R.string.mobile_number_title), false, R.id.mobile);
        RadioButtonInfo emailBtnInfo = new RadioButtonInfo(getResources().getString(R.string.email_address_title), false, R.id.email);

        // LinkedHashMap keeps insertion order, so the mobile entry comes before the email entry.
        LinkedHashMap<RadioButtonInfo, LinearLayout> radioMap = new LinkedHashMap<>();
        radioMap.put(phoneBtnInfo, mobileNumberLayout);
        radioMap.put(emailBtnInfo, emailAddressLayout);
        RadioSwitchGroupParam uiParam = new RadioSwitchGroupParam.Builder()
                .withRadioMap(radioMap).withListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                        // Updates loginType first so the validity check and later watchers target
                        // the newly selected panel. An id other than email or mobile clears
                        // loginType and throws IllegalArgumentException.
                        if (checkedId == R.id.email) {
                            loginType = LoginType.EMAIL;
                            if (listener != null) {
                                listener.setLoginButtonEnabled(isEmailFormValid());
                            }
                        } else if (checkedId == R.id.mobile) {
                            loginType = LoginType.MOBILE;
                            if (listener != null) {
                                listener.setLoginButtonEnabled(isMobileFormValid());
                            }
                        } else {
                            loginType = null;
                            throw new IllegalArgumentException("Error radio check id.");
                        }
                    }
                }).build();

        createRadioView(uiParam);
    }

    /**
     * Initialize the UI parameters.
     *
     * @param param the param.
     */
    public void setLoginSwitchParam(final LoginSwitchParam param) {
        // A null param throws NullPointerException with this message.
        checkNotNull(param, "LoginSwitchParam is null");

        // The listener is stored before the fields are filled, so the text watchers fired by
        // setText already report button state.
        this.listener = param.listener;

        initLayoutViewByParam(param);
    }

    /**
     * Null or empty values are skipped, so fields keep their current text. loginType is assigned
     * before any setText, so the watchers evaluate the panel of the requested type.
     */
    private void initLayoutViewByParam(final LoginSwitchParam param) {
        this.enableButtonByLoginType = param.enableButtonByLoginType;
        this.loginType = param.loginType;
        this.birthday = param.birthday;

        if (!isNullOrEmpty(param.phoneNumberPrefix)) {
            internationalMobilePhoneView.setPhoneNumberPrefix(param.phoneNumberPrefix);
        }
        if (!isNullOrEmpty(param.isoCountryCode2)) {
            internationalMobilePhoneView.setIsoCountryCode2(param.isoCountryCode2);
        }
        if (!isNullOrEmpty(param.phoneNumber)) {
            internationalMobilePhoneView.setPhoneNumber(param.phoneNumber);
        }
        if (!isNullOrEmpty(param.emailAddress)) {
            emailAddressField.setText(param.emailAddress);
        }
        // setBirthdayFieldText switches on loginType, so the date goes only into the panel being
        // selected.
        if (birthday != null) {
            setBirthdayFieldText(birthday);
        }

        // Any type other than EMAIL checks the mobile radio button.
        setCurrentChecked(loginType == LoginType.EMAIL ? R.id.email : R.id.mobile);

        // lock the other login type and the filled user name field when the user name is already known
        if (loginType == LoginType.EMAIL) {
            if (enableButtonByLoginType && !isNullOrEmpty(this.emailAddressField.getText())) {
                findViewById(R.id.mobile).setEnabled(false);
                disableEmailField();
            }
        } else if (enableButtonByLoginType && !isNullOrEmpty(this.internationalMobilePhoneView.getMobilePhoneTextField().getText())) {
            findViewById(R.id.email).setEnabled(false);
            disableMobileField();
        }
    }

    /**
     * decide if the signs up for SMS Banner will be displayed
     *
     * @param show true if show the call sign up banner
     */
    public void displaySmsInd(boolean show) {
        // GONE rather than INVISIBLE, so the hidden banner takes no space in the mobile panel.
        if (show) {
            prifileSmsTextView.setVisibility(View.VISIBLE);
        } else {
            prifileSmsTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Locks both parts of the number, then moves focus to the password because it is the only
     * field left to fill.
     */
    private void disableMobileField() {
        disableField(internationalMobilePhoneView.getCountryCodeTextField());
        disableField(internationalMobilePhoneView.getMobilePhoneTextField());
        passMobileTextField.getEditText().requestFocus();
    }

    private void disableEmailField() {
        disableField(emailAddressField);
        passEmailTextField.getEditText().requestFocus();
    }

    /**
     * Besides disabling input, this hides the clear button and grays the text so the locked value
     * cannot be erased and looks inactive.
     */
    private void disableField(final AbstractFloatLabelTextField field) {
        field.setEnabled(false);
        field.setClearButtonEnable(false);
        field.getEditText().setTextColor(getResources().getColor(R.color.text_gray));
    }

    /**
     * The password field and checkbox use the same ids in both panels. Searching inside each
     * panel's container keeps the two sets apart.
     */
    private void initMobileRadioLayout() {
        passwordChxBoxForMobile = (LinearLayout) mobileNumberLayout.findViewById(R.id.layout_mobile_password_chx_box);
        passMobileTextField = (FloatLabelTextField) passwordChxBoxForMobile.findViewById(R.id.text_password);
        showMobilePasswordCheckBox = (CheckBox) passwordChxBoxForMobile.findViewById(R.id.chkbox_show_password);
        birthdayForMobile = (DatePickerTextField) mobileNumberLayout.findViewById(R.id.layout_mobile_forgetpassword_birthday);
        // The same format string is later used by getUser to parse this field's text back into a
        // Calendar.
        birthdayForMobile.setFormat(getContext().getString(R.string.preferred_service_date_format));
        ProfileUtils.setDatePickerTextFieldDefaultDate(getContext(), birthdayForMobile);
        // A picked date updates the shared birthday. The button state uses the reset-password
        // check, which needs only a valid phone number.
        birthdayForMobile.addOnSetListener(new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                birthday = getBirthdayCalendar(year, monthOfYear, dayOfMonth);
                if (listener != null) {
                    listener.setLoginButtonEnabled(isMobileResetPasswordFormValid());
                }
            }
        });
        birthdayForMobile.getEditText().addTextChangedListener(getInputTextWatcher());

        internationalMobilePhoneView = (InternationalMobilePhoneView) mobileNumberLayout.findViewById(R.id.txt_inter_mobile);
        // The message shown when the number fails validation.
        internationalMobilePhoneView.getMobilePhoneTextField().setErrorMessage(getResources().getString(R.string.use_valid_mobile_number));
        internationalMobilePhoneView.getMobilePhoneTextField().getEditText().addTextChangedListener(getInputTextWatcher());
        // On the keyboard's next action, focus moves to the birthday if it is shown, otherwise to
        // the password if its row is shown. With both hidden, nothing moves.
        internationalMobilePhoneView.setActionListener(new InternationalMobilePhoneView.OnActionListener() {
            @Override
            public void onKeyboardNextAction() {
                if (isShowBirthday) {
                    birthdayForMobile.getEditText().requestFocus();
                } else if (isShowCheckBox) {
                    passMobileTextField.getEditText().requestFocusFromTouch();
                }
            }
        });

        // true marks the mobile panel, so the done action checks the mobile login form.
        setPasswordAndCheckBoxTextField(passMobileTextField, showMobilePasswordCheckBox, true);
        prifileSmsTextView = (ClickableSpanTextView) mobileNumberLayout.findViewById(R.id.profile_sms_ind);
    }

    public void setAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        prifileSmsTextView.setActionHandler(analyticsHelper, 3);
    }

    private void initEmailRadioLayout() {
        // Every field below is looked up inside the email panel, the same way the mobile panel's
        // fields are.
        emailAddressField = (AutoCompleteFloatLabelTextField) emailAddressLayout.findViewById(R.id.txt_email_address);

        passwordChxBoxForEmail = (LinearLayout) emailAddressLayout.findViewById(R.id.layout_email_password_chx_box);
        passEmailTextField = (FloatLabelTextField) this.passwordChxBoxForEmail.findViewById(R.id.text_password);
        showEmailPasswordCheckBox = (CheckBox) this.passwordChxBoxForEmail.findViewById(R.id.chkbox_show_password);

        birthdayForEmail = (DatePickerTextField) emailAddressLayout.findViewById(R.id.layout_email_forgetpassword_birthday);
        birthdayForEmail.setFormat(getContext().getString(R.string.preferred_service_date_format));
        ProfileUtils.setDatePickerTextFieldDefaultDate(getContext(), birthdayForEmail);
        // Same as the mobile picker, but the button state depends only on the email address being
        // valid.
        birthdayForEmail.addOnSetListener(new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                birthday = getBirthdayCalendar(year, monthOfYear, dayOfMonth);
                if (listener != null) {
                    listener.setLoginButtonEnabled(isEmailResetPasswordFormValid());
                }
            }
        });
        birthdayForEmail.getEditText().addTextChangedListener(getInputTextWatcher());

        // Text input with the email address variation.
        emailAddressField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The address must match this regex pattern for validate() to pass.
        emailAddressField.addValidator(new RegExpValidator(getContext().getString(R.string.regex_username)));
        emailAddressField.getEditText().addTextChangedListener(getInputTextWatcher());

        // Loads suggestion entries for autocompletion from the helper.
        emailAddressField.setAutoCompleteOptions(EmailAutoSuggestHelper.getEmailAutoSuggestHelper().getAutoSuggestList(getContext()));

        // false marks the email panel, so the done action checks the email login form.
        setPasswordAndCheckBoxTextField(passEmailTextField, showEmailPasswordCheckBox, false);
    }

    /**
     * Empty text returns the current time when birthdays are shown and null when they are hidden.
     * Text that fails to parse is logged and handled, and the current time is returned in its
     * place. Parsing uses Locale.US so month and day names do not depend on the device language.
     */
    private Calendar getBirthdayCalendar(final String birthdayString, final String format) {
        Calendar cal = Calendar.getInstance();
        if (TextUtils.isEmpty(birthdayString) && isShowBirthday) {
            return cal;
        } else if (TextUtils.isEmpty(birthdayString) && !isShowBirthday) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        try {
            cal.setTime(sdf.parse(birthdayString));
        } catch (ParseException e) {
            DLog.e("Birthday parse error.");
            ExceptionHandler.parse(e).handleException();
        }

        return cal;
    }

    /**
     * The month is zero-based, as DatePicker reports it. Hour and minute become 00:00, but seconds
     * and milliseconds keep the current values, because this set overload does not touch them.
     */
    private Calendar getBirthdayCalendar(final int year, final int month, final int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth, 0, 0);
        return cal;
    }

    /**
     * Adds a non-empty check, masks the input, and makes the keyboard show a done action. The done
     * action runs the login check for the given panel.
     */
    private void setPasswordAndCheckBoxTextField(FloatLabelTextField passwordTextView, CheckBox showCheckBox, boolean isLoginTypeMobile) {
        passwordTextView.addValidator(new EmptyValidator());
        passwordTextView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordTextView.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        passwordTextView.getEditText().setOnEditorActionListener(getPasswordEditActionListener(passwordTextView, isLoginTypeMobile));
        passwordTextView.getEditText().addTextChangedListener(getInputTextWatcher());
        passwordTextView.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        showCheckBox.setOnCheckedChangeListener(getPasswordCheckBoxCheckedChangeListener(passwordTextView));
    }

    /**
     * Resets to a hidden password, then switches to visible if checked. The cursor is then moved
     * back to the end of the text.
     */
    private CompoundButton.OnCheckedChangeListener getPasswordCheckBoxCheckedChangeListener(final FloatLabelTextField floatLabelTextField) {
        return new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                floatLabelTextField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if (isChecked) {
                    floatLabelTextField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                floatLabelTextField.getEditText().setSelection(floatLabelTextField.getEditText().length());
            }
        };
    }

    /**
     * Returns true to consume enter and done actions. Other actions return false so default
     * handling still runs.
     */
    private TextView.OnEditorActionListener getPasswordEditActionListener(final FloatLabelTextField passTextView, final boolean isLoginTypeMobile) {
        return new TextView.OnEditorActionListener() {
            public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {

                // react to both the enter key and the IME done action
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    // A hardware enter sends both down and up. Ignoring the up event makes one key
                    // press trigger the login at most once. IME done arrives with a null event.
                    if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                    // && binds tighter than ||, so this reads (mobile and mobile login valid) or
                    // (email and email login valid). Unlike the text watcher, this check requires
                    // the password.
                    if (isLoginTypeMobile && isMobileLoginFormValid() || !isLoginTypeMobile && isEmailLoginFormValid()) {
                        if (listener != null) {
                            listener.onLoginClicked();
                        }
                    } else if (!passTextView.validate()) {
                        passTextView.showNotValid(true);
                    }

                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Each field gets its own watcher. The check uses the current loginType rather than the panel
     * the field belongs to, and a null loginType falls to the email check.
     */
    private TextWatcher getInputTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (listener != null) {
                    listener.setLoginButtonEnabled(loginType == LoginType.MOBILE ? isMobileFormValid() : isEmailFormValid());
                }
            }
        };
    }

    /**
     * According to the selected login type to return user instance.
     *
     * @return null or EmailUser or MobileUser
     */
    public User getUser() {
        // A null loginType cannot be switched on: the switch throws NullPointerException. The
        // birthday comes from the field text through the string parser, not from the birthday
        // field of this class.
        User user = null;

        switch (loginType) {
            case MOBILE:
                user = new MobileUser.Builder()
                        .setPhoneNumber(internationalMobilePhoneView.getPhoneNumber())
                        .setPhoneNumberPrefix(internationalMobilePhoneView.getPhoneNumberPrefix())
                        .setIsoCountryCode2(internationalMobilePhoneView.getIsoCountryCode2())
                        .setBirthday(getBirthdayCalendar(birthdayForMobile.getText(), birthdayForMobile.getFormat()))
                        .setChecked(showMobilePasswordCheckBox.isChecked())
                        .setPassword(passMobileTextField.getText()).build();
                break;
            case EMAIL:
                user = new EmailUser.Builder()
                        .setEmail(emailAddressField.getText())
                        .setBirthday(getBirthdayCalendar(birthdayForEmail.getText(), birthdayForEmail.getFormat()))
                        .setChecked(showEmailPasswordCheckBox.isChecked())
                        .setPassword(passEmailTextField.getText()).build();
                break;
            default:
                DLog.e("New radio button we don't support now");
                break;
        }
        return user;
    }

    /**
     * Set password EditText field text.
     *
     * @param password the password.
     */
    public void setPasswordFieldText(final String password) {
        // Writes only to the selected panel's password field; the other panel is left unchanged.
        switch (loginType) {
            case MOBILE:
                passMobileTextField.setText(password);
                break;
            case EMAIL:
                passEmailTextField.setText(password);
                break;
            default:
                break;
        }
    }

    /**
     * Set birthday field text.
     *
     * @param inputText the input birthday.
     */
    public void setBirthdayFieldText(final Calendar inputText) {
        // Updates only the selected panel's birthday field.
        switch (loginType) {
            case MOBILE:
                birthdayForMobile.updateText(inputText);
                break;
            case EMAIL:
                birthdayForEmail.updateText(inputText);
                break;
            default:
                break;
        }
    }

    /**
     * Get email address text field.
     *
     * @return EmailAddressTextField.
     */
    public AutoCompleteFloatLabelTextField getEmailAddressField() {
        // Exposes the field itself, so callers can change its text and validators directly.
        return emailAddressField;
    }

    /**
     * The reset check is the email check alone, so the result follows the email field's validity.
     * The password only adds one more validate() call.
     */
    private boolean isEmailFormValid() {
        return isEmailLoginFormValid() || isEmailResetPasswordFormValid();
    }

    private boolean isEmailLoginFormValid() {
        return emailAddressField.validate() && passEmailTextField.validate();
    }

    private boolean isEmailResetPasswordFormValid() {
        return emailAddressField.validate();
    }

    private boolean isMobileFormValid() {
        return isMobileLoginFormValid() || isMobileResetPasswordFormValid();
    }

    /**
     * Requires both a valid phone number and a password that passes its non-empty check.
     */
    private boolean isMobileLoginFormValid() {
        return internationalMobilePhoneView.isValid() && passMobileTextField.validate();
    }

    /**
     * The reset check needs no password, so a valid number alone enables the button through
     * isMobileFormValid.
     */
    private boolean isMobileResetPasswordFormValid() {
        return internationalMobilePhoneView.isValid();
    }

    /**
     * In locked mode only the password fields are toggled, so user name fields disabled by
     * initLayoutViewByParam stay disabled. Otherwise every input in both panels is toggled.
     */
    public void setUIEnable(boolean isEnable) {
        if(enableButtonByLoginType){
                passEmailTextField.setEnabled(isEnable);
                passMobileTextField.setEnabled(isEnable);
        }else{
            internationalMobilePhoneView.setEnabled(isEnable);
            passMobileTextField.setEnabled(isEnable);
            showMobilePasswordCheckBox.setEnabled(isEnable);
            passEmailTextField.setEnabled(isEnable);
            emailAddressField.setEnabled(isEnable);
            showEmailPasswordCheckBox.setEnabled(isEnable);
        }

    }

    /**
     * Interface definition for a callback to be invoked when a login button is clicked.
     */
    public interface OnSwitchClickListener {

        /**
         * Called with the current validity after each text change, date pick or radio switch.
         */
        void setLoginButtonEnabled(boolean isEnabled);

        /**
         * Called only from a password field's enter or done action, and only when that panel's
         * full login form is valid.
         */
        void onLoginClicked();
    }
}
