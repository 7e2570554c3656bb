/*
 * Holds the party's selection date-time; this class only reads it and never sets it.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model;

import java.util.Date;

public class DLREligibleSelectionTimeResponse {

    private Date partySelectionDateTime;

    public Date getPartySelectionDateTime() {
        return partySelectionDateTime;
    }

}
