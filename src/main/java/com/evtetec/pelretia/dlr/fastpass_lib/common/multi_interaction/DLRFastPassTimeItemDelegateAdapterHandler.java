/*
 * Gates clicks on time item delegate views, ignoring each one while the manager holds its family
 * as non-interactive.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction;

import android.view.View;

@DLRFastPassInteractionEnforce(DLRFastPassTimeItemDelegateAdapterHandler.FASTPASS_TIME_ITEM_DELEGATE_ADAPTER_ENFORCER)
public class DLRFastPassTimeItemDelegateAdapterHandler extends DLRFastPassInteractionHandlerDecorator {

    public static final String FASTPASS_TIME_ITEM_DELEGATE_ADAPTER_ENFORCER = "DLRFastPassTimeItemDelegateAdapterEnforcer";

    public DLRFastPassTimeItemDelegateAdapterHandler(View.OnClickListener decoratedListener, DLRFastPassInteractionEnforcementManager manager) {
        super(decoratedListener, manager);
    }

    @Override
    public void onClick(View v) {
        // Returns false until the manager holds state for this family, which it seeds as true when
        // its factory builds a handler.
        if (manager.isItemViewInteractive(FASTPASS_TIME_ITEM_DELEGATE_ADAPTER_ENFORCER)) {
            super.onClick(v);
        }
    }
}
