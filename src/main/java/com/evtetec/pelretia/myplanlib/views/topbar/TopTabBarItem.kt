/*
 * Describes one top bar tab as a CallToAction: its label, whether it can be selected, two
 * analytics strings, and the navigation entry it returns.
 */
package com.evtetec.pelretia.myplanlib.views.topbar

import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.support.views.CallToAction

class TopTabBarItem(
    private val entry: NavigationEntry<out Any>,
    val txt: String,
    val isSelectable: Boolean,
    private val analyticsStateData: String,
    private val analyticsActionData: String
) : CallToAction() {

    override fun getNavigationEntry(): NavigationEntry<*> = entry

    override fun textResource(): Int = 0
}
