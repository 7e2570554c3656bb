/*
 * Shows a titled horizontal list of facilities near the current finder item on its detail screen,
 * and opens a facility's detail page when its row is tapped. The delegate adapter builds a fresh
 * inner sub-list adapter on each bind, passing along its injected rules and helpers so each row
 * view can bind itself. A row click resolves the nearby facility id to a FinderItem through the UI
 * manager. It then asks a DescriptionWebClickListener found from the view's context to navigate,
 * and tracks an analytics event linking the current and nearby facility ids.
 */
package com.evtetec.pelretia.facilityui.fragments.detail

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.shdr.geo_location.GeoLocationUtil
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.utils.CollectionsUtils
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseAdapter
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseHolder
import com.evtetec.pelretia.facilityui.analytics.FinderAnalyticsConstants
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDescriptionDelegateAdapter.DescriptionWebClickListener
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.NearbyFacility
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper
import com.evtetec.pelretia.facilityui.util.splitFacilityId
import com.evtetec.pelretia.facilityui.views.FinderDetailSubTitleView
import com.evtetec.pelretia.facilityui.views.NearbyItemView
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter
import com.google.common.collect.Maps

import javax.inject.Inject

/**
 * Binds the same way for normal and sticky-header positions, and keeps no per-item state of its
 * own.
 */
class FacilityNearbyDelegateAdapter @Inject constructor(private val facilityLocationRule: FacilityLocationRule, private val schedulesAndWaitTimesWrapper: SchedulesAndWaitTimesWrapper, private val facilityStatusRule: FacilityStatusRule, private val facetCategoryConfig: FacetCategoryConfig, private val time: Time, private val facilityUIManager: FacilityUIManager, private val analyticsHelper: AnalyticsHelper, private val geoLocationUtil: GeoLocationUtil) : StickyHeaderDelegateAdapter<FacilityNearbyDelegateAdapter.HotMerchandiseViewHolder, FinderDetailViewModel> {
    override fun onCreateViewHolder(parent: ViewGroup): HotMerchandiseViewHolder {
        return HotMerchandiseViewHolder(parent)
    }

    /**
     * Does nothing unless nearbyInfo exists and its facilities list is non-empty, so the title,
     * adapter and click handlers are set only in that case.
     */
    override fun onBindViewHolder(holder: HotMerchandiseViewHolder, viewModel: FinderDetailViewModel) {
        if (viewModel.finderDetailModel.nearbyInfo != null && !CollectionsUtils.isNullOrEmpty(viewModel.finderDetailModel.nearbyInfo.facilities)) {
            val nearbyInfo = viewModel.finderDetailModel.nearbyInfo
            val title = nearbyInfo.title
            if (title != null) {
                holder.itemView.findViewById<FinderDetailSubTitleView>(R.id.titleBar).setTitleText(title)
            }
            // The same list backs the sub-adapter and the click lookup, so a clicked position
            // indexes the facility that row shows.
            val nearbyFacilities = nearbyInfo.facilities as MutableList<NearbyFacility>
            // A new adapter and new listeners are created on every bind and replace whatever the
            // RecyclerView held before.
            val adapter = FacilityNearbySubListAdapter(holder.itemView.context,
                    R.layout.finder_detail_nearby_item_layout, nearbyFacilities, facilityLocationRule, facilityStatusRule, schedulesAndWaitTimesWrapper, facetCategoryConfig, time, facilityUIManager, geoLocationUtil)
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            val recyclerView : RecyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
            // Keeps this inner list from dispatching nested scroll events to an enclosing
            // scrolling parent.
            recyclerView.isNestedScrollingEnabled = false
            // Returning true consumes long presses on rows without doing anything.
            adapter.setOnItemLongClickListener { position -> true }
            adapter.setOnItemClickListener { position ->
                val facilityItem = adapter.facilityUIManager.getFinderItem(nearbyFacilities[position].facilityId)
                facilityItem?.let {

                    navigatorToFinderDetailActivity(holder
                            .itemView.context, it)
                    analyticsNearbyFacilityEvent(viewModel.finderItem
                            , it.getId())
                }
                // Returned as the click lambda's result type.
                Unit
            }
        }
    }

    private fun buildFinderDetailIntentNavigationEntry(context: Context, finderItem: FinderItem): IntentNavigationEntry {
        // The two string arguments tag the launch as coming from the nearby-facility section, and
        // the three nulls leave the optional extras unset.
        val intent = FinderDetailsActivity.createDummyTypeIntentForFacility(context, finderItem, null, null, null, "nearby_facility", "other")
        return IntentNavigationEntry.Builder(intent)
                .withAnimations(SlidingFromRightAnimation())
                .build()
    }

    /**
     * Sticky headers are bound exactly like regular rows.
     */
    override fun onBindStickyHeaderViewHolder(holder: HotMerchandiseViewHolder, item: FinderDetailViewModel) {
        onBindViewHolder(holder, item)
    }

    private fun navigatorToFinderDetailActivity(context: Context, finderItem: FinderItem) {
        // If no listener is found from the context, the click is silently dropped.
        getDescriptionListener(context)?.onDescriptionClicked(buildFinderDetailIntentNavigationEntry(context, finderItem))
    }

    // The hosting listener may sit behind a ContextWrapper, so its base context is used in that case
    private fun getDescriptionListener(context: Context): DescriptionWebClickListener? {
        // Unwraps only one level: a listener Activity wrapped once is found, but one wrapped twice
        // is not, and the result becomes null.
        return (if (context !is DescriptionWebClickListener && context is ContextWrapper) {
            context.baseContext
        } else {
            context
        }) as? DescriptionWebClickListener
    }

    /**
     * Both facility ids are passed through splitFacilityId before being sent. The page name is
     * built from the current item's facility type name and its split id, not from the nearby
     * facility.
     */
    private fun analyticsNearbyFacilityEvent(finderItem: FinderItem, nearbyId: String) {
        analyticsHelper.trackEvent("nearby_facility_click",
                Maps.immutableEntry("page_name",
                        FinderAnalyticsConstants.buildFinderDetailPageName(finderItem.getFacilityType().name(), splitFacilityId(finderItem.getId()))),
                Maps.immutableEntry("facility_id", splitFacilityId(finderItem.getId())) ,
                Maps.immutableEntry("entity_type", finderItem.getType().getType()),
                Maps.immutableEntry("nearby_facility_id", splitFacilityId(nearbyId)))
    }

    /**
     * Inflates the horizontal list layout that holds the title bar and the inner RecyclerView, and
     * is detached from the parent until RecyclerView attaches it.
     */
    inner class HotMerchandiseViewHolder : RecyclerView.ViewHolder {
        constructor(parent: ViewGroup) : super(LayoutInflater.from(parent.context).inflate(R.layout.finder_detail_horizontal_list_item, parent, false))
    }

    /**
     * The context is asserted non-null, so a null context throws when the adapter is built.
     */
    inner class FacilityNearbySubListAdapter(context: Context?, layoutId: Int, data: List<NearbyFacility>, val facilityLocationRule: FacilityLocationRule, val facilityStatusRule: FacilityStatusRule, val schedulesAndWaitTimesWrapper: SchedulesAndWaitTimesWrapper, val facetCategoryConfig: FacetCategoryConfig, val time: Time, val facilityUIManager: FacilityUIManager, val geoLocationUtil: GeoLocationUtil) : FacilityBaseAdapter<NearbyFacility>(context!!, layoutId, data) {
        override fun convert(holderFacility: FacilityBaseHolder, position: Int) {
            // Each row's NearbyItemView binds itself from the facility at that position, using the
            // rules and helpers this adapter was handed.
            val nearbyFacility = this.data[position]
            holderFacility.itemView.findViewById<NearbyItemView>(R.id.nearbyItemView).initDataBindingView(nearbyFacility,
                    facetCategoryConfig, facilityLocationRule, facilityStatusRule, time, schedulesAndWaitTimesWrapper, facilityUIManager,true, geoLocationUtil)
        }
    }
}
