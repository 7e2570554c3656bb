/*
 * A delegate contract for search rows that adds a bind with the item's position and the list
 * count; the payload bind simply forwards to the base delegate's default.
 */
package com.evtetec.pelretia.facilityui.adapters

import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.commons.adapter.RecyclerViewType

interface SearchDelegateAdapter<VH : RecyclerView.ViewHolder, T : RecyclerViewType> : BaymaxDelegateAdapter<VH, T> {

    fun onBindViewHolder(holder: VH, item: T, position: Int, count: Int)

    override fun onBindViewHolder(holder: VH, item: T, payloads: List<Any?>?) {
        super.onBindViewHolder(holder, item, payloads)
    }
}
