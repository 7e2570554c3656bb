/*
 * Declares a delegate that builds one kind of view holder and binds items of one row type to it.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.commons.adapter.RecyclerViewType

interface BaymaxDelegateAdapter<H : RecyclerView.ViewHolder, T : RecyclerViewType?> {
    fun onCreateViewHolder(parent: ViewGroup?): H
    fun onBindViewHolder(holder: H, type: T)
    /**
     * By default the payloads are ignored and a full bind is done.
     */
    fun onBindViewHolder(holder: H, type: T, payloads: List<Any?>?) {
        onBindViewHolder(holder, type)
    }
}
