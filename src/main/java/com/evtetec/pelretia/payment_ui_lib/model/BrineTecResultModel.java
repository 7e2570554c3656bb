/*
 * Holds a BrineTec payment result deserialized by Gson, with the raw "Status" code and a response
 * description. Callers map the two-digit status code to an enum, and only the paid code counts as
 * a successful payment.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import android.text.TextUtils;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.Map;

/**
 * Containing BrineTec payment result.
 */
public class BrineTecResultModel extends BasePaymentResultModel {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant carries its wire code, for example "02" for PAYED, and UNDEFINE carries the
     * empty string.
     */
    public enum BrineTecStatus {
        UNPAY("01"),
        PAYED("02"),
        REFUNDED("03"),
        EXPIRED("04"),
        INVALID("05"),
        UNDEFINE("");
        String status;

        BrineTecStatus(final String status) {
            this.status = status;
        }

        private static final Map<String, BrineTecStatus> LOOK_UP = Maps.newHashMap();

        static {
            for (BrineTecStatus s : EnumSet.allOf(BrineTecStatus.class)) {
                // Runs once at class load; if two constants shared a code, the duplicate put would
                // return non-null and class initialization would fail.
                Preconditions.checkState(LOOK_UP.put(s.status, s) == null, "status needs to be unique");
            }
        }

        /**
         * Null or empty input gives UNDEFINE, a known code such as "03" gives REFUNDED, and an
         * unknown code such as "99" gives null from the map lookup.
         */
        public static BrineTecStatus statusOf(final String code) {
            if (TextUtils.isEmpty(code)) {
                return UNDEFINE;
            }
            return LOOK_UP.get(code);
        }

    }

    /**
     * Status of the payment.
     */
    @SerializedName("Status")
    private String status;

    /**
     * describe the order result
     */
    private String respDesc;

    public BrineTecResultModel() {
    }

    /**
     * Get the status.
     */
    public BrineTecStatus getStatus() {
        return BrineTecStatus.statusOf(status);
    }

    @Override
    public String toString() {
        // String.valueOf prints "null" when getStatus returns null for an unknown code.
        return "status={" + String.valueOf(getStatus()) + "};responseDesc={" + respDesc + "}";
    }

    @Override
    public String getResultStatus() {
        // Returns this model's raw "Status" code, not the inherited resultStatus field.
        return status;
    }

    @Override
    public PaymentResult isStatusSuccessful() {
        // Success only when the code maps to PAYED ("02"); UNDEFINE, unknown codes and every other
        // status map to FAIL.
        return getResult(BrineTecStatus.statusOf(status) == BrineTecStatus.PAYED);
    }
}
