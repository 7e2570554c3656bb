/*
 * A view holder that caches child views by id, so each id is looked up in the item view only once
 * and later rebinds reuse the result.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.view.View
import androidx.annotation.IdRes
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

class FacilityBaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views: SparseArrayCompat<View> = SparseArrayCompat()

    fun <V : View> getView(@IdRes viewId: Int): V {
        var view = views.get(viewId)
        if (view == null) {
            view = itemView.findViewById<View>(viewId)
            views.put(viewId, view)
        }
        // The caller picks V and the cast is unchecked.
        return view as V
    }
}
