/*
 * Renders a prompt row inside a delegate-based recycler list, with one option that leads the user
 * to the full premium list. Binding only attaches a click handler and writes no data from the
 * item. A click navigates through the review-and-purchase actions and then records an analytics
 * action. PromptViewType supplies the view type constant that routes this row to this adapter.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.commons.adapter.DelegateAdapter
import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.shdr.fastpass_lib.R
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseActions

class PremiumInventoryNotEnoughtPromptAdapter(val reviewAndPurchaseActions: SHDRPremiumReviewAndPurchaseActions, private val analyticsHelper: SHDRFastPassAnalyticsHelper) : DelegateAdapter<PremiumInventoryNotEnoughtPromptAdapter.PromptViewHolder, RecyclerViewType> {
    override fun onCreateViewHolder(parent: ViewGroup?): PromptViewHolder {
        // The parent is passed to inflate with attachToRoot false, so the root layout params are
        // resolved against the parent without adding the view yet; RecyclerView attaches it later.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.premium_inventory_not_enough, parent, false)
        return PromptViewHolder(view)
    }

    override fun onBindViewHolder(holder: PromptViewHolder?, item: RecyclerViewType?) {
        // The item is ignored, so every prompt row binds the same way, and a null holder simply
        // skips binding.
        holder?.allPremiumOption?.setOnClickListener {
            reviewAndPurchaseActions.navigateToPremiumList()
            // Tracking runs after navigation is requested, within the same click.
            trackSeeAllDPAAction()
        }
    }

    private fun trackSeeAllDPAAction() {
        // Writes the link category into the map returned by defaultContext and then sends that
        // same map along with the action name.
        val defaultContext = analyticsHelper.defaultContext
        defaultContext["link.category"] = "FPPremium_Unavailable"
        analyticsHelper.trackAction("SeeAllDPA", defaultContext)
    }

    class PromptViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val allPremiumOption: LinearLayout = view.findViewById<View>(R.id.allPremiumOption) as LinearLayout
    }

    class PromptViewType : RecyclerViewType {
        override fun getViewType(): Int {
            // This constant ties prompt items to this adapter inside the delegate list.
            return SHDRPremiumViewTypeConstants.PREMIUM_INVENTORY_NOT_ENOUGH
        }
    }
}
