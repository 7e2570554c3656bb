/*
 * Runs the screen where a user types the numeric code sent for a password reset, verifies it and
 * hands the result to the host activity. newInstance stores the phone number and birthdate in the
 * arguments, and onCreateView reads them back, wires the views and starts a main-thread timer that
 * makes the resend link clickable after a configured interval. Pressing verify calls
 * profileManager.verifyCode, and the outcome arrives later through the Otto-subscribed
 * onVerifyPinCode. That method either passes the response's swid and the typed code to the
 * listener or shows an error banner. The host activity must implement
 * OnResetPasswordViaPinCodeListener, which onAttach checks.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.evtetec.pelretia.service.model.VerifyCodeResponse;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.Date;

public class ForgotPasswordPinCodeFragment extends ProfileBaseFragment {

    private FloatLabelTextField txtEntercode;
    private TextView            txtResendPinCode;

    private String              phoneNumber;
    private Date birthday;
    private Button              btnVerifyPinCode;
    /**
     * Main-looper handler that runs refreshUI after a delay; it is created in onCreateView and
     * cleared in onDestroyView.
     */
    private Handler             handler;
    private Boolean             isPinCodeExpired;

    /**
     * Host activity, cast in onAttach and nulled in onDetach; onVerifyPinCode calls it when
     * verification succeeds.
     */
    private OnResetPasswordViaPinCodeListener mListener;

    /**
     * Puts the phone number and birthdate in the arguments under the keys onCreateView looks up,
     * so they survive re-creation of the fragment.
     */
    public static ForgotPasswordPinCodeFragment newInstance(String phoneNumber, Date birthdate) {
       ForgotPasswordPinCodeFragment fragment = new ForgotPasswordPinCodeFragment();
        Bundle args = new Bundle();
        args.putCharSequence("phoneNumber", phoneNumber);
	    args.putSerializable("birthdate", birthdate);
        fragment.setArguments(args);
        return fragment;
    }

    private TextView screenNameTextView;

    private TextView txtTitle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time with a message naming the activity, instead of with a bare cast
        // error later.
        try {
            mListener = (OnResetPasswordViaPinCodeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnResetPasswordViaPinCodeListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Drops any pending refreshUI so it does not run against views that are being
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The phone number is read only when present, and the birthdate only when the phone number
        // is; otherwise both stay null and are passed as null to the profileManager calls.
        if (getArguments() != null && getArguments().containsKey("phoneNumber")) {
            phoneNumber = getArguments().getCharSequence("phoneNumber").toString();
            if(getArguments().containsKey("birthdate")){
	            birthday = (Date) getArguments().getSerializable("birthdate");
            }
        }
        View view = inflater.inflate(R.layout.fragment_forgot_password_pin_code, container, false);

        screenNameTextView = (TextView) view.findViewById(R.id.txt_screen_name);
        screenNameTextView.setText(R.string.heading_enter_code);

        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        // The title template gets the pin_code_expire_time integer as its format argument, so that
        // value appears in the shown text.
        txtTitle.setText(String.format(getString(R.string.pin_code_title), getResources().getInteger(R.integer.pin_code_expire_time)));

        txtEntercode = (FloatLabelTextField) view.findViewById(R.id.txt_enter_code);
        txtEntercode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        txtEntercode.getEditText().addTextChangedListener(new InputChangeListener());

        txtResendPinCode = (TextView) view.findViewById(R.id.txt_resend_pin_code);
        // Clicking resend calls resetPasswordViaEmail with the stored phone number, birthday and
        // localized language strings, then disables the link and schedules refreshUI again. The
        // link stays unclickable until the previous refreshUI has run, so at most one refreshUI is
        // pending at a time.
        txtResendPinCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("SMSSendNewPin", AnalyticsConstants.ACCOUNT_LINK_CATEGORY_CONTEXT_ENTRY);
	            profileManager.resetPasswordViaEmail(phoneNumber, birthday, getString(R.string.reset_password_email_language), getString(R.string.reset_password_email_language_code));
                enterCodeSetting(false);
                // The interval resource is taken as seconds: a value of 30 gives a 30000 ms delay.
                handler.postDelayed(new refreshUI(), getResources().getInteger(R.integer.pin_code_interval) * 1000);

            }
        });
        btnVerifyPinCode = (Button) view.findViewById(R.id.btn_verify_pin_code);
        // Stays disabled until InputChangeListener sees a non-empty code.
        btnVerifyPinCode.setEnabled(false);
        btnVerifyPinCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Progress is shown and inputs disabled before the request so the code cannot be
                // submitted twice; onVerifyPinCode reverses both when the result arrives.
                showProgress();
                disableInputFields();
                analyticsHelper.trackAction("SMSEnterCodeContinue", AnalyticsConstants.ACCOUNT_LINK_CATEGORY_CONTEXT_ENTRY);
	            profileManager.verifyCode(phoneNumber, txtEntercode.getText(), birthday);
            }
        });

        // The resend link starts unclickable and dark_blue; the delayed refreshUI below turns it
        // on.
        enterCodeSetting(false);

        // Resend link becomes clickable again after the configured interval
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new refreshUI(), getResources().getInteger(R.integer.pin_code_interval) * 1000);

        return view;
    }

    /**
     * true makes the resend link clickable and disney_blue, false makes it unclickable and
     * dark_blue.
     */
    private void enterCodeSetting(boolean ResendClickable) {

        // Clickability is always updated. The colour is set only while the fragment is added,
        // because getResources() needs a host.
        this.txtResendPinCode.setClickable(ResendClickable);

        if (isAdded()) {
            this.txtResendPinCode.setTextColor(ResendClickable ? getResources().getColor(R.color.disney_blue) : getResources().getColor(R.color.dark_blue));
        }
    }

    @Subscribe
    public void onVerifyPinCode(ProfileManager.VerifyCodeEvent verifyCodeEvent) {
        // Each outcome hides the progress indicator first and re-enables the inputs at the end,
        // undoing the verify click.
        hideProgress();
        String message = null;

        if (verifyCodeEvent.isSuccess()) {

            VerifyCodeResponse verifyCodeResponse = verifyCodeEvent.getPayload();
            // The host gets the response's swid as the token together with the code the user
            // typed.
            mListener.onResetPassword(verifyCodeResponse.getSwid(), txtEntercode.getText());
        } else if (verifyCodeEvent.isPinCodeExpired()) {
            isPinCodeExpired = true;
            message = getString(R.string.pin_code_expire);
            Banner.from(message, "ERROR_PIN_CODE_EXPIRE", getActivity()).cancelable().withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
        } else {
            message = getString(R.string.pin_code_info_verify_failed);
            Banner.from(message, "ERROR_SERVICE_UNAVAILABLE", getActivity()).cancelable().withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();
        }
        enableInputFields();

    }

    /**
     * Enables the verify button whenever the code field is non-empty and disables it once cleared;
     * it reads the field's text, not the callback argument.
     */
    private class InputChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!Strings.isNullOrEmpty(txtEntercode.getText())) {
                btnVerifyPinCode.setEnabled(true);
            } else {
                btnVerifyPinCode.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Posted through handler to make the resend link clickable once the interval has passed.
     */
    public class refreshUI implements Runnable {
        @Override
        public void run() {
            enterCodeSetting(true);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/forgotpassword/sms/success";
    }

    /**
     * Implemented by the host activity; onResetPassword receives the verification token and the
     * entered code.
     */
    public interface OnResetPasswordViaPinCodeListener {
        void onResetPassword(String token, String pin);
    }
}
