/*
 * Lists the payment methods with their display name, icon and the activity that runs each one. A
 * zero icon means no drawable, and a null activity class means the method has no screen. The two
 * types without a screen, CREDIT_CARD and WE_CHAT_PAY, are also the ones ThirdPartyPaymentImpl
 * ignores.
 */
package com.evtetec.pelretia.payment_library.model;

import com.evtetec.pelretia.payment_library.R;
import com.evtetec.pelretia.payment_library.activity.AlipayActivity;
import com.evtetec.pelretia.payment_library.activity.DomesticActivity;
import com.evtetec.pelretia.payment_library.activity.InternationalActivity;

public enum PaymentType
{
    CREDIT_CARD(R.string.credit_card, 0, null),
    ALIPAY(R.string.alipay, R.drawable.alipay, AlipayActivity.class),
    DOMESTIC_CARD(R.string.domestic_card, R.drawable.unionpay, DomesticActivity.class),
    INTERNATIONAL_CARD(R.string.international_card, 0, InternationalActivity.class),
    WE_CHAT_PAY(R.string.we_chat_pay, 0, null);

    private Class<?> paymentClass;

    private int nameResourceId;

    private int drawableResourceId;

    PaymentType (int nameResourceId, int drawableResourceId, Class<?> paymentClass)
    {
        this.nameResourceId = nameResourceId;
        this.drawableResourceId = drawableResourceId;
        this.paymentClass = paymentClass;
    }

    /**
     * Null for CREDIT_CARD and WE_CHAT_PAY.
     */
    public Class<?> getPaymentClass() {

        return paymentClass;
    }

    public int getNameResourceId() {

        return nameResourceId;
    }

    /**
     * Zero for CREDIT_CARD, INTERNATIONAL_CARD and WE_CHAT_PAY, so a caller has to treat zero as
     * "no icon".
     */
    public int getDrawableResourceId() {

        return drawableResourceId;
    }
}
