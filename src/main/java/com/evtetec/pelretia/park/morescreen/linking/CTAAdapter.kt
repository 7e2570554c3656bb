/*
 * Shows CallToAction entries as text rows in a RecyclerView and passes each tap, with the item and
 * its adapter position, to the onClick callback given at construction. Assigning items replaces
 * the whole list and redraws every row. Row ids come from each entry's text resource.
 */
package com.evtetec.pelretia.park.morescreen.linking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.support.views.CallToAction
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class CTAAdapter(
        private val onClick: (CallToAction, Int) -> Unit
) : RecyclerView.Adapter<CTAAdapter.CTAViewHolder>() {

    init {
        // Ids come from textResource in getItemId, so two entries with the same text resource
        // share one id.
        setHasStableIds(true)
    }

    var items: List<CallToAction> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LayoutInflater.from(parent.context).inflate(R.layout.more_linking_list_item, parent, false)
                    .let { CTAViewHolder(it) }


    override fun getItemId(position: Int) = items[position].textResource().toLong()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CTAViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class CTAViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.text)

        fun bind(cta: CallToAction) {
            text.text = cta.text(itemView.context)
            text.contentDescription = itemView.context.getString(
                    R.string.accessibility_dashboard_button, text.text
            )
            text.setOnClickListener {
                // adapterPosition is read when the tap happens, so it gives the row's position at
                // that moment rather than at bind time.
                onClick(cta, adapterPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
