/*
 * Binds card items into a RecyclerView row that holds one CardSummaryView. onCreateViewHolder
 * inflates the row and looks that view up once, and onBindViewHolder hands each item and the
 * shared listener to it.
 */
package com.evtetec.pelretia.myplanlib.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.card.CardItem
import com.evtetec.pelretia.myplanlib.card.CardSummaryView

class MyPlanCardAdapter constructor(private val listener: CardSummaryView.SummaryViewListener) :
    DelegateAdapter<MyPlanCardAdapter.ViewHolder, CardItem> {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.myplan_adapter_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CardItem) {
        // Every row gets the same listener instance from the constructor, so all cards report to
        // one receiver.
        holder.cardSummaryView.updateView(item, listener)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardSummaryView: CardSummaryView = itemView.findViewById(R.id.cardSummaryView)
    }
}
