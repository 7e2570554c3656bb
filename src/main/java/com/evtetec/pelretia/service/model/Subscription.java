/*
 * Marketing subscription entry: a code and a subscribed flag set by the constructor, plus a status
 * that only deserialization fills in.
 */
package com.evtetec.pelretia.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class create new type subscription.
 */
public class Subscription implements Serializable  {

    private static final long serialVersionUID = 1L;
    /**
     * No constructor or setter assigns this, so it is null for instances built in code and set
     * only when Gson reads a status.
     */
    private SubscriptionStatus status;
    private String code;
    private boolean subscribed;
    
    public Subscription(final String code, final boolean subscribed) {
        this.code = code;
        this.subscribed = subscribed;
    }

    public String getCode() {
        return code;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public enum SubscriptionStatus implements Serializable {
        /**
         * The JSON values accepted, declined and pending map to these constants.
         */
        @SerializedName("accepted")
        ACCEPTED, @SerializedName("declined")
        DECLINED, @SerializedName("pending")
        PENDING
    }

    public SubscriptionStatus getStatus() {
        return status;
    }
}
