/*
 * Binds one row of a facility detail list, in its normal place and as a pinned sticky header,
 * showing distance, a location line, a navigation link and one of two dividers. onCreateViewHolder
 * inflates the row. Both bind entry points go through setDistanceModule, which fills the texts,
 * wires the navigation click and then picks the divider. A click hands the first call-to-action
 * from FindOnMapProviderImpl to the hosting context and then records an analytics event.
 */
package com.evtetec.pelretia.facilityui.fragments.detail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants
import com.evtetec.pelretia.facilityui.fragments.detail.cta.FindOnMapProviderImpl
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.util.FinderDistanceUtil
import com.evtetec.pelretia.facilityui.util.splitFacilityId
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter
import com.evtetec.pelretia.support.views.CTASection
import com.google.common.collect.Maps

import javax.inject.Inject
import android.widget.TextView


/**
 * Each of these extensions runs findViewById on every access and caches nothing, so every use in a
 * bind searches the row's view tree again.
 */
private val View.finderDetailLocationText get() = findViewById<TextView>(R.id.finderDetailLocationText)
private val View.finderDetailTitleTypeText get() = findViewById<TextView>(R.id.finderDetailTitleTypeText)
private val View.finderDetailNavigationText get() = findViewById<TextView>(R.id.finderDetailNavigationText)
private val View.dividerView get() = findViewById<View>(R.id.dividerView)
private val View.dividerLine get() = findViewById<View>(R.id.dividerLine)

/**
 * All three dependencies are constructor-injected. FindOnMapProviderImpl supplies the click
 * actions, AnalyticsHelper records taps, and FacilityUIManager is only used by the divider rule.
 */
class FacilityDistanceNavigationDelegateAdapter @Inject constructor(
        val findOnMapProviderImpl: FindOnMapProviderImpl,
        val analyticsHelper: AnalyticsHelper,
        val facilityUIManager: FacilityUIManager)
    : StickyHeaderDelegateAdapter<FacilityDistanceNavigationDelegateAdapter.FacilityDistanceNavigationViewHolder, FinderDetailViewModel> {


    override fun onCreateViewHolder(parent: ViewGroup): FacilityDistanceNavigationViewHolder {
        return FacilityDistanceNavigationViewHolder(parent)
    }

    override fun onBindViewHolder(holder: FacilityDistanceNavigationViewHolder, finderDetailViewModel: FinderDetailViewModel) {
        setDistanceModule(holder, finderDetailViewModel)
    }

    // The sticky header reuses the normal binding, so the pinned copy shows the same content as
    // the row.
    override fun onBindStickyHeaderViewHolder(holder: FacilityDistanceNavigationViewHolder, item: FinderDetailViewModel) {
        onBindViewHolder(holder, item)
    }

    private fun setDistanceModule(holder: FacilityDistanceNavigationViewHolder, finderDetailViewModel: FinderDetailViewModel) {

        holder.itemView.finderDetailLocationText.visibility =
                if (FinderDistanceUtil.shouldShowDistance(finderDetailViewModel.finderItem, holder.itemView.context)) View.VISIBLE else View.GONE


        // The formatted distance is set even when the line above has hidden it, so the text is
        // current if visibility later changes.
        holder.itemView.finderDetailLocationText.text =
                FinderDistanceUtil.getFormatDistance(holder.itemView.context,
                        finderDetailViewModel.finderItem.lineDistance.toDouble())

        // TextUtils.isEmpty returns true for both null and "", so either value hides the type line
        // and leaves its old text in place.
        if (TextUtils.isEmpty(finderDetailViewModel.locationString)) {
            holder.itemView.finderDetailTitleTypeText.visibility = View.GONE
        } else {
            holder.itemView.finderDetailTitleTypeText.visibility = View.VISIBLE
            holder.itemView.finderDetailTitleTypeText.text = finderDetailViewModel.locationString
        }

        // The actions are fetched once per bind and captured by the listener. Each bind replaces
        // the listener, so a recycled holder never keeps a previous item's actions.
        val callToActions = findOnMapProviderImpl.getCTAs(finderDetailViewModel)
        holder.itemView.finderDetailNavigationText.setOnClickListener {
            // A tap does nothing unless the view's context implements CTAListener and the list is
            // non-empty. Only the first action is used, and the event is tracked only after it has
            // been dispatched.
            if (holder.itemView.context is CTASection.CTAListener) {
                if (!callToActions.isEmpty()) {
                    (holder.itemView.context as CTASection.CTAListener).onCallToActionClicked(callToActions[0])
                    analyticsMapNavigationEvent(finderDetailViewModel.finderItem)
                }
            }
        }
        isShowDividerView(holder, finderDetailViewModel)
    }

    // The when branches are checked in order. Guest services, restrooms and photo pass always get
    // the spacer view, even when time sections exist. Any other type gets the line when a time or
    // wait-time section shows, or when neither a DSP slot nor a promotion shows. For example, a
    // type with no times but with a promotion hides both dividers.
    private fun isShowDividerView(holder: FacilityDistanceNavigationViewHolder, model: FinderDetailViewModel) {
        val category = model.finderItem.facilityType.name
        when {
            FacilityType.FacilityTypes.GUEST_SERVICES.name == category -> {
                holder.itemView.dividerView.visibility = View.VISIBLE
                holder.itemView.dividerLine.visibility = View.GONE
            }
            FacilityType.FacilityTypes.RESTROOMS.name == category -> {
                holder.itemView.dividerView.visibility = View.VISIBLE
                holder.itemView.dividerLine.visibility = View.GONE
            }
            FacilityType.FacilityTypes.PHOTO_PASS.name == category -> {
                holder.itemView.dividerView.visibility = View.VISIBLE
                holder.itemView.dividerLine.visibility = View.GONE
            }
            model.isShowTimeSection(facilityUIManager) ||
                    model.isShowWaitTimeSection() ||
                    !(model.isShowDSPTimeSlot() || model.isShowPromotion()) -> {
                holder.itemView.dividerView.visibility = View.GONE
                holder.itemView.dividerLine.visibility = View.VISIBLE
            }
            else -> {
                holder.itemView.dividerView.visibility = View.GONE
                holder.itemView.dividerLine.visibility = View.GONE
            }
        }
    }

    // splitFacilityId(item.id) is computed twice, once inside the page name and once as
    // facility_id.
    private fun analyticsMapNavigationEvent(item: FinderItem) {
        analyticsHelper.trackEvent(
                "map_navigation_click",
                Maps.immutableEntry("page_name", FinderAnalyticsConstants.buildFinderDetailPageName(item.facilityType.name, splitFacilityId(item.id))),
                Maps.immutableEntry("facility_id", splitFacilityId(item.id)),
                Maps.immutableEntry("screen_type", FinderAnalyticsConstants.buildFinderDetailScreenType(item.facilityType.name)),
                Maps.immutableEntry("entity_type", item.type.type))
    }

    // The row is inflated with attachToRoot false because RecyclerView attaches it itself. As an
    // inner class, each holder keeps a reference to the adapter.
    inner class FacilityDistanceNavigationViewHolder(itemView: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(itemView.context).inflate(R.layout.finderitem_row_title_location, itemView, false)) {
    }
}
