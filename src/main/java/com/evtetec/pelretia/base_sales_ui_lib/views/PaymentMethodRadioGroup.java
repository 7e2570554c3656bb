package com.evtetec.pelretia.base_sales_ui_lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;

import java.util.List;

/**
 * RadioGroup for payment type selection.
 */
public class PaymentMethodRadioGroup extends RadioGroup {

    /**
     * Used to inflate the option buttons in initPaymentMethodList.
     */
    private Context context;

    private List<SupportedPaymentType> supportedPaymentTypeList;

    private SupportedPaymentType currentPaymentType;

    private OnPaymentMethodChangedListener paymentMethodChangedListener;

    /**
     * PaymentMethodRadioGroup Constructor using a Context.
     * Constructor takes a Context from parent view (Activity or Fragment) and sets it to its own context field.
     */
    public PaymentMethodRadioGroup(Context contextFromParent) {
        super(contextFromParent);
        this.context = contextFromParent;
    }

    /**
     * PaymentMethodRadioGroup Constructor using a Context and an AttributeSet.
     * Constructor takes a Context and an AttributeSet from parent view (Activity or Fragment) and sets the context
     * to its own context field.
     */
    public PaymentMethodRadioGroup(Context contextFromParent, AttributeSet dynamicAttributeSet) {
        super(contextFromParent, dynamicAttributeSet);
        this.context = contextFromParent;
    }

    public void setPaymentMethodChangedListener(OnPaymentMethodChangedListener paymentMethodChangedListener) {
        this.paymentMethodChangedListener = paymentMethodChangedListener;
    }

    /**
     * Adds one button per type, in list order. The button checked is the one whose type is the
     * same instance (==) as the current type.
     */
    public void initPaymentMethodList(List<SupportedPaymentType> supportedPaymentTypeListFromParent,
                      SupportedPaymentType currentPaymentTypeFromParent) {
        supportedPaymentTypeList = supportedPaymentTypeListFromParent;
        currentPaymentType = currentPaymentTypeFromParent;

        for (SupportedPaymentType paymentType : supportedPaymentTypeList) {

            final PaymentMethodRadioButton paymentMethodButton = (PaymentMethodRadioButton) LayoutInflater.from(
                    context).inflate(R.layout.payment_method_option_list_item, this, false);
            paymentMethodButton.setChecked(paymentType == currentPaymentType);
            paymentMethodButton.setText(paymentType.getNameResourceId());
            // Only DOMESTIC_CARD shows its drawable, placed below the label. A value of 0 means
            // there is no drawable.
            if (paymentType.getDrawableResourceId() != 0 && "DOMESTIC_CARD".equals(paymentType.getName())) {
                paymentMethodButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, paymentType.getDrawableResourceId());
            }

            // IMPORTANT: change default id generated for RadioButton using hashCode
            paymentMethodButton.setId(paymentType.hashCode());

            addView(paymentMethodButton);
        }

        // Registered after the buttons are added, so the initial setChecked calls do not report a
        // change.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (SupportedPaymentType paymentType : supportedPaymentTypeList) {
                    // Maps the checked id back through the hashCode() used as the button id. The
                    // first type with that hash wins.
                    if (checkedId == paymentType.hashCode()) {
                        // The listener must be set before the selection changes.
                        paymentMethodChangedListener.onPaymentMethodChanged(paymentType);
                        break;
                    }
                }
            }
        });
    }

    public interface OnPaymentMethodChangedListener {
        void onPaymentMethodChanged(SupportedPaymentType newPaymentType);
    }
}
