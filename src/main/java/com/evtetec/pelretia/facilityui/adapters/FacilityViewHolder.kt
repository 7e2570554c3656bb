/*
 * Binds one facility row in the navigation list: the icon, the name with the search keyword
 * colored, and the distance from the user when the result is in the park. The from factory
 * inflates the layout and passes in the NavigationViewModel, which bind then uses to fill the
 * image views. bind first routes row clicks to the caller's callback with the bound data, and then
 * fills the views.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.model.NavigationRecycleViewData
import com.evtetec.pelretia.facilityui.viewmodels.NavigationViewModel
import com.evtetec.pelretia.support.views.FontTextView
import com.google.android.material.textview.MaterialTextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FacilityViewHolder private constructor(private val navigationViewModel: NavigationViewModel ,private val root: View) :
    ViewHolder(root) {

    private val image = root.findViewById<AppCompatImageView>(R.id.facilityImage)
    private val fontImage =  root.findViewById<FontTextView>(R.id.facilityFontImage)
    private val name = root.findViewById<MaterialTextView>(R.id.facilityName)
    private val distance = root.findViewById<MaterialTextView>(R.id.facilityDistance)

    fun bind(
        facilityData: NavigationRecycleViewData.FacilityData,
        onItemClick: (NavigationRecycleViewData.FacilityData) -> Unit
    ) {
        root.setOnClickListener {
            onItemClick(facilityData)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

         val finderItem = facilityData.finderItem
         navigationViewModel.setNavigateListItemImage(root.context, image, fontImage, finderItem)


        // The name is parsed as HTML and reduced to plain text, so the keyword is matched against
        // the visible text and not the markup.
        bindFacilityName(name, Html.fromHtml(finderItem?.name)?.toString(), facilityData.keyword)

        // Distance is computed and shown only for in-park results.
        if (facilityData.isInPark) {
            val lineDistance = finderItem?.lineDistance
            val distText = if (lineDistance != null) {
                // Values under 1000 are shown in meters as a truncated integer. For example, 850
                // appears as 850, while 2350 is divided by 1000 before it is formatted into the
                // kilometer string.
                if (lineDistance < 1000)
                    root.context.getString(R.string.navigation_from_me_by_meters, lineDistance.toInt())
                else
                    root.context.getString(R.string.navigation_from_me_by_kilometers, lineDistance / 1000)
            } else {
                ""
            }

            distance.text = distText
        }
    }

    private fun bindFacilityName(view: MaterialTextView, content: String?, keyword: String?) {
        // Without a name, the view's text is left as it was.
        if (content == null) return
        val builder = SpannableStringBuilder(content)

        // Only the first case-insensitive match is colored. For example, the keyword "gate" in
        // "Main Gate" starts at 5 and ends at 9.
        if (!keyword.isNullOrEmpty() && content.contains(keyword, true)) {
            val start = content.indexOf(keyword, 0, ignoreCase = true)
            val end = start + keyword.length
            builder.setSpan(
                ForegroundColorSpan(view.context.getColor(R.color.navigation_blue_color)),
                start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        view.text = builder
    }

    companion object {
        fun from(navigationViewModel: NavigationViewModel,parent: ViewGroup, @LayoutRes layoutId: Int): FacilityViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return FacilityViewHolder(navigationViewModel,view)
        }
    }
}
