package com.evtetec.pelretia.harmony_ui.create_party.common;

import android.view.View;

/**
 * This class is to guard against double-tapping in the Time item.
 */
@HarmonyInteractionEnforce("HarmonyTimeItemDelegateAdapterEnforcer")
public class HarmonyTimeItemDelegateAdapterHandler extends HarmonyInteractionHandlerDecorator {

    @Override
    public void onClick(View v) {
        // Clicks pass only while this family is marked interactive; a family never set counts as
        // not interactive.
        if (manager.isItemViewInteractive("HarmonyTimeItemDelegateAdapterEnforcer")) {
            super.onClick(v);
        }
    }

}
