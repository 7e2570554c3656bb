/*
 * Callback for moving to the not-so-fast screen.
 */
package com.evtetec.pelretia.harmony_ui.create_party.listener;

public interface HarmonyChoosePartyActions {

    void navigeteToNotSoFast();
}
