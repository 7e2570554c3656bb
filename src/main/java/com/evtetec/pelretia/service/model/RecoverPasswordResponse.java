package com.evtetec.pelretia.service.model;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * Implements the recover password response.
 */
public class RecoverPasswordResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    private InnerData data;

    public String getNextAvailableTime() {
        return data != null ? unwrapOptional(data.nextAvailableTime) : null;
    }

    public int getCountDownSeconds() {
        Integer countDownSeconds = data != null ? unwrapOptional(data.countDownSeconds) : null;
        // -1 means no countdown was returned, which keeps it apart from a real wait of 0 seconds.
        return countDownSeconds != null ? countDownSeconds : -1;
    }

    /**
     * Covers both a field missing from the response (null Optional) and an absent Optional; both
     * give null.
     */
    private <T> T unwrapOptional(Optional<T> source) {
        return source != null ? source.orNull() : null;
    }

    /**
     * Inner data.
     */
    private static class InnerData implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * the next time that a password reset can be newly requested.
         */
        private Optional<String> nextAvailableTime;

        /**
         * back off time window
         */
        private Optional<Integer> countDownSeconds;
    }

}
