/*
 * Describes a web payment request as the href to load plus the parameters to send with it. The
 * @SerializedName annotations bind each parameter to the snake_case key Gson reads and writes, and
 * both classes implement Serializable. Equality, hashing and toString are written out by hand over
 * every field, as a data class would generate them.
 */
package com.evtetec.pelretia.payment_ui_lib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WebPaymentSession(val href: String,
                        val params: PaymentParams): Serializable {

    /**
     * All eight fields are nullable, so JSON that lacks a key still produces an instance, with
     * that field left null.
     */
    class PaymentParams(
            @SerializedName("charset") val charset: String?,
            @SerializedName("biz_content")val bizContent: String?,
            @SerializedName("format") val format: String?,
            @SerializedName("sign") val sign: String?,
            @SerializedName("msg_id") val msgId: String?,
            @SerializedName("sign_type") val signType: String?,
            @SerializedName("app_id") val appId: String?,
            @SerializedName("timestamp") val timestamp: String?) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentParams) return false

            // Kotlin's == is null-safe here, so two null fields count as equal and a null never
            // throws.
            if (charset != other.charset) return false
            if (bizContent != other.bizContent) return false
            if (format != other.format) return false
            if (sign != other.sign) return false
            if (msgId != other.msgId) return false
            if (signType != other.signType) return false
            if (appId != other.appId) return false
            if (timestamp != other.timestamp) return false

            return true
        }

        override fun hashCode(): Int {
            // A null field contributes 0, and each step multiplies by 31 before adding the next
            // field, so the same values placed in different fields give a different hash.
            var result = charset?.hashCode() ?: 0
            result = 31 * result + (bizContent?.hashCode() ?: 0)
            result = 31 * result + (format?.hashCode() ?: 0)
            result = 31 * result + (sign?.hashCode() ?: 0)
            result = 31 * result + (msgId?.hashCode() ?: 0)
            result = 31 * result + (signType?.hashCode() ?: 0)
            result = 31 * result + (appId?.hashCode() ?: 0)
            result = 31 * result + (timestamp?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PaymentParams(charset=$charset, bizContent=$bizContent, format=$format, sign=$sign, msgId=$msgId, signType=$signType, appId=$appId, timestamp=$timestamp)"
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebPaymentSession) return false

        if (href != other.href) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        // href is non-null and hashed directly, while params delegates to PaymentParams.hashCode,
        // which keeps the hash consistent with equals.
        var result = href.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebPaymentSession(href=$href, params=$params)"
    }


}
