/*
 * Contract shared by the delegates: update redraws one for the shown entitlement, and getType
 * tells which delegate it is.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;

public interface TicketsAndPassesViewDelegate {
    enum DelegateType {
        CALENDAR, DELETE, PASS_REMINDER, PASS_RENEWAL, REASSIGN
    }
    void update(final Entitlement currentEntitlement);
    DelegateType getType();
}
