/*
 * Models one action-sheet entry with its title, optional subtitle, icon, navigation target and
 * analytics label.
 */
package com.evtetec.pelretia.myplanlib.actionsheet.model

import com.evtetec.pelretia.aligator.NavigationEntry

open class ActionItem(val title: String, val subTitle: Int? = null, private val contentDescription: String? =
        null, private var icon: Int = -1, private var messages: Int? = 0, open val navigationEntry:
                      NavigationEntry<*>?, val analyticsText: String, private var bookingWindow: Int = 0, private
                      var badgingEnabled: Boolean = false) {
    fun getIcon(): Int = icon

    /**
     * Falls back to the title when no content description was passed.
     */
    fun getAccessibilityText() = contentDescription ?: title
}
