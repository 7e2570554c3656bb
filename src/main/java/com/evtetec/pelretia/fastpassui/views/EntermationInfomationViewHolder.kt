/*
 * Holds the title and content text views of one detail row, found by id once when the holder is
 * built, so binding code can set their text directly.
 */
package com.evtetec.pelretia.fastpassui.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.fastpassui.R

open class EntermationInfomationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var header: TextView
    lateinit var value: TextView

    init {
        header = this.itemView.findViewById<View>(R.id.detail_info_title) as TextView
        value = this.itemView.findViewById<View>(R.id.detail_info_content) as TextView
    }
}
