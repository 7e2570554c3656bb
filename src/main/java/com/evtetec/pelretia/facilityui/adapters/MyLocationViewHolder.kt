/*
 * Binds the "my location" row of the navigation list. In the park, it shows the my-location label
 * in the layout's own color and hides the refresh action. Outside the park, it shows a not-in-park
 * message and a refresh action that calls onRefresh. Clicking the row passes the bound data to
 * onItemClick, and instances are made through from, which inflates the given layout.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.model.NavigationRecycleViewData
import com.google.android.material.textview.MaterialTextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MyLocationViewHolder private constructor(private val root: View) : ViewHolder(root) {
    private val content: MaterialTextView = root.findViewById(R.id.myPositionName)
    private val refresh: MaterialTextView = root.findViewById(R.id.myPositionRefresh)
    /**
     * This is read once at construction, before any bind changes the color, so it holds the colors
     * the layout defined.
     */
    private val defaultContentColors = content.textColors

    fun bind(
        myLocationData: NavigationRecycleViewData.MyLocationData,
        onItemClick: (NavigationRecycleViewData.MyLocationData) -> Unit,
        onRefresh: () -> Unit
    ) {
        root.setOnClickListener {
            onItemClick(myLocationData)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        if (myLocationData.isInPark) {
            // INVISIBLE hides the refresh view but keeps the space it takes in the layout.
            refresh.visibility = View.INVISIBLE
            content.text = root.context.getString(R.string.navigation_map_location_my_location)
            content.setTextColor(defaultContentColors)
        } else {
            refresh.visibility = View.VISIBLE
            content.text = root.context.getString(R.string.navigation_select_not_in_park)
            // The gray color is set only in this branch, and the in-park branch restores the
            // layout's original color.
            content.setTextColor(root.context.getColor(R.color.shdr_mulan_gray_forty))
            refresh.text = root.context.getString(R.string.navigation_refresh_location)
            // The listener is set again on every out-of-park bind, so a recycled row calls the
            // onRefresh passed most recently.
            refresh.setOnClickListener {
                onRefresh()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    companion object {
        fun from( parent: ViewGroup, @LayoutRes layoutId: Int): MyLocationViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return MyLocationViewHolder(view)
        }
    }
}
