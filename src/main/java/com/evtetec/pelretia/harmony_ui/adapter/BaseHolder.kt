/*
 * ViewHolder that remembers the views it has found by id, so repeated lookups of the same id skip
 * findViewById.
 */
package com.evtetec.pelretia.harmony_ui.adapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 通用的ViewHolder, 缓存item中查找过的view
 */
class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T {
        var view: View? = views.get(id)
        // An id that is not in the layout stores null, so it is searched again on each call.
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view as T
    }
}
