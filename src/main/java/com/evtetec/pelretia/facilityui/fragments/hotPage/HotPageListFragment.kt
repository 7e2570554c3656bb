/*
 * Shows one facility category as a list of finder items and opens a detail screen when a row is
 * tapped. newInstance stores the category, onCreate injects the dependencies from the
 * application's component, and onCreateView loads the items and attaches the adapter and click
 * listeners. The category key chooses the lookup: PhotoPass and Toilets each have their own, and
 * any other key goes to the id-based lookup. A tap builds a FinderDetailsActivity intent and
 * passes it to the host activity's NavigationExecutor with a slide-from-right animation.
 */
package com.evtetec.pelretia.facilityui.fragments.hotPage

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.shdr.geo_location.GeoLocationUtil
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.commons.CommonsMapConfiguration
import com.evtetec.pelretia.commons.monitor.LocationMonitor
import com.evtetec.pelretia.commons.navigation.NavigationExecutor
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity
import com.evtetec.pelretia.facilityui.fragments.detail.constant.FacilityDisplayInType
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation
import com.evtetec.pelretia.support.views.WrapContentLinearLayoutManager
import javax.inject.Inject

class HotPageListFragment : BaseFragment() {
    /**
     * Set only by newInstance and not kept in the arguments Bundle; when it is null, onCreateView
     * returns the bare layout with no list.
     */
    private var facilityCategoryDTO: FacilityCategoryDTO? = null

    @Inject
    lateinit var geoLocationUtil: GeoLocationUtil

    @Inject
    lateinit var mapConfiguration: CommonsMapConfiguration

    @Inject
    lateinit var facilityUIManager: FacilityUIManager


    /**
     * Injection has to happen here, before onCreateView reads the lateinit fields; the cast throws
     * if the application does not implement FacilityUIComponentProvider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as FacilityUIComponentProvider).facilityUiComponent.inject(
            this
        )

    }

    @Inject
    lateinit var locationMonitor: LocationMonitor
    /**
     * Filled by getFinderItems; the click handler reads it by the clicked row position.
     */
    private var finderItemList: MutableList<FinderItem>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_hot_page_list, container, false)
        // With no category or no items, the inflated layout is returned with no layout manager or
        // adapter attached.
        if (!getFinderItems()) return root
        val hotPageListRecycleView = root.findViewById<RecyclerView>(R.id.hotPageListRecycleView)
        hotPageListRecycleView.layoutManager =
            WrapContentLinearLayoutManager(inflater.context)
        val hotPageListAdapter =
            HotPageListAdapter(
                requireContext(),
                R.layout.item_hot_page_list,
                finderItemList!!,
                facilityUIManager,
                geoLocationUtil,
                mapConfiguration,
                locationMonitor
            )
        hotPageListRecycleView.adapter = hotPageListAdapter
        hotPageListAdapter.setOnItemLongClickListener { _ ->
            true
        }
        hotPageListAdapter.setOnItemClickListener { position ->
            finderItemList?.let {
                val finderItem: FinderItem = it[position]
                // The category key is passed on as the detail screen's filter key.
                navigatorToFinderDetailActivity(
                    requireContext(),
                    finderItem, facilityCategoryDTO?.key
                )
            }
        }
        return root
    }

    private fun getFinderItems(): Boolean {
        // TextUtils.isEmpty treats a null key and an empty key the same way.
        if (facilityCategoryDTO == null || TextUtils.isEmpty(facilityCategoryDTO?.key)) {
            return false
        }
        // The comparison ignores case, so "photopass" or "PHOTOPASS" also take the PhotoPass
        // lookup.
        if (facilityCategoryDTO!!.key.equals("PhotoPass", ignoreCase = true)) {
            finderItemList =  facilityUIManager.lookupPhotoPassesFacilityType(null)
        } else if (facilityCategoryDTO!!.key.equals("Toilets", ignoreCase = true)) {
            finderItemList =  facilityUIManager.lookupRestroomsFacilityType(null)
        } else {
            // Any key other than the two above is passed as-is to the id-based lookup.
            finderItemList =
                facilityUIManager.getFinderItemsFacilityTypeByFacilityIds(facilityCategoryDTO?.key)
        }

        // A null result and an empty result both return false, so no adapter is built for them.
        if (finderItemList != null && finderItemList!!.isNotEmpty()) {
            return true
        }
        return false
    }


    override fun getAnalyticsPageName(): String {
        return "ignore"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The category goes straight into the field rather than into a Bundle.
         */
        fun newInstance(facilityCategoryDTO: FacilityCategoryDTO?): HotPageListFragment {
            val hotPageListFragment = HotPageListFragment()
            hotPageListFragment.facilityCategoryDTO = facilityCategoryDTO
            return hotPageListFragment
        }
    }

    /**
     * The host activity must implement NavigationExecutor, or the cast throws ClassCastException.
     */
    private fun navigatorToFinderDetailActivity(
        context: Context,
        finderItem: FinderItem,
        filterKey: String?
    ) {
        (activity as NavigationExecutor).navigate(
            null,
            buildFinderDetailIntentNavigationEntry(context, finderItem, filterKey)
        )
    }

    private fun buildFinderDetailIntentNavigationEntry(
        context: Context,
        finderItem: FinderItem, filterKey: String?
    ): IntentNavigationEntry {
        // The intent is marked with the HOT_PAGE display type and passes fixed string values to
        // the detail screen.
        val intent = FinderDetailsActivity
            .createDummyTypeIntentForFacility(
                context,
                finderItem,
                filterKey,
                FacilityDisplayInType.HOT_PAGE,
                null,
                "other",
                "promo_cart"
            )
        val build: IntentNavigationEntry.Builder = IntentNavigationEntry.Builder(intent)
        // The result of withAnimations is cast back to IntentNavigationEntry.Builder so that build
        // can be called on it.
        return (build.withAnimations(SlidingFromRightAnimation()) as IntentNavigationEntry.Builder).build()
    }
}
