/*
 * Shows favorite entries by reusing the finder list adapter's row binding and adding a delete area
 * and a tap area to each row. onCreateViewHolder inflates cell_my_favorite_list into a
 * MyFavoriteViewHolder. onBindViewHolder lets the superclass fill the row first, then wires both
 * areas to the one listener given to setOnClickListener and writes the current delete label. Taps
 * made before a listener is set do nothing.
 */
package com.evtetec.pelretia.park.fragments.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facilityui.adapters.FinderListAdapter
import com.evtetec.pelretia.facilityui.adapters.FinderListViewHolder
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.park.R
import javax.inject.Inject

class MyFavoriteAdapter @Inject constructor(
    val context: Context,
    val facilityLocationRule: FacilityLocationRule,
    val facilityStatusRule: FacilityStatusRule,
    val facilityDAO: FacilityDAO,
    val facilityUIManager: FacilityUIManager
) : FinderListAdapter(
    context,
    facilityLocationRule,
    facilityStatusRule,
   facilityDAO, facilityUIManager
) {

    private var clickListener:OnClickLister?=null
    /**
     * Starts as the localized delete string and changes only through setDeleteText. Rows already
     * on screen keep the old label until they are bound again.
     */
    private var deleteText: String = context.getString(R.string.my_favorite_layout_delete)

    interface OnClickLister {
        fun onDeleteClick(finderItem: FinderItem,pos:Int)
        fun onItemClick(finderItem: FinderItem)
    }

     fun setOnClickListener(listener: OnClickLister){
        clickListener = listener
    }

    fun setDeleteText(deleteText: String?) {
        // Null or empty input is ignored, so the label can never be blanked through this method.
        if (!deleteText.isNullOrEmpty()) {
            this.deleteText = deleteText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFavoriteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_my_favorite_list, parent ,false)
        return MyFavoriteViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: FinderListViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // The cast holds because onCreateViewHolder here only ever creates MyFavoriteViewHolder
        // instances.
        val holder = viewHolder as MyFavoriteViewHolder
        holder.layoutDelete.setOnClickListener {
            // Passes the position from this bind call together with the item the superclass bound.
            clickListener?.onDeleteClick(viewHolder.finderItem,position)
        }
        holder.layoutMyFavoriteItem.setOnClickListener {
            clickListener?.onItemClick(viewHolder.finderItem)
        }
        holder.itemDeleteText.text=deleteText
    }



}
