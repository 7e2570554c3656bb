package com.evtetec.pelretia.facialpass.service.models;

/**
 * Error object of a service response.
 */
public class ErrorMessageResponse {
    int code;

    public int getCode() {
        return code;
    }
}
