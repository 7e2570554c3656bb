/*
 * Holds the BrineTec payment result parsed from JSON and interprets its status code. The raw code
 * stays in status and is turned into a BrineTecStatus on each call, through a lookup table built
 * once when the enum loads.
 */
package com.evtetec.pelretia.payment_library.brinetec;

import android.text.TextUtils;

import com.evtetec.pelretia.payment_library.model.PaymentResultModel;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.Map;

public class BrineTecResultModel extends PaymentResultModel {

    private static final long serialVersionUID = 1L;

    @SerializedName("Status")
    private String status;

    private String respDesc;

    public BrineTecStatus getStatus() {

        // A null or empty code gives UNDEFINE, and a code missing from the table, for example
        // "06", gives null.
        return BrineTecStatus.statusOf(status);
    }

    @Override
    public boolean isStatusSuccessful() {

        // Only "02" counts as success; an unknown code yields null, which is not PAYED, so it
        // reads as failure.
        return BrineTecStatus.statusOf(status) == BrineTecStatus.PAYED;
    }

    @Override
    public String getResultStatus() {

        // Returns the raw code rather than the parent's resultStatus field, which this class never
        // sets.
        return status;
    }

    @Override
    public String toString() {

        // String.valueOf prints "null" for an unknown code instead of throwing.
        return String.format("status={%s};responseDesc={%s}", String.valueOf(getStatus()), respDesc);
    }

    /**
     * Unpayed("01");
     * payed("02");
     * refunded("03");
     * expired("04");
     * invalid("05"), not valid.
     * undefined("").
     */
    public static enum BrineTecStatus {

        UNPAY("01"), // unpay
        PAYED("02"), // payed
        REFUNDED("03"), // refunded
        EXPIRED("04"), // expired
        INVALID("05"), // invalid
        UNDEFINE("");

        String status;

        BrineTecStatus(String status) {
            this.status = status;
        }

        public static BrineTecStatus statusOf(String status) {
            return TextUtils.isEmpty(status) ? UNDEFINE : LOOK_UP.get(status);
        }

        /**
         * Enum constants are built first, then this map, then the static block fills it.
         */
        private static final Map<String, BrineTecStatus> LOOK_UP = Maps.newHashMap();

        static {
            for (BrineTecStatus status : EnumSet.allOf(BrineTecStatus.class)) {
                // put returns the previous mapping, so a repeated code makes class initialisation
                // fail with IllegalStateException.
                Preconditions.checkState(LOOK_UP.put(status.status, status) == null, "status needs to be unique");
            }
        }
    }
}
