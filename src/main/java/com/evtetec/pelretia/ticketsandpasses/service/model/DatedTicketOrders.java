/*
 * Immutable result that groups a guest's dated tickets into lists under string keys, along with a
 * total and a local flag.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.util.List;
import java.util.Map;

public class DatedTicketOrders {
    private final String guestId;
    private final int total;
    private final boolean local;
    private final Map<String, List<DatedTicket>> tickets;

    /**
     * The total is stored as passed rather than counted from the map, so it can differ from the
     * number of tickets held.
     */
    public DatedTicketOrders(String guestId, Map<String, List<DatedTicket>> tickets,
                             boolean local, int total) {
        this.guestId = guestId;
        this.tickets = tickets;
        this.local = local;
        this.total = total;
    }

    public String getGuestId() {
        return guestId;
    }

    public boolean isLocal() {
        return local;
    }

    public Map<String, List<DatedTicket>> getTickets() {
        return tickets;
    }

    public int getTotal() {
        return total;
    }
}
