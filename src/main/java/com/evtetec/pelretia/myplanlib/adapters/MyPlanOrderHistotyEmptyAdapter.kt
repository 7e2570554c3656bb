/*
 * Binds the order-history empty row. It sets the message text and pushes the row down with a fixed
 * top margin read from padding_36.
 */
package com.evtetec.pelretia.myplanlib.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.MyPlanOrderHistoryEmptyViewType

class MyPlanOrderHistotyEmptyAdapter :
    DelegateAdapter<MyPlanOrderHistotyEmptyAdapter.ViewHolder, MyPlanOrderHistoryEmptyViewType> {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.myplan_layout_order_history_empty_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MyPlanOrderHistoryEmptyViewType) {
        holder.message.text = item.message
        // Resources come from the row's own view, so this adapter needs no Context passed in.
        val resources = holder.itemView.resources
        val topMargin = resources.getDimension(R.dimen.padding_36).toInt()
        // Only the top margin is replaced: left, right and bottom are read back and passed through
        // unchanged, so the layout's own values are kept. The cast needs margin-capable params,
        // which RecyclerView.LayoutParams are.
        val layoutParams = holder.itemView.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin, topMargin, layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
    }

    class ViewHolder(parent: View) :
        RecyclerView.ViewHolder(parent) {
        val message: AvenirTextView = itemView!!.findViewById(R.id.orderHistoryEmptyMessage)
        val emptyIcon: TextView = itemView!!.findViewById(R.id.orderHistoryEmptyIcon)
    }
}
