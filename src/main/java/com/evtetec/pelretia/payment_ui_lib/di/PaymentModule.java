/*
 * Supplies each payment type as a PaymentTypeRes, one method per concrete model class. Every
 * method builds a new instance on each call and caches nothing. The PaymentModule_*Factory classes
 * in this package call these methods through their static proxy methods and reject a null result,
 * so any method reached that way must return non-null. The methods are package-private, which is
 * what lets those same-package factories call them.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.AlipayPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.CupInstallmentPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.CupQuickpassPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.DomesticPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.ForeignCardPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.HuabeiPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.ICBCDomesticCardPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.InterPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.MobilePayPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.BrinetecInstallmentPaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.model.WechatPaymentTypeRes;

public class PaymentModule {

    PaymentTypeRes provideAlipayPaymentTypeRes() {
        return new AlipayPaymentTypeRes();
    }

    PaymentTypeRes provideDomesticPaymentTypeRes() {
        return new DomesticPaymentTypeRes();
    }

    PaymentTypeRes provideWechatPaymentTypeRes() {
        return new WechatPaymentTypeRes();
    }

    PaymentTypeRes provideInternationalPaymentTypeRes() {
        return new InterPaymentTypeRes();
    }

    PaymentTypeRes provideHuabeiPaymentTypeRes() {
        return new HuabeiPaymentTypeRes();
    }

    PaymentTypeRes provideCupInstallmentPaymentTypeRes() {
        return new CupInstallmentPaymentTypeRes();
    }

    PaymentTypeRes provideForeignCardPaymentTypeRes() {
        return new ForeignCardPaymentTypeRes();
    }

    PaymentTypeRes provideMobilePayPaymentTypeRes() {
        return new MobilePayPaymentTypeRes();
    }

    PaymentTypeRes provideBrinetecInstallmentPaymentTypeRes(){
        return new BrinetecInstallmentPaymentTypeRes();
    }

    /**
     * PaymentModule_ProvidCupQuickpassPaymentTypeResFactory calls this method by this exact name,
     * so renaming it needs the same change there; the ICBC method below is likewise called by name
     * from its own factory.
     */
    PaymentTypeRes providCupQuickpassPaymentTypeRes(){
        return new CupQuickpassPaymentTypeRes();
    }

    PaymentTypeRes providICBCDomesticCardPaymentTypeRes(){
        return new ICBCDomesticCardPaymentTypeRes();
    }


}
