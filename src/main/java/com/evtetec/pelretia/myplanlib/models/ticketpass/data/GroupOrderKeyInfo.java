/*
 * Pairs a confirmation id with a ticket position so the two together act as one value key.
 * Equality and hash code both use exactly these two fields, so two instances holding the same pair
 * are treated as the same key by hash maps and sets.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data;

import java.util.Objects;

public class GroupOrderKeyInfo {

    private String confirmationId;
    private int ticketPositionInTab;

    /**
     * The setters below change both fields that feed the hash code, so changing an instance while
     * it sits in a hash-based collection means it can no longer be found there.
     */
    public GroupOrderKeyInfo(String confirmationId, int ticketPositionInTab) {
        this.confirmationId = confirmationId;
        this.ticketPositionInTab = ticketPositionInTab;
    }

    public String getConfirmationId() {
        return confirmationId;
    }

    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }

    public int getTicketPositionInTab() {
        return ticketPositionInTab;
    }

    public void setTicketPositionInTab(int ticketPositionInTab) {
        this.ticketPositionInTab = ticketPositionInTab;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GroupOrderKeyInfo keyInfo = (GroupOrderKeyInfo) o;

        return ticketPositionInTab == keyInfo.ticketPositionInTab
                && confirmationId.equals(keyInfo.confirmationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(confirmationId, ticketPositionInTab);
    }

}
