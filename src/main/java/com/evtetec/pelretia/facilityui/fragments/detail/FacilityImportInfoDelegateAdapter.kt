/*
 * Binds the important-info section of a finder detail view model into a RecyclerView row,
 * rendering both title and content as HTML. The view holder inflates the row layout and finds both
 * text views once, at construction. Normal rows and sticky header rows are bound through the same
 * setImportantInfo path, so a header copy shows the same content as its list row.
 */
package com.evtetec.pelretia.facilityui.fragments.detail

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter
import javax.inject.Inject

class FacilityImportInfoDelegateAdapter @Inject constructor() :
    StickyHeaderDelegateAdapter<FacilityImportInfoDelegateAdapter.FacilityImportantInfoViewHolder, FinderDetailViewModel> {

    override fun onCreateViewHolder(parent: ViewGroup): FacilityImportantInfoViewHolder {
        return FacilityImportantInfoViewHolder(parent)
    }

    override fun onBindViewHolder(holder: FacilityImportantInfoViewHolder, finderDetailViewModel: FinderDetailViewModel) {
        setImportantInfo(holder, finderDetailViewModel)
    }

    override fun onBindStickyHeaderViewHolder(holder: FacilityImportantInfoViewHolder, type: FinderDetailViewModel) {
        onBindViewHolder(holder, type)
    }

    private fun setImportantInfo(holder: FacilityImportantInfoViewHolder, item: FinderDetailViewModel) {
        holder.importantInfoTitleTextView.text = Html.fromHtml(item.finderDetailModel.importantInfoTitle)

        // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the single-argument fromHtml,
        // which is deprecated from N onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.importantInfoContentTextView.text = Html.fromHtml(item.finderDetailModel.getimportantInfoContent(), Html.FROM_HTML_MODE_COMPACT)
        } else {
            holder.importantInfoContentTextView.text = Html.fromHtml(item.finderDetailModel.getimportantInfoContent())
        }
        // Without LinkMovementMethod, links in the HTML content would be shown but would not
        // respond to taps.
        holder.importantInfoContentTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Inflating with attachToRoot false lets RecyclerView attach the row itself, while the parent
     * still supplies the layout params.
     */
    inner class FacilityImportantInfoViewHolder(itemView: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(itemView.context).inflate(R.layout.finderitem_row_important_info, itemView, false)) {
        val importantInfoTitleTextView: TextView
        val importantInfoContentTextView: TextView

        init {
            importantInfoTitleTextView = this.itemView.findViewById<TextView>(R.id.infoTitle)
            importantInfoContentTextView = this.itemView.findViewById<TextView>(R.id.infoContent)
        }
    }
}
