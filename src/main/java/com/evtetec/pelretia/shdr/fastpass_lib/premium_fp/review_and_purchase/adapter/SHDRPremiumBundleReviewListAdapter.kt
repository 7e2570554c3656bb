/*
 * Provides one RecyclerView row type, keyed by PREMIUM_BUNDLE_GROUP_REVIEW_LIST, that shows a
 * premium bundle's groups in a FullyExpandedListView. onCreateViewHolder inflates bundle_info_view
 * into a BundleInfoViewHolder. Each bind then builds a new PremiumBundleGroupListViewAdapter from
 * the constructor's dependencies and attaches it. The newest inner adapter is kept in a field so
 * that notifyShowTimeList can refresh it.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer
import com.evtetec.pelretia.facilityui.views.FullyExpandedListView
import com.evtetec.pelretia.fastpassui.R
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter.PremiumBundleGroupListViewAdapter
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseActions
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils

class SHDRPremiumBundleReviewListAdapter(private val context: Context,
                                         private val shdrPremiumBundle: SHDRPremiumBundle?,
                                         private val facilityDAO: FacilityDAO,
                                         private val facilityTypeContainer: FacilityTypeContainer,
                                         private val time: Time,
                                         private val setting: PremierAccessSetting,
                                         private val reviewAndPurchaseActions: SHDRPremiumReviewAndPurchaseActions,
                                         private val analyticsHelper: SHDRFastPassAnalyticsHelper,
                                         private val shdrPremiumReviewAndPurcharUtils: SHDRPremiumReviewAndPurcharUtils,
                                         private val isInventoryEnough: Boolean) : DelegateAdapter<SHDRPremiumBundleReviewListAdapter.BundleInfoViewHolder, SHDRPremiumBundleReviewListAdapter.BundleInfoViewType> {

    /**
     * Holds only the adapter from the latest bind, because each bind replaces it.
     * notifyShowTimeList therefore refreshes only the last bound list.
     */
    private var adapter: PremiumBundleGroupListViewAdapter? = null



    /**
     * Its only job is to report the view-type constant for this row.
     */
    class BundleInfoViewType : RecyclerViewType {

        override fun getViewType(): Int {
            return SHDRPremiumViewTypeConstants.PREMIUM_BUNDLE_GROUP_REVIEW_LIST
        }
    }

    class BundleInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fullyExpandedListView: FullyExpandedListView = itemView.findViewById(R.id.bundleInfoFullyExpandedListView)
    }

    override fun onCreateViewHolder(parent: ViewGroup?): BundleInfoViewHolder {
        // attachToRoot is false, which leaves adding the row view to the RecyclerView.
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.bundle_info_view, parent, false)
        return BundleInfoViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BundleInfoViewHolder, item: BundleInfoViewType?) {
        // The row's content comes entirely from the constructor fields, and each bind creates a
        // fresh inner adapter. The literal true and the two nulls are positional, so their meaning
        // follows PremiumBundleGroupListViewAdapter's parameter order.
        adapter = PremiumBundleGroupListViewAdapter(context,
                shdrPremiumBundle,
                true,
                facilityDAO,
                facilityTypeContainer,
                time,
                null,
                null,
                setting,
                reviewAndPurchaseActions,
                analyticsHelper,
                shdrPremiumReviewAndPurcharUtils,
                isInventoryEnough)
        holder.fullyExpandedListView.adapter = adapter
    }

    /**
     * Does nothing until the first bind, because adapter is still null before then.
     */
    fun notifyShowTimeList() {
        adapter?.notifyDataSetChanged()
    }
}
