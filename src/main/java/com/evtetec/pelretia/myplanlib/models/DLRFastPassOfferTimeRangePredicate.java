/*
 * Passes offer times whose start falls between startTime and endTime, with both ends included.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.common.base.Predicate;

import java.util.Date;

final class DLRFastPassOfferTimeRangePredicate implements Predicate<DLRFastPassOfferTime> {

    /**
     * Both bounds must be set before apply runs, or apply throws NullPointerException.
     */
    Date startTime;
    Date endTime;

    @Override
    public boolean apply(DLRFastPassOfferTime dlrFastPassOfferTime) {
        long timestamp = dlrFastPassOfferTime.getStartDateTime().getTime();

        return startTime.getTime() <= timestamp && timestamp <= endTime.getTime();
    }
}
