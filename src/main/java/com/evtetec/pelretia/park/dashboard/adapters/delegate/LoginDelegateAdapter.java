/*
 * Binds a dashboard login form with email and password fields, a show-password toggle, a sign-in
 * button, and links for forgot password, sign in and create account. The LoginItem is the shared
 * state. onBindViewHolder copies its email, password and enabled flags into the views, and the
 * text watchers write edits back to it and decide whether sign-in is enabled. The view holder
 * requires its context, or that context's base, to implement LoginListener, and it routes the link
 * actions to it. The sign-in button calls ProfileManager.loginUser unless the listener reports
 * that the user is under the minimum age. Each layout change stores the email field's relative top
 * as the item's anchor point.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.models.LoginItem;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.AutoCompleteFloatLabelTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is an implementation of the DelegateAdapter to handle a Login section with email and password fields
 * and the sign in, forgot password and create account actions
 */
public class LoginDelegateAdapter implements DelegateAdapter<LoginDelegateAdapter.LoginViewHolder, LoginItem> {

    private AuthenticationManager authManager;
    /**
     * String lookups, accessibility descriptions and setTextAppearance in both bind and the
     * holder's click handlers use this constructor context, not the view's context.
     */
    private Context context;
    private Vendomatic vendomatic;
    private AnalyticsHelper analyticsHelper;
    private DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    private ProfileManager profileManager;

    public LoginDelegateAdapter(AnalyticsHelper analyticsHelper, Context context, ProfileManager profileManager,
                                AuthenticationManager authManager, Vendomatic vendomatic, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.analyticsHelper = analyticsHelper;
        this.context = context;
        this.profileManager = profileManager;
        this.authManager = authManager;
        this.vendomatic = vendomatic;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public LoginViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoginViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final LoginViewHolder holder, LoginItem loginItem) {
        // The watchers, the layout listener and the sign-in handler all read holder.loginItem, so
        // it is assigned before any view is updated.
        holder.loginItem = loginItem;
        // The email is prefilled once per item from the authentication manager's external value
        // stored under "login_value_key". The flag stops later binds from overwriting what the
        // user has typed.
        if (!loginItem.isDefaultEmailSet()) {
            loginItem.setEmail(authManager.getExternalValue("login_value_key"));
            loginItem.setDefaultEmailSet(true);
        }

        holder.emailEditText.setText(loginItem.getEmail());
        holder.passwordEditText.setText(loginItem.getPassword());
        holder.signInButton.setEnabled(loginItem.isEnableButton());
        holder.emailEditText.setEnabled(loginItem.isEnableFields());
        holder.passwordEditText.setEnabled(loginItem.isEnableFields());

        // One-shot clear: the flag is reset right away, so later binds keep the typed password.
        if (loginItem.isClearPassword()) {
            holder.passwordEditText.clearWithoutAnnouncingAccessibilityError();
            loginItem.setClearPassword(false);
        }
        // The sign-in text stops taking clicks, is announced as a disabled button, and gets the
        // same style the click handler applies.
        if (!loginItem.isEnableSignInText()) {
            holder.signIn.setClickable(false);
            // Wraps the base button description in the "disabled" format string; the view also stops
            // accepting clicks.
            holder.signIn.setContentDescription(context.getString(R.string.accessibility_label_format_disabled,
                    context.getString(R.string.accessibility_label_format_button, holder.signIn.getText())));
            holder.signIn.setTextAppearance(context, R.style.Avenir_Heavy_B1_G);
        }
        // The footer wording depends on whether fast pass is enabled in the Vendomatic
        // configuration.
        if (vendomatic.isFastPassEnabled()) {
            holder.txtLoginFooterMessage.setText(R.string.buy_tickets_and_manage_vacation_fp);
        } else {
            holder.txtLoginFooterMessage.setText(R.string.buy_tickets_and_manage_vacation);
        }
    }

    /**
     * Implemented by the host Activity; the holder sends it the sign-in, create-account,
     * forgot-password, age-check and progress-indicator calls.
     */
    public interface LoginListener {
        void onSignInClicked();

        void onCreateAccountClick();

        void onForgotPasswordClick(String emailEntered);

        boolean isUserUnderMinAge();

        void showUserUnderMinAgeDialog(String message);

        void onShowAvatarProgressIndicator();
    }

    public class LoginViewHolder extends RecyclerView.ViewHolder {

        private LoginListener loginListener;

        /**
         * Null until the first bind; the watchers, the layout listener and the sign-in handler
         * dereference it.
         */
        private LoginItem loginItem;
        private AutoCompleteFloatLabelTextField emailEditText;
        private FloatLabelTextField passwordEditText;
        private Button signInButton;
        private CheckBox showPasswordCheckBox;
        private TextView forgotPassword;
        private TextView signIn;
        private TextView txtCreateAccount;
        private TextView txtLoginFooterMessage;

        private List<AbstractFloatLabelTextField> fieldsToValidate;

        /**
         * findViews must run before the initializers, because they use the view fields it assigns.
         */
        public LoginViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_login_layout, parent, false));
            loginListener = getLoginListener(itemView.getContext());

            findViews(itemView);
            initializeTextViews();
            initializeButtons();
            initializeCheckBox();
            // Every time the layout changes update the anchor point
            itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    // Recomputed on every layout change, so the stored anchor follows the email
                    // field as the layout moves.
                    loginItem.setAnchorPoint(loginItem.getRelativeTop(emailEditText));
                }
            });
        }

        /**
         * Checks the context itself first, then its direct base if it is a ContextWrapper. Throws
         * IllegalArgumentException when the holder is created if neither implements LoginListener.
         */
        private LoginListener getLoginListener(Context context) {
            if (context instanceof LoginListener) {
                return (LoginListener) context;
            } else {
                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                Preconditions.checkArgument(context instanceof LoginListener,
                        "The Activity should implement LoginListener");
                return (LoginListener) context;
            }
        }

        private void findViews(View baseView) {
            emailEditText = (AutoCompleteFloatLabelTextField) baseView.findViewById(R.id.edittext_email);
            passwordEditText = (FloatLabelTextField) baseView.findViewById(R.id.edittext_password);
            signInButton = (Button) baseView.findViewById(R.id.btn_login);
            signIn = (TextView) baseView.findViewById(R.id.txt_signin);
            showPasswordCheckBox = (CheckBox) baseView.findViewById(R.id.chk_box_show_password);
            forgotPassword = (TextView) baseView.findViewById(R.id.txt_forgot_pass);
            txtCreateAccount = (TextView) baseView.findViewById(R.id.txt_create_an_account);
            txtLoginFooterMessage = (TextView) baseView.findViewById(R.id.txt_login_footer_message);
        }

        private void initializeTextViews() {
            emailEditText.getEditText().setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            emailEditText.addValidator(new EmptyValidator());
            // Offers as suggestions each device account name that matches Patterns.EMAIL_ADDRESS.
            emailEditText.setAutoCompleteOptions(Lists.newArrayList(getPotentialEmailSet()));
            emailEditText.getEditText().addTextChangedListener(new EmailWatcher());

            passwordEditText.getEditText()
                    .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordEditText.getEditText().setTransformationMethod(new PasswordTransformationMethod());
            passwordEditText.addValidator(new EmptyValidator());
            passwordEditText.getEditText().addTextChangedListener(new PasswordWatcher());

            passwordEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // && binds tighter than ||, so this triggers on any event whose key code is
                    // Enter or on the IME Done action. Returning false reports the action as not
                    // consumed.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                            actionId == EditorInfo.IME_ACTION_DONE) {
                        // A valid form goes through performClick, so the analytics and age check
                        // in the button handler still run. An invalid form only shows the password
                        // error here.
                        if (isFormValid()) {
                            signInButton.performClick();
                        } else if (!passwordEditText.validate()) {
                            passwordEditText.showNotValid(true);
                        }
                    }
                    return false;
                }
            });

            // Read by updateAccessibilityValidation; the email-then-password order sets the order
            // of the announced error messages.
            fieldsToValidate = Arrays.asList((AbstractFloatLabelTextField) emailEditText, passwordEditText);
        }

        private void initializeButtons() {
            signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tracked on every tap, including taps blocked by the age check.
                    analyticsHelper.trackAction("SignIn", dashboardLinkCategoryProvider
                            .getLinkCategory());

                    // If the user is under the minimum age required do not call the API and instead show
                    // an error dialog explaining that they will not be able to login.
                    if (loginListener.isUserUnderMinAge()) {
                        loginListener.showUserUnderMinAgeDialog(itemView.getContext().getString(R.string
                                .reg_birthday_invalid_message, ProfileUtils.getMinimumRegistrationAge(itemView
                                .getContext())));
                    } else {
                        // The fields and the button are disabled before the request so it cannot
                        // be submitted twice. A later bind restores them from the item's enable
                        // flags.
                        loginListener.onShowAvatarProgressIndicator();
                        enableFieldsAndButton(false);
                        // Saves the show-password checkbox state into the item before the login
                        // call.
                        loginItem.setShowingPassword(showPasswordCheckBox.isChecked());
                        passwordEditText.getEditText().setOnFocusChangeListener(null);
                        // Attempt to login with entered username and password
                        profileManager.loginUser(loginItem.getEmail(), loginItem.getPassword());
                    }
                }
            });

            forgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    analyticsHelper.trackAction("ForgotPassword",
                            dashboardLinkCategoryProvider.getLinkCategory());
                    // Passes the email text exactly as typed, even when it is empty.
                    loginListener.onForgotPasswordClick(emailEditText.getText());
                }
            });

            // Announces the sign-in text as a button; bind replaces this with the disabled form
            // when the item asks for it.
            signIn.setContentDescription(context.getString(R.string.accessibility_label_format_button, signIn
                    .getText()));
            signIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginListener.onSignInClicked();
                    // After a tap the text takes the same style that bind applies when sign-in is
                    // disabled.
                    signIn.setTextAppearance(context, R.style.Avenir_Heavy_B1_G);
                }
            });

            txtCreateAccount.setContentDescription(context.getString(R.string.accessibility_label_format_button,
                    txtCreateAccount.getText()));
            // Debounced to 1500 ms, so quick repeated taps produce a single onCreateAccountClick.
            txtCreateAccount.setOnClickListener(new DebouncedOnClickListener(1500L) {
                @Override
                public void onDebouncedClick(View view) {
                    loginListener.onCreateAccountClick();
                }
            });
        }

        /**
         * super.afterTextChanged runs first and updates the button and accessibility text; only
         * then is the typed email copied into the item.
         */
        class EmailWatcher extends FieldsWatcher {

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                loginItem.setEmail(emailEditText.getText());
            }
        }

        class PasswordWatcher extends FieldsWatcher {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                loginItem.setPassword(passwordEditText.getText());
            }
        }

        private Set<String> getPotentialEmailSet() {
            Set<String> emailAddresses = new LinkedHashSet<>();
            Account[] accounts = AccountManager.get(itemView.getContext()).getAccounts();
            if (accounts != null && accounts.length > 0) {
                for (Account account : accounts) {
                    if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                        emailAddresses.add(account.name);
                    }
                }
            }
            return emailAddresses;
        }

        private void initializeCheckBox() {
            showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    EditText editPassword = passwordEditText.getEditText();
                    // Checked shows the password as plain text with no transformation; unchecked
                    // restores masking.
                    if (isChecked) {
                        editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                                .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        editPassword.setTransformationMethod(null);
                    } else {
                        editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                                .TYPE_TEXT_VARIATION_PASSWORD);
                        editPassword.setTransformationMethod(new PasswordTransformationMethod());
                    }
                    // Puts the caret back at the end of the password after the input type changes.
                    editPassword.setSelection(editPassword.length());
                }
            });
        }

        /**
         * The password is validated first, and && short-circuits, so the email is not validated
         * when the password fails.
         */
        private boolean isFormValid() {
            return (passwordEditText.validate() && emailEditText.validate());
        }

        /**
         * Enables or disables the Email and Password EditTexts and Sign In Button
         * <p>
         * Note that we do NOT disable the Show Password Button, This button should remain in the state it was last
         * in
         *
         * @param isEnabled boolean Value to enable or disable the views
         */
        private void enableFieldsAndButton(boolean isEnabled) {
            emailEditText.setEnabled(isEnabled);
            passwordEditText.setEnabled(isEnabled);
            signInButton.setEnabled(isEnabled);
        }

        /**
         * Updates the Accessibility Content Description for the Sign In Button.<br/>
         * <p>
         * In addition to the button's text, also appends the error messages of all Float label edit texts
         * that are empty when not allowed or fail validation.
         */
        private void updateAccessibilityValidation() {
            // The description is the button text followed by the error message of each failing
            // field. For example, an empty email and a valid password give the button text, a
            // separator, then the email's error.
            ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
            builder.append(signInButton.getText().toString());

            if (fieldsToValidate != null) {
                for (AbstractFloatLabelTextField field : fieldsToValidate) {
                    // An empty field counts as a failure only when that field does not allow empty
                    // input. Otherwise it must also pass validate() to be left out.
                    boolean empty = !field.isEmptyAllowed() && TextUtils.isEmpty(field.getText());

                    if (!empty && (field.validate())) {
                        continue;
                    }
                    builder.appendWithSeparator(field.getErrorMessage());
                }
            }
            signInButton.setContentDescription(builder.toString());
        }

        class FieldsWatcher implements TextWatcher {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // After each edit to either field, the button is enabled only when both fields
                // validate. The result is stored in the item so the next bind restores it, and
                // then the accessibility description is rebuilt.
                signInButton.setEnabled(isFormValid());
                loginItem.setEnableButton(signInButton.isEnabled());
                updateAccessibilityValidation();
            }
        }
    }

}
