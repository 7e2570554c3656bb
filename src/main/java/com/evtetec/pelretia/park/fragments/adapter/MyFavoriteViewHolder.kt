/*
 * Holds the favorite row's delete area, item area and delete label. Each is looked up once from
 * the inflated view, so binding a row needs no repeated findViewById calls.
 */
package com.evtetec.pelretia.park.fragments.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtetec.pelretia.facilityui.adapters.FinderListViewHolder
import com.evtetec.pelretia.park.R

class MyFavoriteViewHolder(favoriteItemView: View) : FinderListViewHolder(favoriteItemView) {

    var favoriteItemView: View = favoriteItemView
    var layoutDelete: LinearLayout = favoriteItemView.findViewById(R.id.my_favorite_delete_layout)
    var layoutMyFavoriteItem: LinearLayout = favoriteItemView.findViewById(R.id.my_favorite_item_layout)
    var itemDeleteText: TextView = favoriteItemView.findViewById(R.id.my_favorite_item_delete_text)

}
