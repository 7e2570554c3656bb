package com.evtetec.pelretia.harmony_ui.create_party.common;

import android.view.View;

/**
 * This class is to guard against double-tapping in the Park item.
 */
@HarmonyInteractionEnforce("DLRFastPassParkAdapterEnforcer")
public class HarmonyParkAdapterHandler extends HarmonyInteractionHandlerDecorator {

    @Override
    public void onClick(View v) {
        // No family check here; the base class alone gates the click.
        super.onClick(v);
    }

}
