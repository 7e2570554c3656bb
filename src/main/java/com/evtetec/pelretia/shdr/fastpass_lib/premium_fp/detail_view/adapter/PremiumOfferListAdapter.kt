/*
 * Binds one recycler row that either shows a nested, fully expanded list of premium bundles or
 * hides it, depending on the item's inventory flag. When inventory is enough, each bind builds a
 * fresh PremiumSingleListAdapter from the bundle list, setting, listener, analytics helper and
 * location held by this adapter, and hands it to the row's list view. The list view and divider
 * line are shown or hidden together. PremiumOfferListType carries the flag and the view type that
 * routes rows here.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.facilityui.views.FullyExpandedListView
import com.evtetec.pelretia.shdr.fastpass_lib.R
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.listener.PremiumUnEntertainmentBundleSelectListener
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle

class PremiumOfferListAdapter (private var context: Context,
                               private var shdrPremiumBundleList: List<SHDRPremiumBundle>?,
                               private var setting: PremierAccessSetting,
                               private var premiumUnEntertainmentBundleSelectListener: PremiumUnEntertainmentBundleSelectListener,
                               private var helper: SHDRFastPassAnalyticsHelper,
                               private var location: String): DelegateAdapter<PremiumOfferListAdapter.PremiumOfferListViewHolder, PremiumOfferListAdapter.PremiumOfferListType> {

    override fun onCreateViewHolder(parent: ViewGroup?): PremiumOfferListViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.premium_bundle_button_list, parent, false)
        return PremiumOfferListViewHolder(view)
    }

    override fun onBindViewHolder(holder: PremiumOfferListViewHolder?, item: PremiumOfferListType?) {
        // A null item is treated the same as having enough inventory, so the list is shown by
        // default.
        if(item?.isInventoryEnough ?: true) {
            // Both views are set visible explicitly because a recycled holder may have been hidden
            // by an earlier bind with too little inventory.
            holder?.fullyExpandedListView?.visibility = View.VISIBLE
            holder?.dividerLine?.visibility = View.VISIBLE
            // A new nested adapter is created on every bind, so the row always reflects the list
            // this adapter currently holds.
            val premiumSingleListAdapter = PremiumSingleListAdapter(context,shdrPremiumBundleList, setting, true, premiumUnEntertainmentBundleSelectListener, helper, location)
            holder?.fullyExpandedListView?.setAdapter(premiumSingleListAdapter)
        }else{
            // Only visibility changes here. The nested adapter from an earlier bind stays attached
            // to the recycled list view but is hidden.
            holder?.fullyExpandedListView?.visibility = View.GONE
            holder?.dividerLine?.visibility = View.GONE
        }
    }

    class PremiumOfferListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fullyExpandedListView: FullyExpandedListView = itemView.findViewById<View>(R.id.fullyExpandedListView) as FullyExpandedListView
        val dividerLine: View = itemView.findViewById<View>(R.id.single_detail_divider_line)
    }


    open class PremiumOfferListType: RecyclerViewType {

        /**
         * Defaults to true, so a type created without setting this flag shows the list.
         */
        var isInventoryEnough: Boolean = true

        override fun getViewType(): Int {
            // This constant ties offer-list items to this adapter inside the delegate list.
            return SHDRPremiumViewTypeConstants.PREMIUM_UNENTERTAINMENT_LIST
        }
    }
}
