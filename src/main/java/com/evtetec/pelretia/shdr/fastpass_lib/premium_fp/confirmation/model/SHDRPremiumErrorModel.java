/*
 * Extends the service error with an integer error code and a maximum quantity, both read-only,
 * since the class declares no setters or constructor for them.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model;

import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;

public class SHDRPremiumErrorModel extends ServiceError {

    private static final long serialVersionUID = 1L;

    private int errorCode;

    private int maximumQuantity;

    public int getErrorCode() {
        return errorCode;
    }

    public int getMaximumQuantity() {
        return maximumQuantity;
    }
}
