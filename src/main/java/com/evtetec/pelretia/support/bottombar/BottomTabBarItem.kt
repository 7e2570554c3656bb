/*
 * Describes one bottom bar tab for CallToAction: its navigation target, label and icon resources,
 * accessibility hint and optional animation asset. The value -1 marks an absent text, icon or
 * hint.
 */
package com.evtetec.pelretia.support.bottombar

import androidx.annotation.DrawableRes
import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.support.views.CallToAction
import javax.inject.Provider

open class BottomTabBarItem(
    private val entry: Provider<NavigationEntry<*>>,
    val txt: Int = NO_TEXT,
    @DrawableRes var icon: Int = NO_ICON,
    val isSelectable: Boolean = true,
    val accessibilityHint: Int = NO_ACCESSIBILITY_HINT,
    analyticsText: String = "",
    val animationAsset: String? = null,
    val animationDelay: Long = 0
) : CallToAction() {

    /**
     * Asks the Provider on each call rather than holding a single entry.
     */
    override fun getNavigationEntry(): NavigationEntry<*> = entry.get()

    override fun textResource(): Int = txt

    override fun iconResource(): Int = icon

    companion object {

        const val NO_TEXT: Int = -1
        const val NO_ICON: Int = -1

        private const val NO_ACCESSIBILITY_HINT: Int = -1
    }
}
