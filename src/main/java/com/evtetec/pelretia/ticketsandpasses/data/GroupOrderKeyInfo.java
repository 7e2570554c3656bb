/*
 * Value key combining a confirmation id with a ticket's position in its tab, usable in hash-based
 * collections.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import java.util.Objects;

public class GroupOrderKeyInfo {
    private String confirmationId;
    private int ticketPositionInTab;

    public GroupOrderKeyInfo(String confirmationId, int ticketPositionInTab) {
        this.confirmationId = confirmationId;
        this.ticketPositionInTab = ticketPositionInTab;
    }


    /**
     * The getClass check makes instances of different classes unequal; equals and hashCode use the
     * same two fields, so equal keys hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupOrderKeyInfo that = (GroupOrderKeyInfo) o;

        return ticketPositionInTab == that.ticketPositionInTab && confirmationId.equals(that.confirmationId);

    }

    @Override
    public int hashCode() {
        return Objects.hash(confirmationId, ticketPositionInTab);
    }
}
