package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;

import java.io.Serializable;

/**
 * Base object for payment result.
 *
 */
public abstract class BasePaymentResultModel implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String result;

    /**
     * Status of the payment.
     */
    protected String resultStatus;

    /**
     * @return The status of the payment.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public PaymentResult getResult(boolean isSuccess) {
        return isSuccess ? PaymentResult.SUCCESS : PaymentResult.FAIL;
    }

    abstract public PaymentResult isStatusSuccessful();

}
