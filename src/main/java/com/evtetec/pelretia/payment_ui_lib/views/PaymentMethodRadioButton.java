package com.evtetec.pelretia.payment_ui_lib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * One payment method of a {@link PaymentMethodRadioGroup}; its id is the payment type's number.
 */
public class PaymentMethodRadioButton extends AppCompatRadioButton {

    public PaymentMethodRadioButton(Context context) {
        super(context);
    }

    public PaymentMethodRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
