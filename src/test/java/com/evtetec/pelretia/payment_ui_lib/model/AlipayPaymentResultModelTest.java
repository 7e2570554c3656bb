/*
 * AlipayPaymentResultModel parses the Alipay answer, made of key={value} parts joined by ";", and
 * maps it to a PaymentResult. A resultStatus of 9000 gives SUCCESS, while the other statuses
 * shown, or null input, give FAIL. A value runs from its opening brace to the brace that closes
 * the part, so inner braces survive, and toString returns the raw text unchanged.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import static org.junit.Assert.assertEquals;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;

import org.junit.Test;

public class AlipayPaymentResultModelTest {

    @Test
    public void onlyStatus9000IsPaid() {
        assertEquals(PaymentResult.SUCCESS, new AlipayPaymentResultModel("resultStatus={9000};memo={};result={ok}").isStatusSuccessful());
        assertEquals(PaymentResult.FAIL, new AlipayPaymentResultModel("resultStatus={6001};memo={cancelled};result={}").isStatusSuccessful());
        assertEquals(PaymentResult.FAIL, new AlipayPaymentResultModel("resultStatus={8000};memo={};result={}").isStatusSuccessful());
        assertEquals(PaymentResult.FAIL, new AlipayPaymentResultModel(null).isStatusSuccessful());
    }

    @Test
    public void fieldsKeepTheBracesInsideThem() {
        // In "memo={a}b}" the first "}" is kept as text, because the value ends only at the brace
        // before ";".
        AlipayPaymentResultModel model = new AlipayPaymentResultModel(
                "resultStatus={9000};memo={a}b};result={{\"response\":{\"code\":\"10000\"}}}");
        assertEquals("9000", model.getResultStatus());
        assertEquals("a}b", model.getMemo());
        assertEquals("resultStatus={9000};memo={a}b};result={{\"response\":{\"code\":\"10000\"}}}", model.toString());
    }
}
