/*
 * Callback that asks the implementer to populate its values.
 */
package com.evtetec.pelretia.harmony_ui.create_party.listener;

public interface HarmonyPopulateListener {

    void populateValues();
}
