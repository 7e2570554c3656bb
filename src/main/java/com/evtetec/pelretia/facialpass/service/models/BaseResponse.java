package com.evtetec.pelretia.facialpass.service.models;

/**
 * Common base for service responses: success flag and optional error.
 */
public class BaseResponse {
    private boolean isSuccess;

    private ErrorMessageResponse error;

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Returns 0 when no error object is present.
     */
    public int getErrorCode() {
        return error != null ? error.getCode() : 0;
    }
}
