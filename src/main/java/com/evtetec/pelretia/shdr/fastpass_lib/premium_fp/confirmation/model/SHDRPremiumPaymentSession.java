/*
 * Models the payment session attached to a premium order: a redirect target made of an optional
 * href and a set of named payment parameters. Field names map to the server's snake_case keys
 * through @SerializedName, and most values are wrapped in Guava Optional. responseText is kept as
 * a raw string and is exposed only after base64 decoding.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model;

import com.google.common.base.Charsets;
import com.google.common.base.Optional;
import com.google.common.io.BaseEncoding;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SHDRPremiumPaymentSession implements Serializable {

    private SHDRPremiumRedirectInfo redirectInfo;

    public SHDRPremiumRedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    /**
     * This is an inner (non-static) class, so each instance keeps a reference to its enclosing
     * SHDRPremiumPaymentSession, and serializing it also serializes that session; this works
     * because the session is Serializable too.
     */
    public final class SHDRPremiumRedirectInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private Optional<String> href;

        private SHDRPremiumPaymentParams params;

        public Optional<String> getHref() {
            return href;
        }

        public SHDRPremiumPaymentParams getParams() {
            return params;
        }


    }

    public final class SHDRPremiumPaymentParams implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("app_id")
        private Optional<String> appId;

        @SerializedName("biz_content")
        private Optional<String> bizContent;

        @SerializedName("charset")
        private Optional<String> charset;

        @SerializedName("format")
        private Optional<String> format;

        @SerializedName("msg_id")
        private Optional<String> msgId;

        @SerializedName("response_text")
        private String responseText;

        @SerializedName("sign")
        private Optional<String> sign;

        @SerializedName("sign_type")
        private Optional<String> signType;

        @SerializedName("timestamp")
        private Optional<String> timestamp;

        /**
         * Decodes the stored standard base64 value and reads the bytes as UTF-8 on every call; for
         * example "aGk=" gives "hi". Input that is not valid base64 makes Guava throw
         * IllegalArgumentException.
         */
        public String getResponseText() {
            return new String(BaseEncoding.base64().decode(responseText), Charsets.UTF_8);
        }

        public Optional<String> getAppId() {
            return appId;
        }

        public Optional<String> getBizContent() {
            return bizContent;
        }

        public Optional<String> getCharset() {
            return charset;
        }

        public Optional<String> getFormat() {
            return format;
        }

        public Optional<String> getMsgId() {
            return msgId;
        }

        public Optional<String> getSign() {
            return sign;
        }

        public Optional<String> getSignType() {
            return signType;
        }

        public Optional<String> getTimestamp() {
            return timestamp;
        }

    }

    private static final long serialVersionUID = 1L;
}
