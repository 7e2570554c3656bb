/*
 * Common base for provider results: callers read the status text and ask each subclass whether it
 * means success.
 */
package com.evtetec.pelretia.payment_library.model;

import java.io.Serializable;

public abstract class PaymentResultModel implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String resultStatus;

    protected String result;

    public String getResultStatus() {

        return resultStatus;
    }

    public abstract boolean isStatusSuccessful();
}
