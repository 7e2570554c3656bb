/*
 * Component contract that fills in the dependencies of a BasePaymentActivity passed to inject.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.payment_ui_lib.activity.BasePaymentActivity;

public interface PaymentComponent {
    void inject(BasePaymentActivity activity);
}
