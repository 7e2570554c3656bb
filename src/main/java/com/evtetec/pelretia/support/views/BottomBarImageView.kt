/*
 * Image view for one bottom tab bar item that can draw a badge through a custom drawable state and
 * keeps two spoken descriptions, one plain and one badged. setContentDescription must run before
 * setBadged, because setBadged reads the lateinit texts and throws if they were never assigned. A
 * badge can be hidden while the tab is selected by setting suppressBadgeIfSelected.
 */
package com.evtetec.pelretia.support.views

import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.evtetec.pelretia.support.R
import com.evtetec.pelretia.support.bottombar.BottomTabBarItem

class BottomBarImageView : AppCompatImageView {

    /**
     * This is the requested badge state; whether the badge actually draws also depends on
     * selection, through showBadge.
     */
    private var badged = false
    /**
     * Setting this does not refresh the drawable state by itself; the change takes effect on the
     * next refresh, such as a selection change or a setBadged call.
     */
    var suppressBadgeIfSelected = false
    private lateinit var accessibilityText: String
    private lateinit var accessibilityTextBadged: String

    constructor(context: Context) : super(context) {
        // Only the top and bottom get padding; left and right stay zero.
        val padding = context.resources.getDimensionPixelSize(R.dimen.bottom_item_padding)
        setPadding(0, padding, 0, padding)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState =
            if (badged && showBadge()) {
                // The extra slot is room for the single state merged in from STATE_BADGED.
                val tempDrawableState = super.onCreateDrawableState(extraSpace + 1)
                ImageView.mergeDrawableStates(tempDrawableState, STATE_BADGED)
                tempDrawableState
            } else {
                super.onCreateDrawableState(extraSpace)
            }
        return drawableState
    }

    fun setBadged(isBadged: Boolean) {
        badged = isBadged
        refreshDrawableState()
        updateContentDescription(isBadged)
    }

    /**
     * Set the appropriate accessibility navigation description for this tab
     * @param position
     * @param item
     * @param tabCount
     */
    fun setContentDescription(position: Int, item: BottomTabBarItem, tabCount: Int) {
        // A value of -1 means the item has no text, so the label becomes an empty string.
        val label = if (item.textResource() != -1) context.getString(item.textResource()) else ""
        accessibilityText = String.format(context.getString(R.string.accessibility_bottombar_format),
                label,
                context.getString(R.string.accessibility_tab_suffix),
                position + 1,
                context.getString(R.string.accessibility_of_suffix),
                tabCount)
        // The same optional hint is appended to both the plain and the badged texts.
        if (item.accessibilityHint != -1) {
            accessibilityText += ", " + context.getString(item.accessibilityHint)
        }
        accessibilityTextBadged = String.format(context.getString(R.string.accessibility_bottombar_format_badged),
                label,
                context.getString(R.string.accessibility_bottombar_badged),
                context.getString(R.string.accessibility_tab_suffix),
                position + 1,
                context.getString(R.string.accessibility_of_suffix),
                tabCount)
        if (item.accessibilityHint != -1) {
            accessibilityTextBadged += ", " + context.getString(item.accessibilityHint)
        }
        // The plain text is applied even if the view is already badged; only a later setBadged
        // call switches to the badged text.
        contentDescription = accessibilityText
    }

    private fun updateContentDescription(isBadged: Boolean) {
        if (isBadged) {
            contentDescription = accessibilityTextBadged
        } else {
            contentDescription = accessibilityText
        }
    }

    /**
     * This is true unless the view is selected and suppression is on. For example, selected with
     * suppression on gives false, and not selected gives true either way.
     */
    private fun showBadge() = (isSelected && !suppressBadgeIfSelected) || !isSelected

    companion object {
        private val STATE_BADGED = intArrayOf(R.attr.state_badged)
    }
}
