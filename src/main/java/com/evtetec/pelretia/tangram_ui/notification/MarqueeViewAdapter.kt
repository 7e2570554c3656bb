/*
 * Shows each BaseData's title and subTitle in an inflated item view and reports taps on it to one
 * optional listener.
 */
package com.evtetec.pelretia.tangram_ui.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram_ui.R

class MarqueeViewAdapter : MarqueeViewBaseAdapter<BaseData>() {
    private var onItemClickListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(item: Any?)
    }

    override fun onCreateView(parent: ViewGroup?): View? {
        // Inflated with no parent, so the item is not attached here; CustomizeMarqueeView adds it
        // to a page itself.
        return LayoutInflater.from(parent?.context).inflate(R.layout.view_marquee_cell_item,null)
    }

    override fun onBindView(view: View?, position: Int) {
        val bean = getBeans()?.get(position)
        val title: TextView? = view?.findViewById(R.id.message_title_textview)
        val subTitle: TextView? = view?.findViewById(R.id.message_text_textview)
        title?.text = bean?.title
        subTitle?.text = bean?.subTitle

        view?.setOnClickListener {
            // The item and the listener are looked up when the tap happens, so a listener set
            // after setDates still receives clicks.
            onItemClickListener?.onItemClick(getBeans()?.get(position))
        }
    }

    fun setMarqueeViewOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }
}
