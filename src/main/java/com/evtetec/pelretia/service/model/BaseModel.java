/*
 * Base for dated records with an entitlement status, keeping its start and end times unchangeable
 * by copying Date values on the way in and out. Status falls back to EXPIRED when absent, and
 * getCanUsePredicate selects records that are BOOKED or IN_QUEUE.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Predicate;

import java.io.Serializable;
import java.util.Date;

public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Date startDateTime;
    private final Date endDateTime;
    public EntitlementStatus status;

    public BaseModel(Date startDateTime, Date endDateTime) {
        // Copies the Date so later changes to the caller's object do not alter this one; null
        // stays null.
        this.startDateTime = startDateTime != null ? new Date(startDateTime.getTime()) : null;
        this.endDateTime = endDateTime != null ? new Date(endDateTime.getTime()) : null;
        this.status = EntitlementStatus.EXPIRED;
    }

    public BaseModel(Date startDateTime, Date endDateTime, EntitlementStatus status) {
        this.startDateTime = startDateTime != null ? new Date(startDateTime.getTime()) : null;
        this.endDateTime = endDateTime != null ? new Date(endDateTime.getTime()) : null;
        this.status = status == null ? EntitlementStatus.EXPIRED : status;
    }

    public Date getStartDateTime() {
        return startDateTime != null ? new Date(startDateTime.getTime()) : null;
    }

    public Date getEndDateTime() {
        return endDateTime != null ? new Date(endDateTime.getTime()) : null;
    }

    public EntitlementStatus getStatus() {
        // status is public and may be set to null after construction; this getter still returns
        // EXPIRED in that case.
        return status != null ? status : EntitlementStatus.EXPIRED;
    }
    
    public static Predicate<? super BaseModel> getCanUsePredicate() {
        return new Predicate<BaseModel>() {
            @Override
            public boolean apply(final BaseModel baseModel) {
                // A null model is rejected rather than causing an exception; for example an
                // IN_QUEUE record passes and an EXPIRED one does not.
                return baseModel != null &&
                        (baseModel.getStatus() == EntitlementStatus.BOOKED ||
                        baseModel.getStatus() == EntitlementStatus.IN_QUEUE);
            }
        };
    }

}
