/*
 * Renders the dashboard login row and turns its clicks into sign-in, forgot-password and
 * create-account actions. The holder fills a LoginSwitchParam builder with the saved phone number,
 * email address and prefix from LoginAccountManager, configures the radio group with it, and takes
 * the hosting activity as the LoginListener for navigation callbacks. Binding copies the
 * SHDRLoginItem's flags onto the views and resets the one-shot flags (login error, clear password)
 * so they take effect once. Sign-in records analytics, stops underage users, then stores the user
 * on the item, disables the UI through both views and item, and calls ProfileManager.loginUser.
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LoginDelegateAdapter;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.pelretia.profile_ui.model.User;
import com.evtetec.pelretia.profile_ui.ui.views.ClickableSpanTextView;
import com.evtetec.pelretia.profile_ui.ui.views.LoginTypeRadioGroup;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.profile_ui.utils.StringUtils;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import javax.inject.Inject;

import pelretia.disney.com.shdr.dashboard.models.SHDRLoginItem;

public class SHDRLoginDelegateAdapter implements DelegateAdapter<SHDRLoginDelegateAdapter.LoginViewHolder, SHDRLoginItem> {

    private final AnalyticsHelper analyticsHelper;
    private final Context context;
    private final ProfileManager profileManager;
    /**
     * Cached after the first creation, so every onCreateViewHolder call returns this same holder
     * and the adapter only ever has one login view, inflated into the first parent passed in.
     */
    private LoginViewHolder loginViewHolder;
    private LoginAccountManager loginAccountManager;

    @Inject
    public SHDRLoginDelegateAdapter(AnalyticsHelper analyticsHelper, Context context, ProfileManager profileManager, LoginAccountManager loginAccountManager) {
        this.analyticsHelper = analyticsHelper;
        this.context = context;
        this.profileManager = profileManager;
        this.loginAccountManager = loginAccountManager;
    }

    @Override
    public LoginViewHolder onCreateViewHolder(ViewGroup parent) {
        if (loginViewHolder == null) {
            loginViewHolder = new LoginViewHolder(parent);
        }
        return loginViewHolder;
    }

    @Override
    public void onBindViewHolder(LoginViewHolder holder, SHDRLoginItem shdrLoginItem) {
        // The click handlers and the layout listener in the holder read loginItem, so each bind
        // repoints them at the current item.
        holder.loginItem = shdrLoginItem;

        // The error flag is cleared as soon as it is seen, so a later rebind does not refill the
        // field again. The builder still holds the phone, email, prefix, login type and listener
        // from construction, so only the user name changes in the rebuilt param.
        if (shdrLoginItem.isLoginError()) {
            shdrLoginItem.setLoginError(false);
            if (shdrLoginItem.getUser() != null) {
                String userName = shdrLoginItem.getUser().getUserNameWithPrefix();

                holder.paramBuilder.withUserName(userName);
                LoginTypeRadioGroup.LoginSwitchParam loginSwitchParamWithUserName = holder.paramBuilder.build();
                holder.loginTypeRadioGroup.setLoginSwitchParam(loginSwitchParamWithUserName);
            }
        }

        // Anchors the email autocomplete dropdown to the email field's own view id; the cast
        // requires that field's edit text to be an AutoCompleteTextView.
        if (holder.loginTypeRadioGroup.getEmailAddressField() != null) {
            int id = holder.loginTypeRadioGroup.getEmailAddressField().getId();
            ((AutoCompleteTextView) holder.loginTypeRadioGroup.getEmailAddressField().getEditText()).setDropDownAnchor(id);
        }

        // Button and field enablement come from the item on every bind, so state written by
        // toggleUI survives rebinding.
        holder.signInButton.setEnabled(shdrLoginItem.isEnableButton());

        holder.loginTypeRadioGroup.setUIEnable(shdrLoginItem.isUIEnable());

        // One-shot: the password text is emptied and the flag reset, so a later bind keeps
        // whatever the user typed afterwards.
        if (shdrLoginItem.isClearPassword()) {
            holder.loginTypeRadioGroup.setPasswordFieldText("");
            shdrLoginItem.setClearPassword(false);
        }

        // The "disabled" accessibility format wraps the label text, not the current description,
        // so screen readers announce the label once however often the row is bound.
        if (!shdrLoginItem.isEnableSignInText()) {
            holder.signIn.setClickable(false);
            holder.signIn.setContentDescription(context.getString(R.string.accessibility_label_format_disabled,
                    holder.signIn.getText()));
            holder.signIn.setTextAppearance(context,
                    com.evtetec.pelretia.support.R.style.Avenir_Heavy_B1_G);
        }
    }


    /**
     * Does all view lookup, listener wiring and prefill once in its constructor; binding only
     * adjusts state afterwards.
     */
    class LoginViewHolder extends RecyclerView.ViewHolder {

        private Button signInButton;

        private TextView forgotPassword;

        private LoginDelegateAdapter.LoginListener loginListener;

        private LoginTypeRadioGroup loginTypeRadioGroup;

        private LoginTypeRadioGroup.LoginSwitchParam.Builder paramBuilder;

        private TextView signIn;

        private SHDRLoginItem loginItem;
        private ClickableSpanTextView smsPin;
        private TextView txtCreateAccount;

        public LoginViewHolder(ViewGroup parent) {

            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.shdr_login, parent, false));

            // Throws IllegalArgumentException here if the inflating context does not lead to a
            // LoginListener, so the row cannot be created without one.
            this.loginListener = getLoginListener(itemView.getContext());

            signInButton = itemView.findViewById(com.evtetec.pelretia.myplanlib.R.id.btn_login);

            loginTypeRadioGroup = itemView.findViewById(com.evtetec.pelretia.park.R.id.rad_login_group_view);
            paramBuilder = new LoginTypeRadioGroup.LoginSwitchParam.Builder();

            paramBuilder.withPhoneNumber(loginAccountManager.getPhoneNumber());
            paramBuilder.withEmailAddress(loginAccountManager.getEmailAddress());
            paramBuilder.withPhoneNumberPrefix(loginAccountManager.getPhoneNumberPrefix(parent.getContext()));
            // The radio group starts on the mobile login type regardless of which saved value is
            // present.
            paramBuilder.withLoginType(ProfileData.LoginType.MOBILE);

            // Lets the radio group toggle the sign-in button and start the same signInClicked path
            // the button uses.
            paramBuilder.withListener(new LoginTypeRadioGroup.OnSwitchClickListener() {
                @Override
                public void setLoginButtonEnabled(boolean enabled) {
                    signInButton.setEnabled(enabled);
                }

                @Override
                public void onLoginClicked() {
                    signInClicked();
                }
            });

            loginTypeRadioGroup.setLoginSwitchParam(paramBuilder.build());

            forgotPassword = itemView.findViewById(R.id.txt_forgot_pass);

            smsPin = itemView.findViewById(com.evtetec.pelretia.park.R.id.txt_sms_pin);
            Resources resources = parent.getContext().getResources();
            smsPin.setTextContent("",
                    resources.getString(com.evtetec.pelretia.park.R.string.dashboard_having_trouble_receiving_code),
                    resources.getColor(com.evtetec.pelretia.park.R.color.text_blue));
            // The number passed here is handed to setActionHandler unchanged along with the
            // analytics helper.
            smsPin.setActionHandler(analyticsHelper, 5);

            signIn = itemView.findViewById(R.id.txt_signin);

            txtCreateAccount = itemView.findViewById(R.id.txt_create_an_account);

            initializeButtons();

            // Runs on every layout change and recomputes the item's anchor point from the radio
            // group's top relative to the item, so the stored value follows the row's current
            // geometry.
            itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    loginItem.setAnchorPoint(loginItem.getRelativeTop(loginTypeRadioGroup));
                }
            });
        }

        /**
         * Unwraps at most one ContextWrapper level: an activity wrapped once, for example in a
         * theme wrapper, is found through getBaseContext, but a context nested two wrappers deep
         * fails the check below.
         */
        private LoginDelegateAdapter.LoginListener getLoginListener(Context context) {
            if (!(context instanceof LoginDelegateAdapter.LoginListener) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }

            Preconditions.checkArgument(context instanceof LoginDelegateAdapter.LoginListener, "The Activity should implement LoginListener");
            return (LoginDelegateAdapter.LoginListener) context;

        }

        private void initializeButtons() {
            signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signInClicked();
                }
            });

            forgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analyticsHelper.trackAction("ForgotPassword",
                            AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
                    // Passes the user name currently entered, with its prefix, so the
                    // forgot-password flow can start from it.
                    loginListener.onForgotPasswordClick(loginTypeRadioGroup.getUser().getUserNameWithPrefix());
                }
            });

            signIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginListener.onSignInClicked();
                    // After the callback the text takes the same style that binding applies when
                    // isEnableSignInText is false.
                    signIn.setTextAppearance(context, com.evtetec.pelretia.support.R.style.Avenir_Heavy_B1_G);

                }
            });

            // Create-account clicks go through DebouncedOnClickListener with 1000L, and only
            // onDebouncedClick reaches the listener.
            txtCreateAccount.setOnClickListener(new DebouncedOnClickListener(1000L) {
                @Override
                public void onDebouncedClick(View v) {
                    loginListener.onCreateAccountClick();
                }
            });
        }

        /**
         * The SignIn action is tracked before the age check, so blocked attempts are counted too;
         * the login type's enum name is sent with its first letter capitalized.
         */
        private void signInClicked() {
            analyticsHelper.trackAction("SignIn",
                    AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("login.account",
                            StringUtils.capitalizeFirstLetter(loginTypeRadioGroup.getUser().getLoginType().name())));

            // Checked before any state change, so an underage user gets the dialog, which shows
            // the minimum registration age, while the UI stays enabled and no login request is
            // made.
            if (loginListener.isUserUnderMinAge()) {
                loginListener.showUserUnderMinAgeDialog(
                        itemView.getContext().getString(com.evtetec.pelretia.myplanlib.R.string.reg_birthday_invalid_message,
                                ProfileUtils.getMinimumRegistrationAge(itemView.getContext())));
                return;
            }

            loginListener.onShowAvatarProgressIndicator();

            // The user is stored on the item before the request so a later bind after a login
            // error can refill the user name from it.
            User user = loginTypeRadioGroup.getUser();
            loginItem.setUser(user);
            toggleUI(false);
            profileManager.loginUser(user);
        }

        /**
         * Writes both the views and the item's flags, so a rebind before login finishes keeps the
         * UI disabled instead of restoring it.
         */
        private void toggleUI(boolean isUIEnabled) {
            this.signInButton.setEnabled(isUIEnabled);
            this.loginItem.setEnableButton(isUIEnabled);
            this.loginItem.setUIEnable(isUIEnabled);
            this.loginTypeRadioGroup.setUIEnable(isUIEnabled);
        }
    }
}
