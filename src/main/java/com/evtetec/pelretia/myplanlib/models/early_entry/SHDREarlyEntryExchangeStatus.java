/*
 * Turns status strings into enum constants through a name lookup table built once when the class
 * loads.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

/**
 * Enum representing early entry exchange status.
 */
public enum SHDREarlyEntryExchangeStatus {
    VALID,
    RESTRICTED_DATE,
    NOT_ELIGIBLE,
    UNDEFINE;

    private static final Map<String, SHDREarlyEntryExchangeStatus> LOOK_UP = Maps.newHashMap();
    static {
        // Each constant is stored under its exact name(); the check stops class initialization if
        // a name were already present.
        for (final SHDREarlyEntryExchangeStatus status : EnumSet
                .allOf(SHDREarlyEntryExchangeStatus.class)) {
            Preconditions.checkState(LOOK_UP.put(status.name(), status) == null,
                    "status needs to be unique");
        }
    }

    public static SHDREarlyEntryExchangeStatus valueFor(final String status) {
        // Null or empty input gives UNDEFINE, and other strings must match a constant name
        // exactly, case included: "VALID" gives VALID, while "valid" or any unknown string gives
        // null.
        return TextUtils.isEmpty(status) ? UNDEFINE : LOOK_UP.get(status);
    }
}
