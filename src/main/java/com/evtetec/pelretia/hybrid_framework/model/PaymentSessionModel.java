package com.evtetec.pelretia.hybrid_framework.model;

import com.google.common.base.Charsets;
import com.google.common.io.BaseEncoding;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Wrap DTO that represents the redirect information of a payment session. Contains details regarding where
 * should the web be redirected in order to complete the checkout process.
 **/
public final class PaymentSessionModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private SHDRPremiumRedirectInfo redirectInfo;

    private PaymentSessionModel(final SHDRPremiumRedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }

    public SHDRPremiumRedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    /**
     * Wrap DTO that represents redirection information.
     **/
    public final class SHDRPremiumRedirectInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        private String href;
        private SHDRPremiumPaymentParams params;
        private String method;

        private SHDRPremiumRedirectInfo(final String href, final SHDRPremiumPaymentParams params, final String method) {
            this.href = href;
            this.params = params;
            this.method = method;
        }

        public String getHref() {
            return href;
        }

        public SHDRPremiumPaymentParams getParams() {
            return params;
        }

        public String getMethod() {
            return method;
        }

    }

    /**
     * Wrap DTO that represents payment params, holding a Base64 encoded response text.
     **/
    public final class SHDRPremiumPaymentParams implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The JSON key is response_text, so renaming the Java field does not change the wire name.
         */
        @SerializedName("response_text")
        private final String responseText;

        private SHDRPremiumPaymentParams(final String responseText) {
            this.responseText = responseText;
        }

        /**
         * Decodes on every call: the stored value stays Base64 and the getter returns UTF-8 text.
         * For example, "aGk=" gives "hi". Input that is not valid Base64 makes BaseEncoding throw
         * IllegalArgumentException.
         */
        public String getResponseText() {
            return new String(BaseEncoding.base64().decode(responseText), Charsets.UTF_8);
        }
    }
}
