/*
 * Carries the envelope fields common to facility service responses as a serializable bean. Gson
 * maps each snake_case JSON key named in @SerializedName onto its camelCase field, and plain
 * getters and setters read and write those fields.
 */
package com.evtetec.pelretia.facilityui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseFacilityResult implements Serializable {

    @SerializedName("request_id")
    private String requestId;
    @SerializedName("result_code")
    private String resultCode;
    @SerializedName("debug_msg")
    private String debugMsg;
    @SerializedName("message")
    private String message;
    @SerializedName("server_time")
    private Long serverTime = -1L;

    public final String getDebugMsg() {
        return this.debugMsg;
    }
    public final void setDebugMsg(String debugMsg) {
        this.debugMsg = debugMsg;
    }
    public final String getMessage() {
        return this.message;
    }
    public final void setMessage(String message) {
        this.message = message;
    }
    public final String getRequestId() {
        return this.requestId;
    }
    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    public final String getResultCode() {
        return this.resultCode;
    }
    public final void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public final Long getServerTime() {
        return this.serverTime;
    }

    public final void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Lists all five fields in a fixed order. Any field never set prints as the text null, because
     * string concatenation renders a null reference that way.
     */
    public String toString() {
        return "BaseFacilityResult(debugMsg=" + this.debugMsg + ", message=" + this.message + ", requestId=" + this.requestId + ", resultCode=" + this.resultCode + ", serverTime=" + this.serverTime + ")";
    }
}
