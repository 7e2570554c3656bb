/*
 * Describes one actionable entry with a title, optional icon, subtitle and navigation target.
 * getAccessibilityText falls back to the title when no content description is given.
 */
package com.evtetec.pelretia.park.model

import com.evtetec.pelretia.aligator.NavigationEntry

open class ActionItem @JvmOverloads constructor(
    val title: String,
    val subTitle: Int? = null,
    val contentDescription: String? = null,
    var icon: Int = -1,
    var messages: Int? = 0,
    open val navigationEntry: NavigationEntry<*>?,
    val analyticsText: String,
    var bookingWindow: Int = 0,
    var badgingEnabled: Boolean = false
) {

    fun getAccessibilityText(): String {
        return this.contentDescription ?: this.title
    }
}
