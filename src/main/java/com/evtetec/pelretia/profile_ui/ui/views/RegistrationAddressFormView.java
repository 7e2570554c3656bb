/*
 * Address form for registration that hides the third address line whenever the United States is
 * chosen. For any other country the line is shown again, unless hideAddressLineThreeField is set.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class RegistrationAddressFormView extends AddressFormView {

    public RegistrationAddressFormView(Context context) {
        this(context, null);
    }

    public RegistrationAddressFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegistrationAddressFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCountryChanged(String isoCountryCode2) {
        super.onCountryChanged(isoCountryCode2);
        // Locale.US.getCountry() is "US", and the comparison ignores case, so "us" also hides the
        // line.
        if (Locale.US.getCountry().equalsIgnoreCase(isoCountryCode2)) {
            addressLineThreeField.setVisibility(View.GONE);
        } else {
            if (!hideAddressLineThreeField) {
                addressLineThreeField.setVisibility(View.VISIBLE);
            }
        }
    }

}
