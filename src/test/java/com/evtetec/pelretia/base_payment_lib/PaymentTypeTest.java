/*
 * Checks how getDefaultPaymentMethod picks from a list: the boolean decides which kind of method
 * counts, and a list without that kind, or a null list, gives null.
 */
package com.evtetec.pelretia.base_payment_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class PaymentTypeTest {

    @Test
    public void defaultMethodIsTheFirstOfItsKindInListOrder() {
        // With false, ALIPAY_HUABEI is passed over although it comes first, and WECHATPAY, the
        // next entry, is returned.
        assertEquals(PaymentType.WECHATPAY, PaymentType.getDefaultPaymentMethod(Arrays.asList(
                PaymentType.ALIPAY_HUABEI, PaymentType.WECHATPAY, PaymentType.ALIPAY, PaymentType.BRINETEC_INSTALLMENT), false));
        // With true, ALIPAY_HUABEI wins over the earlier WECHATPAY and the later
        // BRINETEC_INSTALLMENT.
        assertEquals(PaymentType.ALIPAY_HUABEI, PaymentType.getDefaultPaymentMethod(Arrays.asList(
                PaymentType.WECHATPAY, PaymentType.ALIPAY_HUABEI, PaymentType.BRINETEC_INSTALLMENT), true));
        // ALIPAY alone gives nothing when true is asked for.
        assertNull(PaymentType.getDefaultPaymentMethod(Collections.singletonList(PaymentType.ALIPAY), true));
        assertNull(PaymentType.getDefaultPaymentMethod(null, false));
    }
}
