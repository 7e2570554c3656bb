/*
 * Binds the coupon section of a facility detail screen: a sticky header row whose nested list
 * shows a capped number of food and beverage coupons under a title bar with an optional right-hand
 * link. Each bind reads the view model's coupon info, builds a fresh FacilityCouponListAdapter,
 * and wires coupon clicks and the link to navigation entries from the injected provider.
 * Navigation is passed to a DescriptionWebClickListener found from the view's context, and coupon
 * clicks are also tracked through the analytics helper. Divider lines are updated on every bind,
 * even when no coupons are shown.
 */
package com.evtetec.pelretia.facilityui.fragments.detail

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.utils.CollectionsUtils
import com.evtetec.pelretia.facility.dto.CouponDTO
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseAdapter
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDescriptionDelegateAdapter.DescriptionWebClickListener
import com.evtetec.pelretia.facilityui.fragments.detail.adapter.FacilityCouponListAdapter
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.util.FinderUtils
import com.evtetec.pelretia.facilityui.util.splitFacilityId
import com.evtetec.pelretia.facilityui.views.FinderDetailSubTitleView
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter
import com.google.common.collect.Maps
import javax.inject.Inject

/**
 * Shows the coupons of a facility in the detail screen.
 */
class FacilityDetailCouponAdapter @Inject constructor(val facilityNavigationEntriesProvider: FacilityNavigationEntriesProvider,
                                                      val analyticsHelper: AnalyticsHelper) : StickyHeaderDelegateAdapter<FacilityDetailCouponAdapter.FacilityCouponViewHolder, FinderDetailViewModel> {
    /**
     * Prefixed to the decoded item link of a clicked coupon to form the deep link handed to
     * navigation.
     */
    val deeplinkHost = "wdpr-shdr://hybrid?url="
    val couponSeeAllDeepLinkUrl = "/commerce/"

    /**
     * The constructor receives the parent, not the row view; the row is inflated from the parent's
     * context without being attached to it.
     */
    inner class FacilityCouponViewHolder(itemView: ViewGroup) :
            RecyclerView.ViewHolder(LayoutInflater.from(itemView.context).inflate(R.layout.finder_detail_coupon_item_layout, itemView, false))

    override fun onCreateViewHolder(parent: ViewGroup) = FacilityCouponViewHolder(parent)
    /**
     * The pinned header copy is bound exactly like a normal row, so both show the same content.
     */
    override fun onBindStickyHeaderViewHolder(holder: FacilityCouponViewHolder, item: FinderDetailViewModel) = onBindViewHolder(holder, item)
    override fun onBindViewHolder(holder: FacilityCouponViewHolder, item: FinderDetailViewModel) {
        /**
         * With null couponInfo or a null or empty product list, the coupon views are left
         * untouched and only the dividers are updated.
         */
        if (item.finderDetailModel.couponInfo != null && !CollectionsUtils.isNullOrEmpty(item.finderDetailModel.couponInfo.foodBeverageProduct)) {
            // A separate list is kept so click positions index the same items the nested adapter
            // shows.
            val viewAll = arrayListOf<CouponDTO>()
            // A non-positive displayNumber falls back to 5; with 8 products, displayNumber 0 shows
            // the first 5 and displayNumber 10 shows all 8.
            val displayNumber = when (item.finderDetailModel.couponInfo.displayNumber > 0 ) {
                true -> item.finderDetailModel.couponInfo.displayNumber
                false -> 5
            }
            viewAll.addAll(when (item.finderDetailModel.couponInfo.foodBeverageProduct.size > displayNumber) {
                true -> item.finderDetailModel.couponInfo.foodBeverageProduct.take(displayNumber)
                false -> item.finderDetailModel.couponInfo.foodBeverageProduct
            })

            // A new adapter replaces the previous one on each bind, so recycled rows never keep an
            // old coupon list.
            val adapter: FacilityBaseAdapter<CouponDTO> = FacilityCouponListAdapter(holder.itemView.context, R.layout.finder_detail_coupon_list_item, viewAll)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            with(holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)) {
                // Disabled so the inner list does not scroll on its own inside the outer detail
                // list.
                isNestedScrollingEnabled = false
            }

            // Returning true consumes long presses without doing anything.
            adapter.setOnItemLongClickListener({
                true
            })

            // A click navigates only when the coupon has a non-empty itemlink; the analytics event
            // is sent after the navigation request.
            adapter.setOnItemClickListener { position ->
                if (viewAll[position].itemlink != null && !TextUtils.isEmpty(viewAll[position].itemlink)) {
                    val deepLink = "$deeplinkHost${FinderUtils.decodeDeepLink(viewAll[position].itemlink!!)}"
                    navigator(holder.itemView.context, facilityNavigationEntriesProvider.getMallNavigationEntry(deepLink))
                    analyticsMapNavigationEvent(item.finderItem, viewAll[position])
                }
            }

            // A null title leaves whatever text the title bar already holds.
            if (item.finderDetailModel.couponInfo.title != null) {
                holder.itemView.findViewById<FinderDetailSubTitleView>(R.id.titleBar).setTitleText(item.finderDetailModel.couponInfo.title)
            }

            // The right-hand link is shown only when both its label and its target are non-empty;
            // otherwise it is hidden.
            if (!TextUtils.isEmpty(item.finderDetailModel.couponInfo.fullLinkTitle) && !TextUtils.isEmpty(item.finderDetailModel.couponInfo.fullLink)) {
                holder.itemView.findViewById<FinderDetailSubTitleView>(R.id.titleBar).getRightTextView().visibility = View.VISIBLE
                holder.itemView.findViewById<FinderDetailSubTitleView>(R.id.titleBar).setRightText(item.finderDetailModel.couponInfo.fullLinkTitle!!)
                holder.itemView.findViewById<FinderDetailSubTitleView>(R.id.titleBar).getRightTextView().setOnClickListener {
                    // Read again at click time and, unlike coupon links, passed on without the
                    // deeplinkHost prefix.
                    val couponLink1 = item.finderDetailModel.couponInfo.fullLink
                    if (!TextUtils.isEmpty(couponLink1)) {
                        navigator(holder.itemView.context, facilityNavigationEntriesProvider.getMallNavigationEntry(FinderUtils.decodeDeepLink(couponLink1!!)))
                    }
                }
            } else {
                holder.itemView.findViewById<FinderDetailSubTitleView>(R.id.titleBar).getRightTextView().visibility = View.GONE
            }
        }
        showDividerLineView(holder, item)
    }

    /**
     * Types are compared by enum name: guest services, restrooms and photo pass show only the
     * bottom line; events hide the top line when a promotion is shown and the bottom line when the
     * description section is shown; other types show only the top line. Nothing changes when
     * finderItem or its type is null.
     */
    private fun showDividerLineView(holder: FacilityCouponViewHolder, model: FinderDetailViewModel) {
        if (model.finderItem != null && model.finderItem.facilityType != null) {
            when(model.finderItem.facilityType!!.name) {
                FacilityType.FacilityTypes.GUEST_SERVICES.name, FacilityType.FacilityTypes.RESTROOMS.name, FacilityType.FacilityTypes.PHOTO_PASS.name -> {
                    holder.itemView.findViewById<View>(R.id.dividerLineView).visibility = View.GONE
                    holder.itemView.findViewById<View>(R.id.bottomDividerLineView).visibility = View.VISIBLE
                }
                FacilityType.FacilityTypes.EVENTS.name -> {
                    holder.itemView.findViewById<View>(R.id.dividerLineView).visibility = if (model.isShowPromotion) View.GONE else View.VISIBLE
                    holder.itemView.findViewById<View>(R.id.bottomDividerLineView).visibility = if (model.isShowDescriptionSection) View.GONE else View.VISIBLE
                }
                else -> {
                    holder.itemView.findViewById<View>(R.id.dividerLineView).visibility = View.VISIBLE
                    holder.itemView.findViewById<View>(R.id.bottomDividerLineView).visibility = View.GONE
                }
            }
        }
    }

    /**
     * When no listener is found, the click does nothing.
     */
    private fun navigator(context: Context, entry: IntentNavigationEntry) {
        getDescriptionListener(context)?.onDescriptionClicked(entry)
    }

    /**
     * Checks the context itself and, if it is not a listener but a ContextWrapper, unwraps exactly
     * one level through baseContext; a listener nested deeper is not found and null is returned.
     */
    private fun getDescriptionListener(context: Context): DescriptionWebClickListener? {
        var activity = context
        if (activity !is DescriptionWebClickListener && activity is ContextWrapper) {
            activity = activity.baseContext
        }

        return activity as? DescriptionWebClickListener
    }

    /**
     * Expects facilityType to be non-null, since the not-null assertions throw otherwise; the
     * facility id is passed through splitFacilityId and the product fields come from the coupon's
     * marketing title.
     */
    private fun analyticsMapNavigationEvent(item: FinderItem, dto: CouponDTO) {
        analyticsHelper.trackEvent("fb_coupon_click",
                Maps.immutableEntry("page_name",
                        FinderAnalyticsConstants.buildFinderDetailPageName(item.facilityType!!.name, splitFacilityId(item.id))),
                Maps.immutableEntry("facility_id", splitFacilityId(item.id)),
                Maps.immutableEntry("screen_type", FinderAnalyticsConstants.buildFinderDetailScreenType(item.facilityType!!.name)),
                Maps.immutableEntry("entity_type", item.type.type),
                Maps.immutableEntry("product_code", dto.categoryId),
                Maps.immutableEntry("product_category", dto.descriptions.marketingTitle.type),
                Maps.immutableEntry("product_name", dto.descriptions.marketingTitle.text))
    }
}
