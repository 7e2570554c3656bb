/*
 * Defines the three tabs of the tickets and passes screen, each tied to a toggle button id and an
 * empty-tab message resource, plus a mutable ticket position. Enum constants are single shared
 * instances, so that position is global state seen by every caller until resetTicketsTabPosition
 * puts each tab back to 0.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements.features;

import com.evtetec.pelretia.ticketsandpasses.ui.R;

public enum TicketPassTabType {

    /**
     * The declaration order current, upcoming, past is also the order in which
     * ParseEntitlementDataType searches the tabs.
     */
    CURRENT_TAB(R.id.tickets_toggle_button_current,0, R.string.shdr_tickets_and_passes_tab_current_no_record),
    UPCOMING_TAB(R.id.tickets_toggle_button_upcoming,0,R.string.shdr_tickets_and_passes_tab_upcoming_no_record),
    PAST_TAB(R.id.tickets_toggle_button_past,0,R.string.shdr_tickets_and_passes_tab_past_no_record);

    private final Integer ticketsToggleButtonId;
    private Integer ticketPositionInTab;
    private final Integer defaultTicketMsg;

    TicketPassTabType(Integer ticketsToggleButtonId,
                      Integer ticketPositionInTab, Integer defaultTicketMsg) {
        this.ticketsToggleButtonId = ticketsToggleButtonId;
        this.ticketPositionInTab = ticketPositionInTab;
        this.defaultTicketMsg = defaultTicketMsg;
    }

    public void setTicketPositionInTab(Integer ticketPositionInTab) {
        this.ticketPositionInTab = ticketPositionInTab;
    }

    public Integer getTicketsToggleButtonId() { return ticketsToggleButtonId; }

    public Integer getTicketPositionInTab() { return this.ticketPositionInTab; }

    public Integer getDefaultTicketMsg() { return defaultTicketMsg; }

    /**
     * Linear search using Integer.equals; an id that matches no tab, null included, throws
     * IllegalArgumentException with no message.
     */
    public static TicketPassTabType getEnum(Integer ticketsToggleButtonId) {
        for (TicketPassTabType tabType : values()) {
            if(tabType.getTicketsToggleButtonId().equals(ticketsToggleButtonId)) return tabType;
        }
        throw new IllegalArgumentException();
    }
    /**
     * Resets the position of the selected/scrolled ticket to the beginning of every tab.
     */
    public static void resetTicketsTabPosition() {
        for (TicketPassTabType timeFrameType :values()) {
            timeFrameType.setTicketPositionInTab(0);
        }
    }
}
