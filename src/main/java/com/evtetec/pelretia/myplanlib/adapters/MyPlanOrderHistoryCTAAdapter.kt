/*
 * Binds the order-history call-to-action row, wiring its layout so that a tap calls orderHistory
 * on the item's view model.
 */
package com.evtetec.pelretia.myplanlib.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.MyPlanOrderHistoryViewType
import com.evtetec.pelretia.support.views.DebouncedOnClickListener

class MyPlanOrderHistoryCTAAdapter :
    DelegateAdapter<MyPlanOrderHistoryCTAAdapter.ViewHolder, MyPlanOrderHistoryViewType> {

    override fun onBindViewHolder(holder: ViewHolder?, item: MyPlanOrderHistoryViewType?) {
        // The item must be non-null, or !! throws here. The view model may be null, and then a tap
        // does nothing.
        val adapterViewModel = item!!.viewModel
        // Each bind replaces the listener, so a recycled holder always calls the view model of the
        // item it now shows. Taps go through DebouncedOnClickListener, built with 1000.
        holder?.orderHistoryLayout?.setOnClickListener(object : DebouncedOnClickListener(1000) {
            override fun onDebouncedClick(view: View) {
                adapterViewModel?.orderHistory()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.myplan_list_order_history_cta_layout, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderHistoryLayout: LinearLayout = itemView.findViewById(R.id.orderHistoryLayout)
    }

}
