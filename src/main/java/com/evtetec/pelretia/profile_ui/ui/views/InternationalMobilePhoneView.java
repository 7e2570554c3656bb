package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.ui.input.CountryCodePickerTextField;
import com.evtetec.pelretia.profile_ui.ui.validation.SHDRInternationalPhoneValidator;
import com.evtetec.pelretia.support.input.AbstractFloatLabelTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.google.common.base.Strings;

/**
 * Displays a combo of Country Code and Mobile Phone inputs.
 */
public class InternationalMobilePhoneView extends LinearLayout {

    public interface OnActionListener {
        void onKeyboardNextAction();
    }

    private CountryCodePickerTextField txtCountryCode;
    private FloatLabelTextField txtMobilePhone;
    private OnActionListener listener;

    public InternationalMobilePhoneView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    /**
     * useSplitLayout only chooses which layout is inflated. Both layouts must contain
     * txt_country_code and txt_mobile_phone.
     */
    public InternationalMobilePhoneView(Context context, AttributeSet attrs, final boolean useSplitLayout) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutResource = useSplitLayout ? R.layout.split_view_international_mobile : R.layout.view_international_mobile;
        inflater.inflate(layoutResource, this, true);
        txtCountryCode = (CountryCodePickerTextField) findViewById(R.id.txt_country_code);
        txtMobilePhone = (FloatLabelTextField) findViewById(R.id.txt_mobile_phone);

        // The phone length is capped by the max_email_length resource.
        txtMobilePhone.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_email_length)));
        // The validator reads the selected country code, so the same number can pass or fail
        // depending on the country.
        txtMobilePhone.addValidator(new SHDRInternationalPhoneValidator(txtCountryCode));
        txtCountryCode.setOnSelectedChangedListener(new CountryCodePickerTextField.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged() {
                // Setting the current text again reruns validation against the new country code.
                // The error flag is on only for that set and is reset to false afterwards. An
                // empty field is skipped, so an untouched field shows no error.
                if (!Strings.isNullOrEmpty(txtMobilePhone.getText())) {
                    txtMobilePhone.setIsNotValidShownOnFocus(true);
                    txtMobilePhone.setText(txtMobilePhone.getText());
                    txtMobilePhone.setIsNotValidShownOnFocus(false);
                }
            }
        });
        // Both fields share one handler, which decides by focus which field is acting.
        txtCountryCode.getEditText().setOnEditorActionListener(new OnKeyboardNextActionListener());
        txtMobilePhone.getEditText().setOnEditorActionListener(new OnKeyboardNextActionListener());
    }

    public void setActionListener(OnActionListener actionListener){
        this.listener = actionListener;
    }

    /**
     * Validates the Mobile Country Code and Mobile Number.
     *
     * @return <b>true</b> if input data is valid.
     */
    public boolean isValid() {
        // Short-circuits: when the country code fails, the phone field is not validated and shows
        // no error of its own.
        return txtCountryCode.validate() && txtMobilePhone.validate();
    }

    /**
     * @return the mobile phone.
     */
    public String getPhoneNumber() {
        return txtMobilePhone.getText();
    }

    /**
     * @return the country phone code (the dialing code).
     */
    public String getPhoneNumberPrefix() {
        return txtCountryCode.getCountryCode();
    }

    /**
     * @return the country ISO code .
     */
    public String getIsoCountryCode2() {
        return txtCountryCode.getIsoCountryCode2();
    }

    /**
     * @return the mobile phone field.
     */
    public FloatLabelTextField getMobilePhoneTextField() {
        return txtMobilePhone;
    }

    /**
     * @return the mobile country code field.
     */
    public CountryCodePickerTextField getCountryCodeTextField() {
        return txtCountryCode;
    }

    /**
     * Updates the country dialing code.
     *
     * @param code the number dialing code.
     */
    public void setPhoneNumberPrefix(String code) {
        // A null or empty code is ignored and the current prefix is kept.
        if (!Strings.isNullOrEmpty(code)) {
            txtCountryCode.setCountryCode(code);
        }
    }

    /**
     * Updates the ISO country code of the country code field.
     *
     * @param isoCountryCode the ISO country code.
     */
    public void setIsoCountryCode2(String isoCountryCode) {
        // A null or empty code is ignored and the current ISO code is kept.
        if (!Strings.isNullOrEmpty(isoCountryCode)) {
            txtCountryCode.setIsoCountryCode2(isoCountryCode);
        }
    }

    /**
     * Sets enable the fields.
     *
     * @param enabled boolean to indicate if the fields will be enable or disable.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // super is not called, so only the two fields change; the layout's own enabled state is
        // left as it was.
        txtCountryCode.setEnabled(enabled);
        txtMobilePhone.setEnabled(enabled);
    }

    /**
     * Sets the phone number with the parameter.
     *
     * @param phone String to set in the phone number field.
     */
    public void setPhoneNumber(String phone) {
        txtMobilePhone.getEditText().setText(phone);
    }

    /**
     * Each call appends again, so calling twice doubles the asterisk. A ROUND_CORNER phone field
     * gets none; the country code always gets one.
     */
    public void setEndingAsteriskLabel(){
        txtMobilePhone.setLabel(txtMobilePhone.getLabel() + (
                AbstractFloatLabelTextField.EditBackgroundType.ROUND_CORNER.equals(txtMobilePhone.getEditBackgroundType())? "" : "*"
        ));
        txtCountryCode.setLabel(txtCountryCode.getLabel() + "*");
    }

    private class OnKeyboardNextActionListener implements TextView.OnEditorActionListener {

        /**
         * Called when an action is being performed.
         *
         * @param v        The view that was clicked.
         * @param actionId Identifier of the action.  This will be either the identifier you supplied,
         *                 or {@link EditorInfo#IME_NULL} if being called due to the event.
         * @param event    If triggered by an enter key, this is the event; otherwise, this is null.
         * @return Return true if you have consumed the action, else false.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_DONE:
                    // NEXT or DONE on the country code moves focus to the phone field. On the
                    // phone field it notifies the listener. Either way the action is consumed,
                    // even with no listener.
                    if (txtCountryCode.getEditText().isFocused()) {
                        txtMobilePhone.getEditText().requestFocus();
                        return true;
                    } else if (txtMobilePhone.getEditText().isFocused()) {
                        if (listener != null) {
                            listener.onKeyboardNextAction();
                        }
                        return true;
                    }
                    break;
            }
            // Other actions, or neither field focused, fall through to default handling.
            return false;
        }
    }
}
