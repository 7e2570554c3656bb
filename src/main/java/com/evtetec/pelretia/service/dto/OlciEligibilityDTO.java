/*
 * Holds an eligibility record read by Gson, with status, start time and start date as strings that
 * each start as absent(). Only status has a getter.
 */
package com.evtetec.pelretia.service.dto;

import com.google.common.base.Optional;

import java.io.Serializable;

public final class OlciEligibilityDTO implements Serializable {
    private Optional<String> status = Optional.absent();
    private Optional<String> startTime = Optional.absent();
    private Optional<String> startDate = Optional.absent();
    public Optional<String> getStatus() {
        return status;
    }
}
