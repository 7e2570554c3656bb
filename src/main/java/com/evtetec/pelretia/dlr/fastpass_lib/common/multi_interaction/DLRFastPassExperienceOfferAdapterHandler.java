/*
 * Gates clicks on experience offer items through the shared manager, dropping any click while its
 * family is marked non-interactive.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction;

import android.view.View;

@DLRFastPassInteractionEnforce(DLRFastPassExperienceOfferAdapterHandler.FASTPASS_EXPERIENCE_OFFER_ADAPTER_ENFORCER)
public class DLRFastPassExperienceOfferAdapterHandler extends DLRFastPassInteractionHandlerDecorator {

    public static final String FASTPASS_EXPERIENCE_OFFER_ADAPTER_ENFORCER = "DLRFastPassExperienceOfferAdapterEnforcer";

    /**
     * This two-argument constructor is the only one, so only the manager's factory without a
     * RecyclerView can build this handler by reflection.
     */
    public DLRFastPassExperienceOfferAdapterHandler(View.OnClickListener decoratedListener, DLRFastPassInteractionEnforcementManager manager) {
        super(decoratedListener, manager);
    }

    @Override
    public void onClick(View v) {
        if (manager.isItemViewInteractive(FASTPASS_EXPERIENCE_OFFER_ADAPTER_ENFORCER)) {
            super.onClick(v);
        }
    }
}
