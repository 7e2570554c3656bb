/*
 * Lets the activity tests run payment screens with a configuration fixed in code: every
 * PaymentType is offered and the HTTP environment string is set as below.
 */
package com.evtetec.pelretia.payment_ui_lib;

import android.app.Application;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.payment_ui_lib.activity.BasePaymentActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.BasePaymentActivity_MembersInjector;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentComponent;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentComponentProvider;

import java.util.Arrays;
import java.util.List;

/**
 * Application of the payment activity tests: gives the activities a configuration whose Brinetec
 * environment is "TEST".
 */
public class PaymentTestApplication extends Application implements PaymentComponentProvider {

    @Override
    public PaymentComponent getPaymentComponent() {
        // Each call builds a new component, and each inject call a new configuration, so no state
        // is shared between activities through it.
        return new PaymentComponent() {
            @Override
            public void inject(BasePaymentActivity activity) {
                // Writes the configuration straight into the activity's injected field through the
                // generated members injector.
                BasePaymentActivity_MembersInjector.injectConfiguration(activity, new PaymentConfiguration() {
                    @Override
                    public List<PaymentType> getPaymentTypes() {
                        // Arrays.asList over values() offers every payment type in declaration
                        // order, and the list is fixed-size, so callers cannot add to it.
                        return Arrays.asList(PaymentType.values());
                    }

                    @Override
                    public String getBrinetecHttpEnvironment() {
                        return "TEST";
                    }
                });
            }
        };
    }
}
