/*
 * Fans entitlement updates out to a fixed list of view delegates, in list order, and refreshes
 * pass-renewal delegates on request.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates.PassRenewalDelegate;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.delegates.TicketsAndPassesViewDelegate;

import java.util.List;

/**
 * Updates the delegates based on the type of delegate.
 */
public class TicketsAndPassesViewDelegateManagerImpl implements TicketsAndPassesViewDelegateManager {

    /**
     * The caller's list reference, held as passed, so later changes to that list are seen here.
     */
    List<TicketsAndPassesViewDelegate> delegates;

    public TicketsAndPassesViewDelegateManagerImpl(List<TicketsAndPassesViewDelegate> delegates) {
        this.delegates = delegates;
    }

    @Override
    public void update(Entitlement entitlement) {
        // Every delegate receives the same entitlement, one after another.
        for (TicketsAndPassesViewDelegate delegate : delegates) {
            delegate.update(entitlement);
        }
    }

    @Override
    public void updateDelegateByType(TicketsAndPassesViewDelegate.DelegateType type) {
        for (TicketsAndPassesViewDelegate delegate : delegates) {
            // Only PASS_RENEWAL is handled: delegates reporting that type are cast to
            // PassRenewalDelegate and refreshed, and the cast relies on such delegates being that
            // class. Any other requested type leaves all delegates untouched.
            switch (type){
                case PASS_RENEWAL:
                    if(delegate.getType() == TicketsAndPassesViewDelegate.DelegateType.PASS_RENEWAL) {
                        ((PassRenewalDelegate) delegate).updateEntitlements();
                    }
                    break;
            }
        }
    }
}
