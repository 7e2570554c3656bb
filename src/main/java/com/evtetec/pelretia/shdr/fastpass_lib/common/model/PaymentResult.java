package com.evtetec.pelretia.shdr.fastpass_lib.common.model;

/**
 * Enum for PaymentResult
 */
public enum PaymentResult {
    /**
     * Declaration order fixes ordinals (FAIL 0, SUCCESS 1); reordering changes any stored ordinal.
     */
    FAIL,
    SUCCESS,
}
