/*
 * Pairs a guest id with that guest's selection date and time; both are final, set only in the
 * constructor, and returned as stored.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model;

import java.util.Date;

public class DLRFastPassSelectionTimeDetailsResponse {

    private final String guestId;
    private final Date selectionDateTime;

    public DLRFastPassSelectionTimeDetailsResponse(String guestId, Date selectionDateTime) {
        this.guestId = guestId;
        this.selectionDateTime = selectionDateTime;
    }

    public String getGuestId() {
        return guestId;
    }

    public Date getSelectionDateTime() {
        return selectionDateTime;
    }

}
