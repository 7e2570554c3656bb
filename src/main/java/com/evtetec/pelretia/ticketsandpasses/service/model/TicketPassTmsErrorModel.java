package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;

/**
 * Error body of the ticket management service: a TMS code (e.g. "TMS_012") and its description.
 */
public class TicketPassTmsErrorModel extends ServiceError {

    private static final long serialVersionUID = 1L;

    private String errorCode;
    private String errorDescription;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
