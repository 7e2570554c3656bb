/*
 * Builds the More screen list. The injected delegate adapters are registered under their view-type
 * keys, and those that can navigate get this adapter as their navigation listener.
 * initWithSections then replaces the whole row list and redraws it.
 */
package com.evtetec.pelretia.park.morescreen.adapters

import androidx.collection.SparseArrayCompat
import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.park.morescreen.interfaces.MoreNavigableDelegateAdapter
import com.evtetec.pelretia.park.morescreen.interfaces.NavigationRequestListener
import javax.inject.Inject
import javax.inject.Named

class MoreAdapter @Inject constructor(
    @Named("more_adapters") private val sectionAdapters: Map<Int, @JvmSuppressWildcards DelegateAdapter<*, *>>
) : BaseRecyclerViewAdapter(), NavigationRequestListener {

    fun initWithSections(sections: List<RecyclerViewType>) {
        clearItems()
        items.addAll(sections)
        notifyDataSetChanged()
    }

    private fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Each map key becomes the view type that its delegate handles. The safe cast leaves delegates
     * that are not navigable registered, but without a listener.
     */
    init {
        delegateAdapters = SparseArrayCompat()

        sectionAdapters.forEach {
            val adapter = it.value as? MoreNavigableDelegateAdapter<*, *>
            adapter?.navigationRequestListener = this
            delegateAdapters.put(it.key, it.value)
        }
    }

}
