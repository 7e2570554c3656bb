/*
 * Base for timed models: it keeps a start and end Date plus an entitlement status. Dates are
 * copied on the way in and on the way out, so callers cannot change the stored times through a
 * shared Date object.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.io.Serializable;
import java.util.Date;

public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Date startDateTime;
    private final Date endDateTime;
    /**
     * Public and mutable, so outside code can set it to null; getStatus falls back to EXPIRED in
     * that case.
     */
    public EntitlementStatus status;

    public BaseModel(Date startDate, Date endDate) {
        startDateTime = startDate != null ? new Date(startDate.getTime()) : null;
        endDateTime = endDate != null ? new Date(endDate.getTime()) : null;
        status = EntitlementStatus.EXPIRED;
    }

    public BaseModel(Date startDate, Date endDate, EntitlementStatus entitlementStatus) {
        startDateTime = startDate != null ? new Date(startDate.getTime()) : null;
        endDateTime = endDate != null ? new Date(endDate.getTime()) : null;
        // A null status passed in also becomes EXPIRED, as in the two-argument constructor.
        status = entitlementStatus != null ? entitlementStatus : EntitlementStatus.EXPIRED;
    }

    public Date getStartDateTime() {
        return startDateTime != null ? new Date(startDateTime.getTime()) : null;
    }

    public Date getEndDateTime() {
        return endDateTime != null ? new Date(endDateTime.getTime()) : null;
    }

    public EntitlementStatus getStatus() {
        return status != null ? status : EntitlementStatus.EXPIRED;
    }
}
