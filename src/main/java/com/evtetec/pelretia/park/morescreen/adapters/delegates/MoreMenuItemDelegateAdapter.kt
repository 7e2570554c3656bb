/*
 * Binds MoreMenuItem rows. Each bind fills in the title, an optional icon and the accessibility
 * text from the row's actionItem, and installs a debounced click listener. MoreAdapter assigns the
 * navigation request listener when it registers this delegate, and the listener must be set before
 * it is read.
 */
package com.evtetec.pelretia.park.morescreen.adapters.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.morescreen.interfaces.MoreNavigableDelegateAdapter
import com.evtetec.pelretia.park.morescreen.interfaces.NavigationRequestListener
import com.evtetec.pelretia.park.morescreen.model.MoreMenuItem
import com.evtetec.pelretia.support.util.AccessibilityUtil
import com.evtetec.pelretia.support.views.DebouncedOnClickListener

/**
 * Delegated MoreAdapter class for an [MoreMenuItem] section in MoreScreen
 *
 * The row includes plain text, an optional icon, accessibility content and a NavigationEntry.
 */
class MoreMenuItemDelegateAdapter :
        MoreNavigableDelegateAdapter<MoreMenuItemDelegateAdapter.ViewHolder, MoreMenuItem> {

    /**
     * This field is lateinit, so the getter throws UninitializedPropertyAccessException if it is
     * called before MoreAdapter's init block has set it.
     */
    private lateinit var navigationRequestListener: NavigationRequestListener
    override fun getNavigationRequestListener() = navigationRequestListener
    override fun setNavigationRequestListener(navigationRequestListener: NavigationRequestListener) { this.navigationRequestListener = navigationRequestListener }

    private val DEBOUNCE_INTERVAL: Long = 1000

    override fun onBindViewHolder(holder: MoreMenuItemDelegateAdapter.ViewHolder, row: MoreMenuItem) {
        // Inside this block, unqualified names such as getAccessibilityText() and navigationEntry
        // resolve first against actionItem.
        with(row.actionItem) {
            holder.itemView.findViewById<TextView>(R.id.content).text = row.actionItem.title
            // -1 means the item has no icon
            if (row.actionItem.icon != -1) {
                // icon is an Int passed to setText(int), so it is read as a string resource id and
                // the icon is shown as text.
                holder.itemView.findViewById<TextView>(R.id.icon).setText(row.actionItem.icon)
            } else {
                // Clearing the text matters when views are recycled: a view that showed an icon
                // for an earlier row would otherwise keep it.
                holder.itemView.findViewById<TextView>(R.id.icon).text = null
            }
            AccessibilityUtil.addButtonSuffix(holder.itemView, getAccessibilityText())

            // Each bind creates a new listener, which replaces the previous row's listener on a
            // recycled view. DEBOUNCE_INTERVAL (1000) is passed to the listener's constructor.
            holder.itemView.setOnClickListener(object : DebouncedOnClickListener(DEBOUNCE_INTERVAL) {
                override fun onDebouncedClick(view: View?) {
                    // The entry is only read; no navigation request is sent from here.
                    navigationEntry
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): MoreMenuItemDelegateAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.more_menu_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
