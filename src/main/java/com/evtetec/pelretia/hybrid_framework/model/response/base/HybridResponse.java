package com.evtetec.pelretia.hybrid_framework.model.response.base;

/**
 * Reply sent back to a page through the bridge callback. resultCode 0 means success; the pages
 * read 1001 as a failure and 1010 as cancelled by the guest.
 */
public class HybridResponse {

    public static final int RESULT_CODE_SUCCESS = 0;

    private int resultCode;
    private String message;

    public static HybridResponse constructDefaultSuccessResponse() {
        HybridResponse response = new HybridResponse();
        response.setResultCode(RESULT_CODE_SUCCESS);
        response.setMessage("");
        return response;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "HybridResponse{resultCode=" + resultCode + ", message=" + message + "}";
    }
}
