/*
 * Renders the sign-out row and wires its button. A tap records a sign-out analytics action and
 * then asks ProfileManager to log the user out.
 */
package com.evtetec.pelretia.park.morescreen.adapters.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.profile_ui.manager.ProfileManager
import com.google.common.collect.Maps

/**
 * Delegated MoreAdapter class for Logout section in MoreScreen
 *
 * Has a [ProfileManager] to handle logout requests
 */
class LogoutDelegateAdapter(private val profileManager: ProfileManager,
                            private val analyticsHelper: AnalyticsHelper) :
        DelegateAdapter<LogoutDelegateAdapter.ViewHolder, RecyclerViewType> {

    /**
     * The bound item is not read. Each bind just sets a fresh click listener, which replaces any
     * earlier one on a recycled view.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: RecyclerViewType) {
        holder.itemView.findViewById<Button>(R.id.signOutButton).setOnClickListener {
            // Tracking comes first, so the analytics call runs before logoutUser within the same
            // click.
            analyticsHelper.trackAction("SignOut", Maps.immutableEntry("link.category", "GlobalNavMenu"))
            profileManager.logoutUser()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The view is inflated unattached, and the RecyclerView attaches it later.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.more_logout_screen, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
