/*
 * Builds a radio group with one inflated PaymentMethodRadioButton per supported payment type and
 * reports the user's choice back as a payment type. initPaymentMethodList stores the list and the
 * current type, then creates and checks the buttons. Only after that does it install the
 * check-change handler, which maps the checked view id back to a type through the shared
 * supportedPaymentTypeList. setPaymentMethodChangedListener has to be called before the user can
 * change the selection, because the handler calls the listener directly.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassPaymentType;

import java.util.ArrayList;

/**
 * View class that encapsulates a radio group of selectable payment methods.
 */
public class PaymentMethodRadioGroup extends RadioGroup {

    private OnPaymentMethodChangedListener paymentMethodChangedListener;
    /**
     * Kept from the constructor so initPaymentMethodList can inflate the buttons with it.
     */
    private Context context;
    private ArrayList<SHDRFastPassPaymentType> supportedPaymentTypeList;
    private SHDRFastPassPaymentType currentPaymentType;

    public PaymentMethodRadioGroup(Context contextFromParent) {
        super(contextFromParent);
        context = contextFromParent;
    }

    public PaymentMethodRadioGroup(Context contextFromParent, AttributeSet attrs) {
        super(contextFromParent, attrs);
        context = contextFromParent;
    }

    /**
     * Sets the listener to be called when a payment method is changed.
     */
    public void setPaymentMethodChangedListener(OnPaymentMethodChangedListener listener) {
        paymentMethodChangedListener = listener;
    }

    /**
     * Populates the payment method list.
     */
    public void initPaymentMethodList(ArrayList<SHDRFastPassPaymentType> supportedPaymentTypeListFromParent,
                                      SHDRFastPassPaymentType currentPaymentTypeFromParent) {

        supportedPaymentTypeList = supportedPaymentTypeListFromParent;
        currentPaymentType = currentPaymentTypeFromParent;

        for (SHDRFastPassPaymentType type : supportedPaymentTypeList) {
            final PaymentMethodRadioButton paymentMethodButton = (PaymentMethodRadioButton) LayoutInflater
                    .from(context).inflate(R.layout.premium_payment_method_option_list_item, this, false);
            // This is an identity comparison, so only the very instance passed as the current type
            // starts checked.
            paymentMethodButton.setChecked(type == currentPaymentType);
            paymentMethodButton.setText(type.getNameResourceId());

            if ("DOMESTIC_CARD".equals(type.getName())) {
                paymentMethodButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, type.getDrawableResourceId());
            }

            // The type's hashCode becomes the view id, which is the key the check-change handler
            // uses to find the type again.
            paymentMethodButton.setId(type.hashCode());
            addView(paymentMethodButton);
        }

        // Installed after the buttons are added, so checking the initial button while it is added
        // does not notify the listener; the first type whose hashCode matches wins.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (SHDRFastPassPaymentType type : supportedPaymentTypeList) {
                    if (checkedId == type.hashCode()) {
                        paymentMethodChangedListener.onPaymentMethodChanged(type);
                        break;
                    }
                }
            }
        });
    }

    public interface OnPaymentMethodChangedListener {
        void onPaymentMethodChanged(SHDRFastPassPaymentType paymentType);
    }
}
