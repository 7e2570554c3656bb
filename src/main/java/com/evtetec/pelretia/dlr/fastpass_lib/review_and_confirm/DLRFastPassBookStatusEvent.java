/*
 * Book-status event that also carries an optional party selection time. Any code may set it, but
 * the getter is package-private, so only code in this package can read it.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm;

import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

import java.util.Date;

public class DLRFastPassBookStatusEvent extends FastPassManager.FastPassBookStatusEvent {

    /**
     * Null until setPartySelectionDateTime is called.
     */
    private Date partySelectionDateTime;

    Date getPartySelectionDateTime() {
        return partySelectionDateTime;
    }

    public void setPartySelectionDateTime(Date partySelectionDateTime) {
        this.partySelectionDateTime = partySelectionDateTime;
    }
}
