/*
 * Shows a MoreMenuHeader as a plain-text row. onCreateViewHolder inflates more_menu_header, and
 * each bind copies in the header's title and content description.
 */
package com.evtetec.pelretia.park.morescreen.adapters.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.morescreen.model.MoreMenuHeader

/**
 * Delegated MoreAdapter class for an [MoreMenuHeader] section in MoreScreen
 *
 * The header includes just plain text.
 */
class MoreMenuHeaderDelegateAdapter :
        DelegateAdapter<MoreMenuHeaderDelegateAdapter.ViewHolder, MoreMenuHeader> {

    override fun onBindViewHolder(holder: MoreMenuHeaderDelegateAdapter.ViewHolder, item: MoreMenuHeader) {
        // Both values are written on every bind, so a recycled header never keeps the title or
        // description of the previous item.
        holder.itemView.findViewById<TextView>(R.id.title).text = item.title
        holder.itemView.contentDescription = item.contentDescription
    }

    override fun onCreateViewHolder(parent: ViewGroup): MoreMenuHeaderDelegateAdapter.ViewHolder {
        // The view is inflated unattached, and the RecyclerView attaches it later.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.more_menu_header, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
