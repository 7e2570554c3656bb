/*
 * Renders the "find in here" section of a facility detail screen as a sticky-header delegate.
 * Binding sets the title bar from the view model's entity and fills a nested RecyclerView with
 * nearby facilities that the facility manager can resolve. Tapping a nearby item builds a
 * navigation entry for that facility's detail screen and passes it through navigator(), which
 * looks for a DescriptionWebClickListener on the context. It then records an analytics event. The
 * title bar's right-hand link uses the same navigator() path, and sticky-header binding reuses the
 * normal bind.
 */
package com.evtetec.pelretia.facilityui.fragments.detail

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.shdr.geo_location.GeoLocationUtil
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.commons.monitor.LocationMonitor
import com.evtetec.pelretia.commons.utils.CollectionsUtils
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider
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
import com.evtetec.pelretia.facilityui.model.FindInHereEntity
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
 * Most injected dependencies are only passed on to the nested list adapter and its item views,
 * while locationMonitor is used only when building the nearby list.
 */
class FacilityFindInHereDelegateAdapter @Inject constructor(
    internal val facilityNavigationEntriesProvider: FacilityNavigationEntriesProvider,
    private val facilityLocationRule: FacilityLocationRule,
    private val schedulesAndWaitTimesWrapper: SchedulesAndWaitTimesWrapper,
    private val facilityStatusRule: FacilityStatusRule,
    private val facetCategoryConfig: FacetCategoryConfig,
    private val time: Time,
    private val facilityUIManager: FacilityUIManager,
    private val analyticsHelper: AnalyticsHelper,
    private val geoLocationUtil: GeoLocationUtil,
    private val locationMonitor: LocationMonitor
) : StickyHeaderDelegateAdapter<FacilityFindInHereDelegateAdapter.HotMerchandiseViewHolder, FinderDetailViewModel> {

    /**
     * Each call inflates a new item layout through the holder's constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup): HotMerchandiseViewHolder = HotMerchandiseViewHolder(parent)

    /**
     * The title is always applied. The nested list is wired up only when the detail model's entity
     * is non-null and at least one nearby facility survives filtering. Otherwise the RecyclerView
     * is left untouched.
     */
    override fun onBindViewHolder(holder: HotMerchandiseViewHolder, viewModel: FinderDetailViewModel) {
        val nearbyFacilities = formatFindInHereFacilityList(viewModel)
        val view = holder.itemView
        initTitleUI(view, viewModel.findInHereEntity)
        if (viewModel.finderDetailModel.findInHereEntity != null && !CollectionsUtils.isNullOrEmpty(nearbyFacilities)) {
            val nearbyFacilityAdapter = FacilityFindItSubListAdapter(
                holder.itemView.context,
                R.layout.finder_detail_nearby_item_layout,
                nearbyFacilities,
                facilityLocationRule,
                facilityStatusRule,
                schedulesAndWaitTimesWrapper,
                time,
                facilityUIManager,
                geoLocationUtil
            )
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = nearbyFacilityAdapter
            // Turning off nested scrolling keeps the inner list out of the nested-scrolling
            // handling of the outer scrolling parent.
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
            // The long-click listener only returns true and takes no action.
            nearbyFacilityAdapter.setOnItemLongClickListener { true }
            // The position indexes the same filtered list given to the adapter, so the item tapped
            // and the id looked up match.
            nearbyFacilityAdapter.setOnItemClickListener { position ->
                navigator(
                    holder.itemView.context,
                    buildFinderDetailIntentNavigationEntry(holder.itemView.context, nearbyFacilities[position].facilityId)
                )
                analyticsFindInHereEvent(
                    viewModel.finderItem,
                    nearbyFacilities[position].facilityId
                )
            }
        }
    }

    override fun onBindStickyHeaderViewHolder(holder: HotMerchandiseViewHolder, item: FinderDetailViewModel) {
        onBindViewHolder(holder, item)
    }

    /**
     * A null entity leaves the title bar as it is. The right-hand link shows only when both
     * fullLink and fullLinkTitle are non-empty; TextUtils.isEmpty treats null and "" alike. That
     * check is what the later fullLink!! relies on.
     */
    private fun initTitleUI(view: View, findInHereEntity: FindInHereEntity?) {
        findInHereEntity?.let {
            it.title?.apply { view.findViewById<FinderDetailSubTitleView>(R.id.titleBar).setTitleText(this) }

            if (TextUtils.isEmpty(findInHereEntity.fullLink) || TextUtils.isEmpty(findInHereEntity.fullLinkTitle)) {
                view.findViewById<FinderDetailSubTitleView>(R.id.titleBar).getRightTextView().visibility = View.GONE
            } else {
                view.findViewById<FinderDetailSubTitleView>(R.id.titleBar).getRightTextView().visibility = View.VISIBLE
                findInHereEntity.fullLinkTitle?.let { view.findViewById<FinderDetailSubTitleView>(R.id.titleBar).setRightText(it) }
                view.findViewById<FinderDetailSubTitleView>(R.id.titleBar).getRightTextView().setOnClickListener {
                    navigator(
                        view.context,
                        facilityNavigationEntriesProvider.getMallNavigationEntry(findInHereEntity.fullLink!!)
                    )
                }
            }
        }
    }

    /**
     * The finder item is looked up by id at click time, and the two fixed strings are passed as
     * source labels to the activity's intent factory. The resulting entry slides in from the
     * right.
     */
    private fun buildFinderDetailIntentNavigationEntry(context: Context, id: String): IntentNavigationEntry {
        val intent = FinderDetailsActivity.createDummyTypeIntentForFacility(
            context,
            facilityUIManager.getFinderItem(id),
            null,
            null,
            null,
            "nearby_facility",
            "other"
        )
        return IntentNavigationEntry.Builder(intent)
            .withAnimations(SlidingFromRightAnimation())
            .build()
    }

    /**
     * A positive displayNumber caps the list before filtering. For example, with displayNumber 3
     * and five built facilities, the first three are kept. If one of those has no finder item,
     * only two are returned, and later facilities never fill the gap. Zero or a negative value
     * applies no cap.
     */
    private fun formatFindInHereFacilityList(viewModel: FinderDetailViewModel): List<NearbyFacility> {
        val nearbyFacilities = if (viewModel.finderDetailModel.findInHereEntity.displayNumber > 0) {
            val mutableNearbyFacilities = viewModel.buildFinderInHereList(facilityUIManager, locationMonitor)
            mutableNearbyFacilities.take(viewModel.finderDetailModel.findInHereEntity.displayNumber)
        } else {
            viewModel.buildFinderInHereList(facilityUIManager, locationMonitor)
        }
        val facilityList: MutableList<NearbyFacility> = mutableListOf()
        // A facility is kept only if the manager resolves its id to a finder item, so the click
        // handler's later lookup by the same id has an item to open.
        for (i in 0 until nearbyFacilities.size) {
            facilityUIManager.getFinderItem(nearbyFacilities[i].facilityId)?.let { facilityList.add(nearbyFacilities[i]) }
        }
        return facilityList
    }

    /**
     * Declared as an inner class so convert() can read the outer facetCategoryConfig. A null
     * context fails immediately at the !! in the superclass call.
     */
    private inner class FacilityFindItSubListAdapter(
        context: Context?,
        nearbyListId: Int,
        nearbyFacilities: List<NearbyFacility>,
        val facilityLocationRule: FacilityLocationRule,
        val facilityStatusRule: FacilityStatusRule,
        val schedulesAndWaitTimesWrapper: SchedulesAndWaitTimesWrapper,
        val time: Time,
        val facilityUIManager: FacilityUIManager,
        val geoLocationUtil: GeoLocationUtil
    ) : FacilityBaseAdapter<NearbyFacility>(context!!, nearbyListId, nearbyFacilities) {

        /**
         * Binds position i of the adapter's data into the row's NearbyItemView, together with the
         * rules, time source and manager the view needs.
         */
        override fun convert(holderFacility: FacilityBaseHolder, i: Int) {
            val facility = data[i]
            holderFacility.itemView.findViewById<NearbyItemView>(R.id.nearbyItemView).initDataBindingView(
                facility,
                facetCategoryConfig,
                facilityLocationRule, facilityStatusRule, time, schedulesAndWaitTimesWrapper, facilityUIManager, false, geoLocationUtil
            )
        }
    }

    /**
     * Hands the navigation entry to the hosting description listener, if there is one.
     */
    internal fun navigator(context: Context, intentNavigationEntry: IntentNavigationEntry) {
        // If no listener is found, the navigation entry is silently dropped.
        val listener = getDescriptionListener(context)
        listener?.run { onDescriptionClicked(intentNavigationEntry) }
    }

    /**
     * Only the context itself and, if it is a ContextWrapper, its direct baseContext are checked.
     * A listener wrapped two or more levels deep is not found, and null is returned.
     */
    private fun getDescriptionListener(context: Context): DescriptionWebClickListener? {
        var contextHolder: Context? = context
        if (contextHolder !is DescriptionWebClickListener) {
            contextHolder = if (contextHolder is ContextWrapper) contextHolder.baseContext else contextHolder
        }
        return contextHolder as? DescriptionWebClickListener
    }

    /**
     * Inflates with the parent for layout parameters but without attaching, because RecyclerView
     * adds the view itself.
     */
    inner class HotMerchandiseViewHolder(itemView: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(itemView.context).inflate(
            R.layout.finder_detail_horizontal_list_item,
            itemView,
            false
        )
    )

    /**
     * The page name comes from the current item's facility type name and its split id. Both the
     * current and the nearby facility ids go through splitFacilityId before being sent.
     */
    private fun analyticsFindInHereEvent(item: FinderItem, nearByFacilityId: String) {
        analyticsHelper.trackEvent(
            "find_it_here_click",
            Maps.immutableEntry(
                "page_name",
                FinderAnalyticsConstants.buildFinderDetailPageName(item.facilityType.name, splitFacilityId(item.id))
            ),
            Maps.immutableEntry("facility_id", splitFacilityId(item.id)),
            Maps.immutableEntry("entity_type", item.type.type),
            Maps.immutableEntry("nearby_facility_id", splitFacilityId(nearByFacilityId))
        )
    }
}
