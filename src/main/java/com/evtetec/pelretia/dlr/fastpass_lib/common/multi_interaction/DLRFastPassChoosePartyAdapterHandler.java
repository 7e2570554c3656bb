/*
 * Wraps a click listener for party-choice items so clicks of its family run only while the shared
 * manager marks that family interactive.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

@DLRFastPassInteractionEnforce(DLRFastPassChoosePartyAdapterHandler.FASTPASS_PARTY_ADAPTER_HANDLER)
public class DLRFastPassChoosePartyAdapterHandler extends DLRFastPassInteractionHandlerDecorator {

    public static final String FASTPASS_PARTY_ADAPTER_HANDLER = "DLRFastpassPartyAdapterEnforcer";

    public DLRFastPassChoosePartyAdapterHandler(View.OnClickListener decoratedListener, DLRFastPassInteractionEnforcementManager manager) {
        super(decoratedListener, manager);
    }

    /**
     * The manager's RecyclerView factory finds this public three-argument signature by reflection,
     * and that RecyclerView then gets a touch disabler for the click block time.
     */
    public DLRFastPassChoosePartyAdapterHandler(View.OnClickListener decoratedListener, DLRFastPassInteractionEnforcementManager manager, RecyclerView recyclerView) {
        super(decoratedListener, manager, recyclerView);
    }

    @Override
    public synchronized void onClick(View v) {
        if (manager.isItemViewInteractive(FASTPASS_PARTY_ADAPTER_HANDLER)) {
            super.onClick(v);
        }
    }
}
