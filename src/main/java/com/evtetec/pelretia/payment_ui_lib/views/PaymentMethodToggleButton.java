/*
 * Wraps a two-option payment choice (one-time or installment) in a view inflated from its own
 * layout. Tapping either radio button checks it and then tells the optional listener which option
 * was picked. With no listener set, taps still check the button but report nothing.
 * hidePaymentMethodTab hides both buttons at once.
 */
package com.evtetec.pelretia.payment_ui_lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evtetec.pelretia.payment_ui_lib.R;

public class PaymentMethodToggleButton extends LinearLayout {

    private RadioButton oneTimePaymentToggleButton;
    private RadioButton installmentPaymentToggleButton;
    private PaymentMethodToggleButtonActions paymentMethodToggleButtonActionsListener;

    public PaymentMethodToggleButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the inflated children.
        View rootView = inflater.inflate(R.layout.payment_method_toggle_button, this, true);
        oneTimePaymentToggleButton = rootView.findViewById(R.id.toggle_button_one_time);
        installmentPaymentToggleButton = rootView.findViewById(R.id.toggle_button_installment);

        oneTimePaymentToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks only ever check a button here, never uncheck it.
                oneTimePaymentToggleButton.setChecked(true);
                // The listener is optional, so a click before one is set only changes the checked
                // state.
                if (paymentMethodToggleButtonActionsListener != null) {
                    paymentMethodToggleButtonActionsListener.onOneTimePaymentToggleButtonSelected();
                }
            }
        });

        installmentPaymentToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                installmentPaymentToggleButton.setChecked(true);
                if (paymentMethodToggleButtonActionsListener != null) {
                    paymentMethodToggleButtonActionsListener.onInstallmentPaymentToggleButtonSelected();
                }
            }
        });
    }

    /**
     * Passing null stops the notifications while leaving the click handling in place.
     */
    public void setPaymentMethodToggleButtonActionsListener(PaymentMethodToggleButtonActions paymentMethodToggleButtonActionsListener) {
        this.paymentMethodToggleButtonActionsListener = paymentMethodToggleButtonActionsListener;
    }

    /**
     * GONE removes both buttons from layout, but this container itself keeps its own visibility.
     */
    public void hidePaymentMethodTab() {
        oneTimePaymentToggleButton.setVisibility(GONE);
        installmentPaymentToggleButton.setVisibility(GONE);
    }

    public interface PaymentMethodToggleButtonActions {

        void onOneTimePaymentToggleButtonSelected();

        void onInstallmentPaymentToggleButtonSelected();
    }
}
