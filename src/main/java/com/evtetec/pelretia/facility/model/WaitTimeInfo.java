/*
 * Carries the posted wait time, ride status and fast pass details for one facility, stored in
 * private nested objects with no setters in this class. Every query first checks the nested
 * waitTime for null and returns false, absent or an empty string when it is missing. Status checks
 * compare against fixed case-sensitive strings. The fast pass accessors all check
 * isFastPassAvailable first, so their data is read only when the flag is set.
 */
package com.evtetec.pelretia.facility.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

import java.io.Serializable;

public class WaitTimeInfo implements Serializable {

    private static final long serialVersionUID = -1287577658531188861L;

    /** wait time information for the ride */
    private WaitTimeInformation waitTime;
    /** facility related to this wait time information */
    private String id;

    public Optional<Integer> getWaitTime() {
        // Returns absent when there is no wait time block; otherwise it returns the stored
        // Optional itself.
        return waitTime != null ? waitTime.postedWaitMinutes : Optional.<Integer>absent();
    }

    public String getDisplayableWaitTime() {
        Optional<Integer> waitTimeMinutes = getWaitTime();
        // A present value of 15 gives "15"; an absent value gives "".
        return waitTimeMinutes.isPresent() ? Integer.toString(waitTimeMinutes.get()) : "";
    }

    public String getFacilityId() {
        return id;
    }

    public boolean isOperating() {
        // Uses exact, case-sensitive matching, so "operating" or a null status gives false; the
        // checks below follow the same rule with other status texts.
        return waitTime != null && "Operating".equals(waitTime.status);
    }

    public boolean isClosed() {
        return waitTime != null && "Closed".equals(waitTime.status);
    }

    public boolean isDown() {
        return waitTime != null && "Down".equals(waitTime.status);
    }

    public boolean isTimesGuide() {
        return waitTime != null && "See Times Guide".equals(waitTime.status);
    }

    public boolean isRenewal() {
        return waitTime != null && "Renewal".equals(waitTime.status);
    }

    public boolean isComingSoon() {
        return waitTime != null && "Coming Soon".equals(waitTime.status);
    }

    public boolean isFastPassAvailable() {
        // All three conditions must hold: the wait time block exists, the fast pass block exists,
        // and its available flag is true.
        return waitTime != null && waitTime.fastPass != null && waitTime.fastPass.available;
    }

    public boolean isFastPassStartTimeNotAvailable() {
        // The && short-circuit ensures the fast pass block exists before startTime is read; orNull
        // turns an absent start into null, which equalsIgnoreCase treats as no match.
        return isFastPassAvailable()
                && "FASTPASS is Not Available".equalsIgnoreCase(waitTime.fastPass.startTime.orNull());
    }

    public String getFastPassStart() {
        // Gives the start text, or "" when the start is absent or fast pass is unavailable;
        // getFastPassEnd does the same for the end.
        return isFastPassAvailable() ? waitTime.fastPass.startTime.or("") : "";
    }

    public String getFastPassEnd() {
        return isFastPassAvailable() ? waitTime.fastPass.endTime.or("") : "";
    }

    /**
     * True exactly when getDisplayableWaitTime returns a non-empty string.
     */
    public boolean isDisplayable() {
        Optional<Integer> waitTimeMinutes = getWaitTime();
        return waitTimeMinutes.isPresent();
    }

    @Override
    public String toString() {
        // Status is null-guarded inline because there may be no wait time block.
        return MoreObjects.toStringHelper(this).add("FacilityId", getFacilityId())
                .add("Status", waitTime != null ? waitTime.status : null).add("WaitTime", getWaitTime())
                .add("DisplayableWaitTime", getDisplayableWaitTime()).toString();
    }

    /**
     * Wait time information class.
     */
    private static class WaitTimeInformation implements Serializable {

        /** class id */
        private static final long serialVersionUID = 1516548541591690666L;

        /** state of the ride */
        private String status;
        /** wait time minutes */
        private Optional<Integer> postedWaitMinutes;
        /** fast pass information */
        private FastPassInformation fastPass;
    }

    /**
     * Fast pass information class
     */
    private static class FastPassInformation implements Serializable {

        /** class id */
        private static final long serialVersionUID = -8524930053482579044L;

        /** start time for fast pass if available */
        private Optional<String> startTime;
        /** end time for fast pass if available */
        private Optional<String> endTime;
        /** flag to indicate if fast pass is available */
        private boolean available;
    }
}
