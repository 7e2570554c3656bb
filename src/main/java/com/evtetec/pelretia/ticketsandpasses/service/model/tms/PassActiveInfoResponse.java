/*
 * Serializable response holding a confirmation number and a list of annual pass entries, exposed
 * through getters only.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.tms;

import java.io.Serializable;
import java.util.List;

public class PassActiveInfoResponse implements Serializable {

    private String confirmationNumber;
    private List<AnnualPassInfo> tickets;

    /**
     * No method in this class assigns either field, so an instance built here holds null for both
     * until something outside these methods fills them.
     */
    public PassActiveInfoResponse() {
        super();
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public List<AnnualPassInfo> getTickets() {
        return tickets;
    }
}
