/*
 * Gates clicks on time slider items and, through the decorator, blocks touches on the given
 * RecyclerView during the click block time.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

@DLRFastPassInteractionEnforce(DLRFastPassTimeSliderAdapterHandler.FASTPASS_SLIDER_ADAPTER_ENFORCER)
public class DLRFastPassTimeSliderAdapterHandler extends DLRFastPassInteractionHandlerDecorator {

    public static final String FASTPASS_SLIDER_ADAPTER_ENFORCER = "DLRFastPassTimeSliderAdapterEnforcer";

    /**
     * This sole constructor takes a RecyclerView, so the manager's two-argument factory cannot
     * find it and hits NoSuchMethodException; only the three-argument factory builds it.
     */
    public DLRFastPassTimeSliderAdapterHandler(View.OnClickListener decoratedListener, DLRFastPassInteractionEnforcementManager manager, RecyclerView recyclerViewToBlockFromTouchInteraction) {
        super(decoratedListener, manager, recyclerViewToBlockFromTouchInteraction);
    }

    @Override
    public void onClick(View v) {
        if (manager.isItemViewInteractive(FASTPASS_SLIDER_ADAPTER_ENFORCER)) {
            super.onClick(v);
        }
    }
}
