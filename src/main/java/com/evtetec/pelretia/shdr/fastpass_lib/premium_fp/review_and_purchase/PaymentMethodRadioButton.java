package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * One payment method of a {@link PaymentMethodRadioGroup}; its id is the payment type's hash code.
 */
public class PaymentMethodRadioButton extends AppCompatRadioButton {

    public PaymentMethodRadioButton(Context context) {
        super(context);
    }

    public PaymentMethodRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
