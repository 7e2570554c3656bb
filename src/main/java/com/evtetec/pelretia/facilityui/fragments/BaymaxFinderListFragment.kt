/*
 * Shows a horizontal strip of facility categories above a child FinderListFragment, with a sort
 * bar (default, distance, wait time) and a filter button that opens BaymaxFilterFragment. Category
 * taps, sort taps and filter results are sent to the shared FinderListViewModel through
 * onCategorySelected or getFilterData, and the lists it publishes come back through the observers
 * in observeLiveData to setFacilities. setFacilities orders each list by whichever sort flag is
 * set and pushes it into the child list, or, while the filter dialog is previewing (countNum),
 * only reports the result count to the dialog. The selected category key (selectedDummyType),
 * currentCategory, the per-category filter maps and the three sort flags are shared by all of
 * these paths. onCreate must inject and obtain the view model before onViewCreated builds the
 * child list and observers, and categories must arrive before any category or filter action can
 * run.
 */
package com.evtetec.pelretia.facilityui.fragments

import android.Manifest
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils
import com.evtetec.pelretia.facilityui.adapters.FinderListAdapter
import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.fragments.finders.ExpandableListAdapterHandler
import com.evtetec.pelretia.facilityui.fragments.finders.FilterFacets
import com.evtetec.pelretia.facilityui.fragments.finders.FinderFilterFragment
import com.evtetec.pelretia.facilityui.fragments.finders.FinderListFragment
import com.evtetec.pelretia.facilityui.fragments.finders.adapters.FacilityCategoryAdapter
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager.GroupedFacilityCouponQueryEvent
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager.GroupedFacilityFacetQueryEvent
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager.GroupedFacilityTicketQueryEvent
import com.evtetec.pelretia.facilityui.model.ChildFinderListContents
import com.evtetec.pelretia.facilityui.model.FacetCategory.FacetCategoryTypes
import com.evtetec.pelretia.facilityui.model.FacilityFilter
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFacetItem
import com.evtetec.pelretia.facilityui.util.CenterLayoutManager
import com.evtetec.pelretia.facilityui.util.DistanceSort
import com.evtetec.pelretia.facilityui.util.DistancesUtils
import com.evtetec.pelretia.facilityui.util.FacilityConstantsKt
import com.evtetec.pelretia.facilityui.util.FinderUtils
import com.evtetec.pelretia.facilityui.util.WaitTimeReversalSort
import com.evtetec.pelretia.facilityui.util.WaitTimeSort
import com.evtetec.pelretia.facilityui.viewmodels.FinderListViewModel
import com.evtetec.pelretia.facilityui.viewmodels.FinderViewModel
import com.evtetec.pelretia.facilityui.views.LocationPermissionGuidanceDialog
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.permission.checker.DoubleChecker
import com.evtetec.pelretia.support.permission.checker.PermissionChecker
import com.evtetec.pelretia.support.util.DensityUtils
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.ImmutableMultimap
import com.google.common.collect.Maps
import com.google.common.collect.Multimap

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the filter dialog's FilterActionsListener, so the dialog reports back through
 * onApplyFilter, onApplyLiveFilter, onClearFilter and onShouldDismissFilter.
 */
class BaymaxFinderListFragment : BaseFragment(), FinderFilterFragment.FilterActionsListener {
    private var characterAdapterHandler: ExpandableListAdapterHandler<Char, FinderItem>? = null

    private var filterOpen = true

    @Inject
    lateinit var facilityConfig: FacilityConfig

    @Inject
    lateinit var facilityManager: FacilityUIManager

    @Inject
    lateinit var facilityTypeContainer: FacilityTypeContainer

    @Inject
    lateinit var finderListAdapter: FinderListAdapter

    /**
     * Last list handed to listOrderRefresh, or an empty list after an empty result was cleared
     * from the child list.
     */
    private var canSortFacilites: MutableList<FinderItem>? = null

    private lateinit var listFragment: FinderListFragment

    private lateinit var adapter: FacilityCategoryAdapter

    private lateinit var finderViewModel: FinderListViewModel

    private lateinit var currentCategory: FacilityCategoryDTO

    /**
     * Last non-null list published by getFacilityTypeForList; a null update leaves the previous
     * value in place.
     */
    private var currentFacilities: List<FinderItem>? = null
    /**
     * Category entries with the synthetic "NearBy" entry at index 0, filled by
     * handleNearByFacilityInfo; while it is empty, refreshDeeplinkCategoryStatus neither matches
     * nor consumes a pending deep link.
     */
    private var categoryList: List<FacilityCategoryDTO> = ArrayList()
    /**
     * Filter sent with every onCategorySelected reload; null means the list is requested without a
     * filter.
     */
    var selectedFilter: FacilityFilter? = null

    /**
     * Assigned only when the filter button is tapped; the countNum checks short-circuit before
     * isAdded is read, and countNum only becomes true through a callback from this dialog.
     */
    private lateinit var filterFragment: BaymaxFilterFragment

    /**
     * Each getter looks its view up on every access through requireView, so it throws outside the
     * interval between onCreateView and onDestroyView.
     */
    private val recyclerViewTypeSelect get() = requireView().findViewById<RecyclerView>(R.id.recyclerViewTypeSelect)
    private val titleTips get() = requireView().findViewById<TextView>(R.id.titleTips)
    private val finderListDragLayout get() = requireView().findViewById<View>(R.id.finderListDragLayout)
    private val filterLayout get() = requireView().findViewById<View>(R.id.filterLayout)
    private val filterText get() = requireView().findViewById<TextView>(R.id.filterText)
    private val filter_icon get() = requireView().findViewById<ImageView>(R.id.filter_icon)
    private val defaultSortText get() = requireView().findViewById<TextView>(R.id.defaultSortText)
    private val distanceSortText get() = requireView().findViewById<TextView>(R.id.distanceSortText)
    private val waitTimeLayout get() = requireView().findViewById<View>(R.id.waitTimeLayout)
    private val waitTimeSortText get() = requireView().findViewById<TextView>(R.id.waitTimeSortText)
    private val waitTimeNormalSort get() = requireView().findViewById<ImageView>(R.id.waitTimeNormalSort)

    /**
     * Last non-null list passed to setFacilities; trackFilterResult reports its size as the filter
     * result count.
     */
    private lateinit var analyticsFacilities: List<FinderItem>

    /**
     * Key of the selected strip entry, used as the key of selectedFilterMap and
     * selectedFacilityFacets; "Attraction" shows the wait-time tab and "NearBy" hides the filter
     * options.
     */
    var selectedDummyType: String? = null

    /**
     * True while the filter dialog previews results (set by onApplyLiveFilter); incoming lists
     * then only update the dialog's count and leave the child list alone.
     */
    private var countNum = false
    /**
     * Flipped on every wait-time tap and reset to true on a category change; when it is true, the
     * next wait-time tap selects the ascending order.
     */
    private var normalSort = true
    private var isFirstLaunch = true

    /**
     * Set by setFacilities from the latest result; changeCategoryAndSortStatus uses it to pick the
     * empty-search title.
     */
    private var searchEmpty = false

    private var showErrorMessages = true

    /**
     * False while search results are shown without the category strip; passed to the child list as
     * its normal-list flag and used by changeViewMask to pick the list's anchor.
     */
    private var isCanSort = true

    /**
     * Adapter position of the selected category; the default of 1 is the first category from the
     * view model, because index 0 is the synthetic "NearBy" entry.
     */
    private var categorySelectPosition = 1

    /**
     * Passed to the child list's reload; reset to OTHERS whenever a result is empty.
     */
    private var childContentType: ChildFinderListContents? = ChildFinderListContents.OTHERS

    /**
     * Locations chosen in the dialog, passed back into the next newInstance so the dialog reopens
     * with them.
     */
    var filterSelectedLocations: ArrayList<FinderFacetItem>? = null

    /**
     * Facets chosen in the dialog, one multimap per category key.
     */
    var selectedFacilityFacets: HashMap<String, Multimap<FacetCategoryTypes, FinderFacetItem>>? = null

    /**
     * Last applied filter for each category key; onFacilityCategorySelected restores from it when
     * the user switches back to a category, and a clear wipes every entry.
     */
    var selectedFilterMap = HashMap<String, FacilityFilter>()

    /**
     * Set by onClearFilter and reset by onApplyLiveFilter; onApplyFilter reads it to decide
     * whether the saved filter state is wiped or stored.
     */
    private var isClearFilter = false

    private val permissionChecker: PermissionChecker = DoubleChecker()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as FacilityUIComponentProvider).facilityUiComponent.inject(this)
        // The view model class is the one newInstance stored under VIEWMODEL; the instance is
        // scoped to the activity, so fragments asking for the same class there share it.
        val viewModel = arguments?.getSerializable(VIEWMODEL) as Class<FinderListViewModel>
        finderViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_baymax_finder_list, container, false)
    }

    /**
     * The child list must exist before the observers are registered, because several observers
     * call into listFragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeUIComponents()
        observeLiveData()
    }

    /**
     * Retries the pending deep-link category each time the fragment resumes; before categories
     * load this does nothing.
     */
    override fun onResume() {
        super.onResume()
        refreshDeeplinkCategoryStatus()
    }

    /**
     * Reuses a FinderListFragment already in listContainer, as after a recreation, and adds a new
     * one only when none is found. The commit is not immediate, which is why later calls check
     * listFragment.isAdded first.
     */
    private fun initializeUIComponents() {
        val fragmentManager = childFragmentManager
        val fragment = fragmentManager.findFragmentById(R.id.listContainer)
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (fragment == null) {
            // The child list is created with FinderViewModel's class, not the class this fragment
            // was given.
            listFragment = FinderListFragment.getInstance(FinderViewModel::class.java)
            fragmentTransaction.add(R.id.listContainer, listFragment)
        } else {
            listFragment = fragment as FinderListFragment
        }
        fragmentTransaction.commit()
        configureUIListeners()
    }

    /**
     * Null or empty input returns early, which leaves adapter and currentCategory uninitialised;
     * callers that read them depend on a non-empty category list having arrived first.
     */
    private fun addCategoryView(listCategoryDTO: List<FacilityCategoryDTO>?) {
        if (listCategoryDTO == null || listCategoryDTO.isEmpty()) return
        // currentCategory starts as the first category from the view model, not the synthetic
        // "NearBy" entry that is prepended below.
        currentCategory = listCategoryDTO[0]
        adapter = FacilityCategoryAdapter(
            activity as Context,
            R.layout.facility_type_layout,
            handleNearByFacilityInfo(listCategoryDTO)
        )
        recyclerViewTypeSelect.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerViewTypeSelect).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewTypeSelect).layoutManager =
            CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Index 1 is safe here because the early return guarantees at least one real category
        // after the prepended "NearBy" entry; for view-model input [A, B] the adapter holds
        // [NearBy, A, B] and the selection becomes A's key.
        selectedDummyType = adapter.data[1].key
        showWaitTimeSort()
        // A tap on the "NearBy" entry first passes the location checks in nearByItemClick; any
        // other tap selects the category directly.
        adapter.setOnItemClickListener { position ->
            if (adapter.data[position].key == "NearBy") {
                nearByItemClick(position)
            } else {
                normalItemClick(position)
            }
        }
        adapter.setOnItemLongClickListener { false }
        // Applies a pending deep link now that categoryList has been filled.
        refreshDeeplinkCategoryStatus()
    }


    private fun configureUIListeners() {
        // Highlights the default tab at start, matching the unsorted state of the flags.
        sortBarEnableUIChange(true, false, false)
        filterLayout.setOnClickListener(object : DebouncedOnClickListener(1000) {
            public override fun onDebouncedClick(v: View) {
                // The four branches choose the newInstance overload that matches which of the
                // saved location and facet selections exist, so the dialog reopens with the
                // earlier choices.
                if (filterSelectedLocations != null && selectedFacilityFacets != null) {
                    filterFragment = BaymaxFilterFragment.newInstance(
                        selectedDummyType,
                        facilityConfig.locationFilterItemList,
                        false,
                        filterSelectedLocations,
                        selectedFacilityFacets
                    )!!
                } else if (filterSelectedLocations != null) {
                    filterFragment = BaymaxFilterFragment.newInstance(
                        selectedDummyType,
                        facilityConfig.locationFilterItemList,
                        false,
                        filterSelectedLocations
                    )!!
                } else if (selectedFacilityFacets != null) {
                    filterFragment = BaymaxFilterFragment.newInstance(
                        selectedDummyType,
                        facilityConfig.locationFilterItemList,
                        false,
                        selectedFacilityFacets
                    )!!
                } else {
                    filterFragment = BaymaxFilterFragment.newInstance(
                        selectedDummyType,
                        facilityConfig.locationFilterItemList, false
                    )!!
                }
                filterFragment.show(childFragmentManager, "filter")
                filterFragment.setFilterActionsListener(this@BaymaxFinderListFragment)
                analyticsHelper?.trackEvent("filter_click",
                    Maps.immutableEntry("screen_type", "finder_" + currentCategory.key),
                    Maps.immutableEntry("entity_type", currentCategory.key))
            }
        })
        // Reloads with the current filter and clears all three sort flags, so setFacilities keeps
        // the view model's order whichever path it takes.
        defaultSortText.setOnClickListener {
            finderViewModel.onCategorySelected(selectedFilter, currentCategory)
            sortBarEnableUIChange(true, false, false)
            showWaitTimeSort()
            distanceSortOpen = false
            waitTimeNormalSortOpen = false
            waitTimeReversalSortOpen = false
            // The recommend tab is always first; "Attraction" has three tabs and other categories
            // two, giving "1/3" or "1/2".
            val categorySize = if (currentCategory.key.equals("Attraction", true)) "3" else "2"
            analyticsHelper?.trackEvent("sort_tab_click",
                Maps.immutableEntry("tab_name", "recommend"),
                Maps.immutableEntry("tab_order", "1/" + categorySize)
            )
        }
        // Distance sorting needs fine-location permission and DistancesUtils.IN_PARK; otherwise a
        // banner or the permission guidance dialog appears, and the sort flags and tab highlight
        // stay as they were.
        distanceSortText.setOnClickListener {
            if (isLocationPermissionGranted()) {
                if (DistancesUtils.IN_PARK) {
                    finderViewModel.onCategorySelected(selectedFilter, currentCategory)
                    distanceSortOpen = true
                    waitTimeNormalSortOpen = false
                    waitTimeReversalSortOpen = false
                    sortBarEnableUIChange(false, true, false)
                    // Resets the wait-time arrows to their unselected images when that tab is
                    // visible.
                    if (waitTimeLayout.visibility == View.VISIBLE) showWaitTimeSort()
                    // Distance is the last tab, so its order equals the tab count
                    val categorySize = if (currentCategory.key.equals("Attraction", true)) "3" else "2"
                    analyticsHelper?.trackEvent("sort_tab_click",
                        Maps.immutableEntry("tab_name", "nearToFar"),
                        Maps.immutableEntry("tab_order", categorySize + "/" + categorySize)
                    )
                } else {
                    val builder = Banner.from(
                        requireContext().getString(R.string.finder_location_notice),
                        "LocationInParkNotice",
                        activity
                    )
                    builder.withAnalytics(analyticsHelper, Banner.BannerType.MESSAGE)
                    builder.setAutoCancelTime(FacilityConstantsKt.BANNER_AUTO_CANCEL_TIME)
                    builder.show()
                }
            } else {
            LocationPermissionGuidanceDialog(requireContext()).show()
            }
        }
        // The reversed arrow is rotated 180 degrees so the same drawables point the other way, and
        // showing the select drawable on one arrow marks ascending or descending. Trace: the first
        // tap, with normalSort true, selects ascending and flips normalSort to false; the next tap
        // finds waitTimeNormalSortOpen true and selects descending. If another tab cleared the
        // flags in between, the final branch selects descending.
        waitTimeSortText.setOnClickListener{ v: View? ->
            if (normalSort) {
                waitTimeNormalSortOpen = true
                waitTimeReversalSortOpen = false
                waitTimeNormalSort.setImageDrawable(requireContext().getDrawable(R.drawable.waittime_select))
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).pivotX =
                    requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).width / 2f
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).pivotY =
                    requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).height / 2f
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).rotation = 180f
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort)
                    .setImageDrawable(requireContext().getDrawable(R.drawable.waittime_default))
            } else if (waitTimeNormalSortOpen) {
                waitTimeNormalSortOpen = false
                waitTimeReversalSortOpen = true
                waitTimeNormalSort.setImageDrawable(requireContext().getDrawable(R.drawable.waittime_default))
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).pivotX =
                    requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).width / 2f
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).pivotY =
                    requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).height / 2f
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).rotation = 180f
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort)
                    .setImageDrawable(requireContext().getDrawable(R.drawable.waittime_select))
            } else {
                waitTimeNormalSortOpen = false
                waitTimeReversalSortOpen = true
                waitTimeNormalSort.setImageDrawable(requireContext().getDrawable(R.drawable.waittime_default))
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).pivotX =
                    requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).width / 2f
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).pivotY =
                    requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).height / 2f
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).rotation = 180f
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort)
                    .setImageDrawable(requireContext().getDrawable(R.drawable.waittime_select))
            }
            // The reload is requested after the flags are set, so setFacilities sorts by the newly
            // chosen order.
            finderViewModel.onCategorySelected(selectedFilter, currentCategory)
            normalSort = !normalSort
            distanceSortOpen = false
            sortBarEnableUIChange(false, false, true)
            if (normalSort) {
                analyticsHelper?.trackEvent("sort_tab_click",
                    Maps.immutableEntry("tab_name", "waitTimeAscending"),
                    Maps.immutableEntry("tab_order", "2/3")
                )
            } else {
                analyticsHelper?.trackEvent("sort_tab_click",
                    Maps.immutableEntry("tab_name", "waitTimeDescending"),
                    Maps.immutableEntry("tab_order", "2/3")
                )
            }
        }

        // The drag handle and the title both ask the view model to change the list's state.
        finderListDragLayout.setOnClickListener {
            finderViewModel.changeListState()
        }

        // A stroke of 0.8 drawn with FILL_AND_STROKE thickens the title's glyphs without swapping
        // the typeface.
        titleTips.paint.strokeWidth = .8f
        titleTips.paint.style = Paint.Style.FILL_AND_STROKE
        titleTips.setOnClickListener {
            finderViewModel.changeListState()
        }
    }

    private fun observeLiveData() {
        manage(finderViewModel.scrollToTopForList())
            .observe(viewLifecycleOwner, Observer {
                if (listFragment.isAdded) {
                    listFragment.scrollToFirstItem()
                }
            })
        manage(finderViewModel.scrollToTopForFilter())
            .observe(viewLifecycleOwner, Observer { })
        manage(finderViewModel.scrollToCarouselForList())
            .observe(viewLifecycleOwner, Observer { })
        manage(finderViewModel.getFacilityTypeForList()).observe(viewLifecycleOwner,
            Observer { finderFacilities: List<FinderItem> ->
                setFacilityType(finderFacilities)
            })
        // In search mode, POIs are filtered out before the count is stored, so the
        // search_results_number event reports the filtered size.
        manage(finderViewModel.getFacilitiesForList()).observe(viewLifecycleOwner,
            Observer<List<FinderItem>> { finderFacilities: List<FinderItem> ->
                if (finderViewModel.isFinderSearchMode()) {
                    var filterdFinderFacilities = FinderAdapterUtils.filterOutPOIs(finderFacilities)
                    finderViewModel.setRequestListSize(filterdFinderFacilities.size)
                    setFacilities(filterdFinderFacilities)
                    analyticsHelper?.trackEvent("search_result",
                        Maps.immutableEntry("screen_type", "search result list"),
                        Maps.immutableEntry("search_results_number", finderViewModel.getRequestListSize().toString()),
                        Maps.immutableEntry("search_results_time", finderViewModel.getSearchRequestTime().toString()),
                        Maps.immutableEntry("search_keyword", finderViewModel.getSearchContent()),
                        Maps.immutableEntry("page_name", "content/finder/searchresult"))
                } else {
                    setFacilities(finderFacilities)
                }
            })
        manage(finderViewModel.waitTimesEvent()).observe(viewLifecycleOwner,
            Observer<WaitTimesEvent> { waitTimesEvent ->
                if (listFragment != null) {
                    listFragment.setWaitTimes(waitTimesEvent)
                }
            })
        // A new category list rebuilds the strip and resets the selection through addCategoryView.
        manage(finderViewModel.categories()).observe(viewLifecycleOwner,
            Observer { categories -> addCategoryView(categories.toMutableList()) })

        manage(finderViewModel.schedulesEvent()).observe(viewLifecycleOwner,
            Observer<SchedulesEvent> { schedulesEvent ->
                if (listFragment != null) {
                    listFragment.setSchedules(schedulesEvent)
                }
            })
        // Events with a null payload are ignored here and in the ticket and coupon observers
        // below, which leaves the child list's earlier data in place.
        manage(finderViewModel.facilityFacetsEvent()).observe(viewLifecycleOwner,
            Observer<GroupedFacilityFacetQueryEvent> { groupedEvent: GroupedFacilityFacetQueryEvent ->
                if (listFragment != null) {
                    if (groupedEvent.payload != null) {
                        listFragment.setFacilityFacets(groupedEvent.payload)
                    }
                }
            })
        manage(finderViewModel.facilityTicketsEvent()).observe(viewLifecycleOwner,
            Observer<GroupedFacilityTicketQueryEvent> { groupedEvent: GroupedFacilityTicketQueryEvent ->
                if (listFragment != null) {
                    if (groupedEvent.payload != null) {
                        listFragment.setFacilityTickets(groupedEvent.payload)
                    }
                }
            })
        manage(finderViewModel.facilityCouponsEvent()).observe(viewLifecycleOwner,
            Observer { groupedEvent: GroupedFacilityCouponQueryEvent ->
                if (listFragment != null) {
                    if (groupedEvent.payload != null) {
                        listFragment.setFacilityCoupons(groupedEvent.payload)
                    }
                }
            })
    }

    /**
     * The filter is resolved in this order: the filter saved for this category key, then, if some
     * filter is active, one rebuilt from the saved facets and locations by getCurrentFilter, or
     * else the current value, which here can only be null.
     */
    private fun onFacilityCategorySelected(category: FacilityCategoryDTO) {
        if (selectedFilterMap[selectedDummyType] != null) {
            selectedFilter = selectedFilterMap[selectedDummyType]
        } else if (selectedFilter != null) {
            selectedFilter = getCurrentFilter()
        }
        finderViewModel.onCategorySelected( selectedFilter, category)
        if (selectedFilter != null && !selectedFilter!!.isEmpty()) {
            filterSelectedState()
        } else {
            filterNormalState()
        }
        // A category change always shows the default tab as selected.
        sortBarEnableUIChange(true, false, false)
        analyticsHelper?.trackEvent("finder_list_view",
            Maps.immutableEntry("entity_type", category.key),
            Maps.immutableEntry("screen_type", "finder_" + category.key)
        )
        // currentCategory is updated only after the reload request and the analytics event, which
        // both use the category parameter.
        currentCategory = category
        showWaitTimeSort()
    }

    /**
     * Only "Attraction" (case-insensitive) shows the wait-time tab, with both arrows reset to
     * unselected; a null selectedDummyType compares as not equal and hides the tab.
     */
    private fun showWaitTimeSort() {
        if (selectedDummyType.equals("Attraction", true)) {
            waitTimeLayout.visibility = View.VISIBLE
            waitTimeNormalSort.setImageDrawable(requireContext().getDrawable(R.drawable.waittime_default))
            requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).pivotX =
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).width / 2f
            requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).pivotY =
                requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).height / 2f
            requireView().findViewById<ImageView>(R.id.waitTimeReversalSort).rotation = 180f
            requireView().findViewById<ImageView>(R.id.waitTimeReversalSort)
                .setImageDrawable(requireContext().getDrawable(R.drawable.waittime_default))
        } else {
            waitTimeLayout.visibility = View.GONE
        }
    }

    /**
     * Null or empty results either set the preview count to 0 or clear the child list, where the
     * no-result prompt depends on list mode. Non-empty results take the sort-aware path once a
     * filter has been applied or any sort flag is set, and the plain path otherwise.
     */
    private fun setFacilities(finderFacilities: List<FinderItem>?) {
        if (finderFacilities != null) {
            analyticsFacilities = finderFacilities
        }
        if (finderFacilities == null || finderFacilities!!.isEmpty()) {
            if (countNum && filterFragment.isAdded) {
                filterFragment.setFilterResultCount(0)
            } else {
                canSortFacilites = ArrayList()
                listFragment.clearFacilitiesWithNoPrompt(!finderViewModel.isFinderListMode())
                childContentType = ChildFinderListContents.OTHERS
            }
            searchEmpty = true
        } else if (completeFilter || distanceSortOpen || waitTimeNormalSortOpen || waitTimeReversalSortOpen) {
            searchEmpty = false
            listOrderForSortOpenRefresh(finderFacilities)
        } else {
            searchEmpty = false
            listOrderRefresh(finderFacilities)
        }
    }

    private var completeFilter = false

    private fun setFacilityType(facilities: List<FinderItem>?) {
        if (facilities != null) {
            currentFacilities = facilities
        }
    }

    /**
     * While previewing, only the count reaches the dialog; otherwise the child list is updated
     * only once it is attached and a category exists. The data, the category key and the
     * normal-list flag are set before reload, which then redraws and scrolls to the top.
     */
    private fun listOrderRefresh(finderFacilities: List<FinderItem>) {
        if (countNum && filterFragment.isAdded) {
            filterFragment.setFilterResultCount(finderFacilities.size)
        } else if (listFragment.isAdded && !countNum && this::currentCategory.isInitialized) {
            listFragment.setFacilities(finderFacilities)
            listFragment.setDummyType(currentCategory.key)
            listFragment.setIsNormalList(isCanSort)
            listFragment.reload(childContentType)
            listFragment.scrollToFirstItem()
        }
        // Saved in every branch, including the preview branch, so it holds the newest list even
        // when the child list was not updated.
        canSortFacilites = finderFacilities as MutableList<FinderItem>
    }

    /**
     * Sorted copies from the last sorted refresh, kept in lateinit fields.
     */
    private lateinit var distanceSortFacilities: List<FinderItem>
    private lateinit var waitTimeSortFacilities: List<FinderItem>
    private lateinit var waitTimeReversalSortFacilities: List<FinderItem>
    private var distanceSortOpen = false
    private var waitTimeNormalSortOpen = false
    private var waitTimeReversalSortOpen = false

    /**
     * The click handlers leave at most one of the three flags set, so the checks below never
     * conflict; with none set the list keeps the view model's order.
     */
    private fun listOrderForSortOpenRefresh(finderFacilities: List<FinderItem>) {
        if (countNum && filterFragment.isAdded) {
            filterFragment.setFilterResultCount(finderFacilities.size)
        } else if (distanceSortOpen) {
            distanceSortFacilities = DistanceSort().sort(finderFacilities as MutableList<FinderItem>)
            listOrderRefresh(distanceSortFacilities)
        } else if (waitTimeNormalSortOpen) {
            waitTimeSortFacilities = WaitTimeSort(requireContext(), currentCategory).sort(finderFacilities as MutableList<FinderItem>)
            listOrderRefresh(waitTimeSortFacilities)
        } else if (waitTimeReversalSortOpen) {
            // The descending order runs WaitTimeSort first and then WaitTimeReversalSort on its
            // output.
            waitTimeReversalSortFacilities =
                WaitTimeReversalSort(requireContext(), currentCategory).sort(WaitTimeSort(requireContext(), currentCategory)
                    .sort(finderFacilities as MutableList<FinderItem>))
            listOrderRefresh(waitTimeReversalSortFacilities)
        } else {
            listOrderRefresh(finderFacilities)
        }
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked.
     */
    private fun isLocationPermissionGranted(): Boolean {
        return FinderUtils.hasPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Each flag is applied independently: a selected tab gets the full gray and bold text, the
     * others sixty-percent gray and normal text.
     */
    private fun sortBarEnableUIChange(
        isDefaultSelect: Boolean,
        isDistanceSelect: Boolean,
        isWaitTimeSelect: Boolean
    ) {
        if (isDefaultSelect) {
            defaultSortText.setTextColor(requireContext().getColor(R.color.shdr_mulan_gray))
            defaultSortText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            defaultSortText.setTextColor(requireContext().getColor(R.color.shdr_mulan_gray_sixty))
            defaultSortText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        if (isDistanceSelect) {
            distanceSortText.setTextColor(requireContext().getColor(R.color.shdr_mulan_gray))
            distanceSortText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            distanceSortText.setTextColor(requireContext().getColor(R.color.shdr_mulan_gray_sixty))
            distanceSortText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        if (isWaitTimeSelect) {
            waitTimeSortText.setTextColor(requireContext().getColor(R.color.shdr_mulan_gray))
            waitTimeSortText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            waitTimeSortText.setTextColor(requireContext().getColor(R.color.shdr_mulan_gray_sixty))
            waitTimeSortText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }


    override fun onApplyFilter(
        facilityFilter: FacilityFilter,
        selectedLocations: List<FinderFacetItem>,
        selectedFacilityFacets: HashMap<String, Multimap<FacetCategoryTypes, FinderFacetItem>>?
    ) {
        // Clearing countNum makes the filtered list go to the child list instead of the preview
        // count, and completeFilter routes it through the sort-aware path.
        countNum = false
        completeFilter = true
        filterFragment.dismiss()
        // An empty filter reloads the category without any filter; otherwise a filtered query is
        // made for the first configured facility type, with false where the live preview passes
        // true.
        if (facilityFilter.isEmpty) {
            filterNormalState()
            finderViewModel.onCategorySelected(null, currentCategory)
            selectedFilter = null
        } else {
            filterSelectedState()
            finderViewModel.getFilterData(
                facilityFilter,
                facilityConfig.allFacilityTypes[0],
                currentCategory,
                false
            )
        }
        // After a clear in the dialog, the saved filter state is wiped for every category;
        // otherwise the filter is stored under the current key, which must be non-null here.
        if (isClearFilter) {
            completeFilter = false
            selectedFilter = null
            filterSelectedLocations?.clear()
            filterSelectedLocations = null
            selectedFilterMap.clear()
        } else {
            selectedFilter = facilityFilter
            selectedFilterMap[selectedDummyType!!] = facilityFilter
        }
        // Whichever branch ran above, the locations end up as the dialog's latest list.
        filterSelectedLocations = selectedLocations as ArrayList<FinderFacetItem>?
        this.selectedFacilityFacets = selectedFacilityFacets
        // trackFilterResult reads analyticsFacilities, which setFacilities updates when the
        // filtered list arrives; the 500 ms wait allows for that delivery, and lifecycleScope
        // cancels the job if the fragment is destroyed first.
        lifecycleScope.launch {
            delay(500)
            trackFilterResult()
        }
    }

    /**
     * Preview query: countNum makes the result only update the dialog's count. When liveFilter is
     * set and this category has a saved filter, that saved filter is queried instead of the
     * dialog's.
     */
    override fun onApplyLiveFilter(
        facilityFilter: FacilityFilter,
        selectedFacilityFacets: HashMap<String, Multimap<FacetCategoryTypes, FinderFacetItem>>?,
        liveFilter: Boolean
    ) {
        countNum = true
        if (liveFilter && selectedFilterMap[selectedDummyType] != null) {
            finderViewModel.getFilterData(
                selectedFilterMap[selectedDummyType]!!,
                facilityConfig.allFacilityTypes[0],
                currentCategory, true
            )
        } else {
            finderViewModel.getFilterData(
                facilityFilter,
                facilityConfig.allFacilityTypes[0],
                currentCategory, true
            )
        }
        this.selectedFacilityFacets = selectedFacilityFacets
        // A live change after a clear cancels the pending wipe in onApplyFilter.
        isClearFilter = false
    }

    /**
     * Only the count and the clear flag change here; the saved state is wiped on the next
     * onApplyFilter.
     */
    override fun onClearFilter() {
        countNum = false
        filterFragment.setFilterResultCount(0)
        isClearFilter = true
    }

    override fun onShouldDismissFilter() {
        countNum = false
        filterFragment.dismiss()
    }

    /**
     * Styles the filter button as inactive; filterSelectedState below is the active form.
     */
    private fun filterNormalState() {
        filterText.setTextColor(requireContext().getColor(R.color.shdr_mulan_gray_sixty))
        filterText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        filter_icon.setImageDrawable(requireContext().getDrawable(R.drawable.filter_default))
    }

    private fun filterSelectedState() {
        filterText.setTextColor(requireContext().getColor(R.color.shdr_mulan_activate_blue))
        filterText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        filter_icon.setImageDrawable(requireContext().getDrawable(R.drawable.filter_select))
    }

    /**
     * Reselects the category at categorySelectPosition, which re-resolves its filter and reloads;
     * it requires the strip to have been built.
     */
    fun reloadListAndPin() {
        onFacilityCategorySelected(adapter.data[categorySelectPosition])
    }

    /**
     * True restores the strip and filter bar and anchors the list below them; false hides them and
     * shows titleTips above the list with either the empty-search text or the search term.
     */
    fun changeCategoryAndSortStatus(isCategorySortShow: Boolean, searchContent: String) {
        this.isCanSort = isCategorySortShow
        listFragment.setIsNormalList(isCategorySortShow)
        if (isCategorySortShow) {
            recyclerViewTypeSelect.visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.filterOptionsContainer).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.verticalDivider).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.titleTips).visibility = View.GONE
            (requireView().findViewById<FrameLayout>(R.id.listContainer).layoutParams as RelativeLayout.LayoutParams).addRule(
                RelativeLayout.BELOW, requireView().findViewById<RelativeLayout>(R.id.filterOptionsContainer).id
            )
        } else {
            recyclerViewTypeSelect.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.filterOptionsContainer).visibility = View.GONE
            requireView().findViewById<View>(R.id.verticalDivider).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.titleTips).visibility = View.VISIBLE
            (requireView().findViewById<FrameLayout>(R.id.listContainer).layoutParams as RelativeLayout.LayoutParams).addRule(
                RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.titleTips).id
            )
            if (searchEmpty) {
                requireView().findViewById<TextView>(R.id.titleTips).text = getString(R.string.finder_list_search_empty_content_title)
            } else {
                val searchTipString = getString(R.string.finder_list_search_content, searchContent)
                val searchTipSpannableString = SpannableStringBuilder(searchTipString)
                val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.shdr_mulan_activate_blue))
                // Colours the first case-sensitive match of the search term inside the formatted
                // text; if the text were "Results for cafe" with term "cafe", the span would cover
                // 12 to 16.
                val searchContentIndex = searchTipString.indexOf(searchContent, 0, false)
                searchTipSpannableString.setSpan(foregroundColorSpan, searchContentIndex, searchContentIndex + searchContent.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                requireView().findViewById<TextView>(R.id.titleTips).text = searchTipSpannableString
            }
        }
    }

    /**
     * With no result in search mode, a placeholder view is shown, the title is padded 20dp and the
     * list goes below the placeholder; in every other case the placeholder is hidden and the list
     * goes below the title or the filter bar, depending on isCanSort.
     */
    fun changeViewMask(isNoResult: Boolean) {
        if (isNoResult) {
            if (!isCanSort) {
                requireView().findViewById<View>(R.id.viewPlaceHolder).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.titleTips).setPadding(0, DensityUtils.dipToPx(requireContext(), 20f), 0, 0)
                (requireView().findViewById<FrameLayout>(R.id.listContainer).layoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.BELOW, requireView().findViewById<View>(R.id.viewPlaceHolder).id
                )
            } else {
                requireView().findViewById<View>(R.id.viewPlaceHolder).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.titleTips).setPadding(0, 0, 0, 0)
                (requireView().findViewById<FrameLayout>(R.id.listContainer).layoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.BELOW,
                    requireView().findViewById<RelativeLayout>(R.id.filterOptionsContainer).id
                )
            }
        } else {
            requireView().findViewById<View>(R.id.viewPlaceHolder).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.titleTips).setPadding(0, 0, 0, 0)
            if (!isCanSort) {
                (requireView().findViewById<FrameLayout>(R.id.listContainer).layoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.BELOW, requireView().findViewById<TextView>(R.id.titleTips).id
                )
            } else {
                (requireView().findViewById<FrameLayout>(R.id.listContainer).layoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.BELOW,
                    requireView().findViewById<RelativeLayout>(R.id.filterOptionsContainer).id
                )
            }
        }
    }

    /**
     * Matches the pending deep-link key case-insensitively against categoryList, including
     * "NearBy". categoryList is the list the adapter was built from, so i also serves as the
     * adapter position.
     */
    fun refreshDeeplinkCategoryStatus() {
        if (!TextUtils.isEmpty(finderViewModel.getCurrentDeepLinkCategory())) {
            var i = 0
            val len = categoryList.size
            while (i < len) {
                if (finderViewModel.getCurrentDeepLinkCategory().equals(categoryList[i].key, ignoreCase = true)) {
                    adapter.setSelection(i)
                    categorySelectPosition = i
                    selectedDummyType = adapter.data[i].key
                    onFacilityCategorySelected(categoryList[i])
                    recyclerViewTypeSelect.smoothScrollToPosition(i)
                    // Resetting countNum sends the reloaded results to the list rather than to a
                    // preview count.
                    countNum = false
                    break
                }
                i++
            }
        }
        // Once categories are loaded, the deep link is consumed after one attempt, whether or not
        // a category matched.
        if (categoryList.isNotEmpty()) finderViewModel.setCurrentDeepLinkCategory("")
    }

    /**
     * Re-requests the current category with the current filter; before any category is set this
     * does nothing.
     */
    fun refreshDistanceInfo() {
        if (this::currentCategory.isInitialized) {
            finderViewModel.onCategorySelected(selectedFilter, currentCategory)
        }
    }

    /**
     * Ensures a multimap exists for the current key, replaces its LOCATION entries with the
     * selected locations, and builds a FacilityFilter from an immutable copy, so later edits to
     * the map do not change the returned filter.
     */
    fun getCurrentFilter(): FacilityFilter {
        if (selectedFacilityFacets!![selectedDummyType] == null) {
            selectedFacilityFacets!!.put(
                selectedDummyType!!,
                ArrayListMultimap.create<FacetCategoryTypes, FinderFacetItem>()
            )
        }
        selectedFacilityFacets!![selectedDummyType]!!.removeAll(FacetCategoryTypes.LOCATION)
        selectedFacilityFacets!![selectedDummyType]!!
            .putAll(FacetCategoryTypes.LOCATION, filterSelectedLocations)
        val filterFacets = FilterFacets(
            if (selectedFacilityFacets!![selectedDummyType] == null) ImmutableMultimap.of() else ImmutableMultimap.copyOf(
                selectedFacilityFacets!![selectedDummyType]
            ), emptyList()
        )
        return FacilityFilter.Builder(requireContext()).inLocations(filterFacets.locationIds).withFacets(filterFacets.getFilterFacets()).withLocationNames(filterFacets.locationNames).build()
    }

    /**
     * Prepends a synthetic "NearBy" entry whose name falls back to "" when detached, and keeps the
     * combined list in categoryList; input [A, B] becomes [NearBy, A, B].
     */
    private fun handleNearByFacilityInfo(listCategoryDTO: List<FacilityCategoryDTO>): List<FacilityCategoryDTO> {
        val list = ArrayList<FacilityCategoryDTO>()
        val dto = FacilityCategoryDTO()
        dto.key = "NearBy"
        dto.name = activity?.getString(R.string.dummy_type_nearby)?:""
        list.add(dto)
        list.addAll(listCategoryDTO)
        categoryList = list
        return list
    }

    /**
     * The filter options are hidden only for the exact key "NearBy".
     */
    private fun checkNearByCategoryShow() {
        if (selectedDummyType.equals("NearBy")) {
            requireView().findViewById<RelativeLayout>(R.id.filterOptionsContainer).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.filterOptionsContainer).visibility = View.VISIBLE
        }
    }

    /**
     * selectedDummyType must be set before onFacilityCategorySelected, because that method and
     * showWaitTimeSort read it. All sort state is reset so a new category starts in the default
     * order. The analytics screen_type still uses the previous category, because currentCategory
     * changes later in onFacilityCategorySelected.
     */
    private fun normalItemClick(position: Int) {
        adapter.setSelection(position)
        categorySelectPosition = position
        selectedDummyType = adapter.data[position].key
        checkNearByCategoryShow()
        countNum = false
        normalSort = true
        distanceSortOpen = false
        waitTimeNormalSortOpen = false
        waitTimeReversalSortOpen = false
        analyticsHelper?.trackEvent("finder_entity_click",
            Maps.immutableEntry("entity_type", selectedDummyType),
            Maps.immutableEntry("screen_type", "finder_" + currentCategory.key),
            Maps.immutableEntry("page_name", "content/map"))
        onFacilityCategorySelected(adapter.data[position])
        recyclerViewTypeSelect.smoothScrollToPosition(position)
    }

    /**
     * Uses the same gating as the distance tab: permission first, then IN_PARK, then a normal
     * selection.
     */
    private fun nearByItemClick(position: Int) {
        if (isLocationPermissionGranted()) {
            if (DistancesUtils.IN_PARK) {
                normalItemClick(position)
            } else {
                val builder = Banner.from(
                    requireContext().getString(R.string.finder_location_notice),
                    "LocationInParkNotice",
                    activity
                )
                builder.withAnalytics(analyticsHelper, Banner.BannerType.MESSAGE)
                builder.setAutoCancelTime(FacilityConstantsKt.BANNER_AUTO_CANCEL_TIME)
                builder.show()
            }
        } else {
            LocationPermissionGuidanceDialog(requireContext()).show()
        }
    }

    /**
     * Keys: the location category label when locations are chosen, then every facet key. Values:
     * the first selected location's value, then each facet value. Both lists are sent through
     * toString, such as "[a, b]", and the count comes from analyticsFacilities.
     */
    private fun trackFilterResult() {
        val filterFacetItems = ArrayList<FinderFacetItem?>()
        val filterKeyStringList = ArrayList<String?>()
        val filterValueStringList = ArrayList<String?>()
        val selectedLocationsSafe = filterSelectedLocations

        if (selectedLocationsSafe != null && selectedLocationsSafe.isNotEmpty()) {
            filterKeyStringList.add(requireActivity().getString(R.string.analytics_location_category))
        }
        val filterSafe = selectedFilter
        if (filterSafe != null) {
            val map = filterSafe.facets!!.asMap()
            for ((key, value) in map) {
                filterKeyStringList.add(key.toString())
                filterFacetItems.addAll(value)
            }
        }
        // Fetch first Location Selected
        if (selectedLocationsSafe != null && selectedLocationsSafe.isNotEmpty()) {
            val data = selectedLocationsSafe[0]?.getValue()
            if(data != null) {
                filterValueStringList.add(data)
            }
        }
        // Fetch the other selected filter values
        for (item in filterFacetItems) {
            filterValueStringList.add(item!!.value)
        }
        analyticsHelper?.trackEvent("filter_result",
            Maps.immutableEntry("filter_result_number", analyticsFacilities.size.toString()),
            Maps.immutableEntry("entity_type", selectedDummyType),
            Maps.immutableEntry("filter_category", filterKeyStringList.toString()),
            Maps.immutableEntry("filter_category_value", filterValueStringList.toString()))

    }

    override fun getAnalyticsPageName(): String {
        return "ignore"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val CATEGORY_SELECTOR_FRAGMENT_TAG = "CATEGORY_SELECTOR_FRAGMENT_TAG"
        private const val RESULT_DETAIL_PAGE = 1
        private const val FOCUS_DELAY = 300
        private const val ON_EXPAND_FOCUS_DELAY = 600
        private const val MARGIN_LINE_DIVIDER = 16
        /**
         * Argument key under which newInstance stores the view-model class that onCreate reads
         * back.
         */
        const val VIEWMODEL = "viewModelKey"

        /**
         * A Class object is Serializable, so it can travel in the arguments Bundle and survive
         * fragment recreation.
         */
        fun <T : FinderListViewModel> newInstance(clazz: Class<T>): BaymaxFinderListFragment {
            val fragment = BaymaxFinderListFragment()
            val bundle = Bundle()
            bundle.putSerializable(VIEWMODEL, clazz)
            fragment.arguments = bundle
            return fragment
        }
    }

}
