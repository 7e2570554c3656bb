/*
 * Holds a guest id and the Date of that guest's selection in final fields; the Date is stored and
 * returned without copying, so callers share one mutable object.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.util.Date;

public class HarmonySelectionTimeDetailsResponse {

    private final String guestId;
    private final Date selectionDateTime;

    public HarmonySelectionTimeDetailsResponse(String guestId, Date selectionDateTime) {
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
