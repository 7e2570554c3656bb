/*
 * Keeps the views of one finder row, all found by id once at construction: a header and a value, a
 * nested next block with its own heading and text, and one more text view.
 */
package com.evtetec.pelretia.fastpassui.views

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.fastpassui.R

open class ShowTimesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    lateinit var header: TextView
    lateinit var value: TextView
    @JvmField
    var nextLayout: LinearLayout
    @JvmField
    var nextHeader: TextView
    @JvmField
    var nextValue: TextView
    lateinit var disneyFastPass: TextView

    /**
     * Each result is cast to a non-null type, so a row layout that lacks one of these ids, or uses
     * a different view type for it, throws as soon as the holder is created.
     */
    init {
        header = this.itemView.findViewById<View>(R.id.finderitem_row_facet_header) as TextView
        value = this.itemView.findViewById<View>(R.id.finderitem_row_facet_value) as TextView
        nextLayout = this.itemView.findViewById<View>(R.id.finder_detail_next_facet) as LinearLayout
        nextHeader = this.itemView.findViewById<View>(R.id.finder_detail_next_facet_heading) as TextView
        nextValue = this.itemView.findViewById<View>(R.id.finder_detail_next_facet_text) as TextView
        disneyFastPass = this.itemView.findViewById<View>(R.id.finderitem_row_disney_fastpass) as TextView
    }
}
