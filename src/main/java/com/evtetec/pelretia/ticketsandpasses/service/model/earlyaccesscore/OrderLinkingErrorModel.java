/*
 * Error body for order linking that extends ServiceError with one extra error entry, read through
 * getError.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore;

import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;

public class OrderLinkingErrorModel extends ServiceError {

    private static final long serialVersionUID = 1L;

    private ServiceError.ErrorEntry error;

    public ServiceError.ErrorEntry getError() {
        return error;
    }

}
