/*
 * Maps each ticket-and-pass tab type to the analytics values reported for it: a toggle button
 * resource id, a state path, an action label and a link category. Each constant fixes these values
 * where it is declared, and getAnalytics finds the constant for a given tab type so callers can go
 * from a tab to its strings.
 */
package com.evtetec.pelretia.ticketsandpasses.analytics;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.TicketPassTabType;
import com.evtetec.pelretia.ticketsandpasses.ui.R;

public enum TicketTabAnalytics {
    CURRENT(TicketPassTabType.CURRENT_TAB, R.id.tickets_toggle_button_current,
            "tools/ticketsandpasses/current", "Current", "TktsandPassCurrent"),
    UPCOMING(TicketPassTabType.UPCOMING_TAB, R.id.tickets_toggle_button_upcoming,
            "tools/ticketsandpasses/upcoming", "Upcoming", "TktsandPassUpcoming"),
    PAST(TicketPassTabType.PAST_TAB, R.id.tickets_toggle_button_past,
            "tools/ticketsandpasses/past", "Past", "TktsandPassPast");

    private final TicketPassTabType tabType;
    private final int ticketsToggleButtonId;
    private final String state;
    private final String action;
    private final String linkCategory;

    TicketTabAnalytics(TicketPassTabType tabType, int ticketsToggleButtonId,
                       String state, String action, String linkCategory) {
        this.tabType = tabType;
        this.ticketsToggleButtonId = ticketsToggleButtonId;
        this.state = state;
        this.action = action;
        this.linkCategory = linkCategory;
    }

    public TicketPassTabType getTabType() {
        return tabType;
    }

    public String getState() {
        return state;
    }

    public String getAction() {
        return action;
    }

    public String getLinkCategory() {
        return linkCategory;
    }

    /**
     * Linear scan over the constants comparing by reference; for UPCOMING_TAB it returns UPCOMING,
     * whose state is tools/ticketsandpasses/upcoming. Any tab type that no constant holds, null
     * included, falls through to the IllegalArgumentException.
     */
    public static TicketTabAnalytics getAnalytics(TicketPassTabType tabType) {
        for (TicketTabAnalytics analytics : values()) {
            if (tabType == analytics.getTabType()) {
                return analytics;
            }
        }
        throw new IllegalArgumentException();
    }
}
