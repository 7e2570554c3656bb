package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates.TicketsAndPassesViewDelegate;

/**
 * While constructing the UI dynamically, the view delegate manager acts as a facade for updating the views that are
 * created by the view delegate.
 */
public interface TicketsAndPassesViewDelegateManager {

    /**
     * Forwards the entitlement to every delegate in turn.
     */
    void update(Entitlement cartItem);

    /**
     * Refreshes only the delegates whose type matches.
     */
    void updateDelegateByType(TicketsAndPassesViewDelegate.DelegateType type);
}
