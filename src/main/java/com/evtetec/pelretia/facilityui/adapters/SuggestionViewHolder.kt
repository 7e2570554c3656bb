/*
 * Shows a navigation suggestion row: its icon is loaded with Glide, and its name is shown with the
 * search keyword highlighted. Instances are made only through from, which inflates whatever layout
 * resource the adapter's style supplies. bind sets a click listener that first calls the callback
 * and then reports the click to the analytics tracker, and it fills the icon and the name.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.model.NavigationRecycleViewData
import com.evtetec.pelretia.support.acp.model.navigation.NavigationLocationItem
import com.google.android.material.textview.MaterialTextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * This [androidx.recyclerview.widget.RecyclerView.ViewHolder] will show a [NavigationLocationItem] and
 * a keyword that will match the [NavigationLocationItem] name. The part of the name matching the keyword
 * is highlighted. More information in @see [bindSuggestionName]
 */
internal class SuggestionViewHolder private constructor(private val root: View) : ViewHolder(root) {

    private val image = root.findViewById<AppCompatImageView>(R.id.suggestionImage)
    private val name = root.findViewById<MaterialTextView>(R.id.suggestionName)

    fun bind(
        suggestionData: NavigationRecycleViewData.SuggestionData,
        onItemClick: (NavigationRecycleViewData.SuggestionData) -> Unit
    ) {
        root.setOnClickListener {
            onItemClick.invoke(suggestionData)
            // The analytics tracking runs after the caller's callback, so it is still recorded
            // even if the callback changes the list.
            SensorsDataAutoTrackHelper.trackViewOnClick(
                it
            )
        }
        val suggestionItem = suggestionData.suggestionItem
        Glide.with(root.context).load(suggestionItem?.icon).into(image)
        name.bindSuggestionName(suggestionItem?.name, suggestionData.keyword)
    }

    /**
     * Sets [suggestionName] as the text, highlighting the first case-insensitive occurrence of [keyword].
     */
    private fun MaterialTextView.bindSuggestionName(suggestionName: String?, keyword: String?) {
        if (suggestionName == null) {
            return
        }
        val spannable = SpannableStringBuilder(suggestionName)
        // The contains check guarantees indexOf below returns a real index, never -1. For example,
        // name "Main Lobby" with keyword "lob" gives start 5 and end 8, so "Lob" is colored.
        if (!keyword.isNullOrEmpty() && suggestionName.contains(keyword, ignoreCase = true)) {
            val keywordStartPosition = suggestionName.indexOf(keyword, ignoreCase = true)
            val keywordEndPosition = keywordStartPosition + keyword.length
            // Only the first match is colored, because indexOf stops at the first occurrence.
            spannable.setSpan(
                ForegroundColorSpan(context.getColor(R.color.navigation_blue_color)),
                keywordStartPosition,
                keywordEndPosition,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // The text is set even when there is no match, so the plain name still shows.
        text = spannable
    }

    companion object {
        fun from(parent: ViewGroup, layoutRes: Int): SuggestionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            return SuggestionViewHolder(view)
        }
    }
}
