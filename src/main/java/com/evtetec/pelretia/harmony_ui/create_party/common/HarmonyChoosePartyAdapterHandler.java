package com.evtetec.pelretia.harmony_ui.create_party.common;

import android.view.View;

/**
 * This class is to guard against double-tapping in the Choose Party screen.
 */
@HarmonyInteractionEnforce("DLRFastpassPartyAdapterEnforcer")
public class HarmonyChoosePartyAdapterHandler extends HarmonyInteractionHandlerDecorator {
    @Override
    public synchronized void onClick(View v) {
        // Clicks pass only while this family is marked interactive; a family never set counts as
        // not interactive.
        if (manager.isItemViewInteractive("DLRFastpassPartyAdapterEnforcer")) {
            super.onClick(v);
        }
    }

}
