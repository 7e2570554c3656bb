/*
 * Lets a holder hand out the shared HarmonyUIComponent for screen injection.
 */
package com.evtetec.pelretia.harmony_ui.di

interface HarmonyUIComponentProvider {
    fun getHarmonyUIComponent(): HarmonyUIComponent
}
