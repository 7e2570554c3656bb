/*
 * Drives the facility finder screen: map pins, a bottom list sheet and a bottom filter sheet.
 * create() starts a category fetch whose result picks a default or deep-linked category, and that
 * category routes a lookup through FacilityUIManager. resume() registers on the sticky event bus,
 * so lookup results, wait times, schedules, facets, tickets and coupons come back through the
 * @Subscribe handlers. Query results pass through reloadFacilityList, which fills facilityList for
 * the map and facilityListForList for the list; facilityList then feeds boundsData, which feeds
 * groupedFacilities. pause() must follow resume() to unregister from the bus and stop wait time
 * updates.
 */
package com.evtetec.pelretia.facilityui.viewmodels

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.ResponseEvent
import com.evtetec.pelretia.commons.config.model.RemoteConfig
import com.evtetec.pelretia.commons.livedata.LiveDataFuture
import com.evtetec.pelretia.commons.livedata.SingleLiveEvent
import com.evtetec.pelretia.commons.livedata.map
import com.evtetec.pelretia.commons.livedata.switchMap
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor
import com.evtetec.pelretia.commons.utils.LatitudeLongitude
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO
import com.evtetec.pelretia.facility.model.Facility
import com.evtetec.pelretia.facility.model.FacilityFacet
import com.evtetec.pelretia.facility.model.RelatedTickets
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils
import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem
import com.evtetec.pelretia.facilityui.model.FacilityFilter
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FacilityType.FacilityTypes
import com.evtetec.pelretia.facilityui.model.FilterState
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.FinderMapType
import com.evtetec.pelretia.facilityui.model.MapState
import com.evtetec.pelretia.facilityui.model.PinStackDialogData
import com.evtetec.pelretia.facilityui.model.Property
import com.evtetec.pelretia.facilityui.model.SearchState
import com.evtetec.pelretia.facilityui.util.DistancesUtils
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.common.base.Predicate
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.FluentIterable
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ImmutableMap
import com.google.common.collect.Lists
import com.google.common.collect.Multimaps
import com.squareup.otto.StickyEventBus
import com.squareup.otto.Subscribe
import dagger.Lazy
import java.util.concurrent.Future
import javax.inject.Inject

@Suppress("TooManyFunctions")
open class FinderViewModel @Inject constructor(
    private val context: Context,
    private val bus: StickyEventBus,
    private val facilityManager: FacilityUIManager,
    private val properties: List<Property>,
    private val facilityConfig: FacilityConfig,
    private val analyticsHelper: AnalyticsHelper,
    private val reachabilityMonitor: ReachabilityMonitor,
    private val waitTimesUpdateTaskLazy: Lazy<WaitTimesUpdateTask>
) : FinderListViewModel() {
    /**
     * Keeps bus.register and bus.unregister paired across repeated resume and pause calls, so the
     * view model is registered at most once.
     */
    private var isRegistered: Boolean = false
    /**
     * Deep link values wait here until the categories response arrives; setDefaultCategory
     * consumes deepLinkCategory and then clears it, while deepLinkLocation and deepLinkMapType are
     * only stored.
     */
    private var deepLinkCategory: String? = null
    private var deepLinkLocation: String? = null
    private var deepLinkMapType: FinderMapType? = null
    private var currentSearchState: SearchState? = null
    private var currentMapState: MapState? = null
    /**
     * Ancestor items keyed by String and handed to the pin stack dialog; rebuilt from every new
     * facilityList value unless isFromDCSMap is set, and otherwise replaced only through
     * setAncestors.
     */
    private var ancestors: ImmutableMap<String, FinderItem>? = null
    var isFilter = false
    var isList = false
    var isFinderList = true
    var isSearchMode = false
    /**
     * Set by getFilterData and cleared by onCategorySelected; while true, the reload methods
     * update only the list data and leave the map's facilityList untouched.
     */
    var isCountNum: Boolean = false
    /**
     * When true, boundsData keeps whatever ancestors setAncestors stored instead of deriving them
     * from the new facilities.
     */
    var isFromDCSMap = false
    /**
     * Chosen by setCategory as the first configured facility type that recognises the category
     * key; null when none does.
     */
    private var selectedFacilityType: FacilityType? = null
    /**
     * Immutable copy of the last list handed to a reload method; shouldShowPinStackDialog reads
     * it.
     */
    private var selectedFacilities: List<FinderItem>? = null
    private var currentFilterState: FilterState? = null
    /**
     * Last map pin passed to onFinderClusterItemSelected; the pin stack dialog and the info window
     * read it.
     */
    var selectedItem: FinderClusterItem? = null
    private var waitTimesSource: LiveData<WaitTimesEvent>? = null
    private var facilitiesFetchFuture: Future<*>? = null
    private val categories = MutableLiveData<List<FacilityCategoryDTO>>()
    private val waitTimess = MediatorLiveData<WaitTimesEvent>()
    private val refreshFinder = MutableLiveData<Unit>()
    private val triggerOnCreate = MutableLiveData<Unit>()
    private val triggerOnResume = MutableLiveData<Unit>()
    private val filterStateTrigger = MutableLiveData<FilterState>()
    private val locateMeClicked = MutableLiveData<Boolean>()
    private val mapBottomCardHeight = MutableLiveData<Int>()
    private val bottomListSheetState = MutableLiveData<Int>()
    private val bottomFilterSheetState = MutableLiveData<Int>()
    /**
     * Items shown as map pins; it also hosts the category fetch source, and a MediatorLiveData
     * only observes its sources while it has active observers.
     */
    private val facilityList = MediatorLiveData<List<FinderItem>>()
    /**
     * Items shown in the list sheet; for finder queries they are filtered by remote config.
     */
    private val facilityListForList = MediatorLiveData<List<FinderItem>>()
    private val facilityListForType = MediatorLiveData<List<FinderItem>>()
    private val showCategorySelector = MutableLiveData<Boolean>()
    private val currentCategory = MutableLiveData<FacilityCategoryDTO>()
    private val guestOnProperty = MutableLiveData<Boolean>()
    private val infoWindowSelected = SingleLiveEvent<Pair<FinderItem, FacilityFilter>>()
    private val facilitySelected = SingleLiveEvent<Pair<FinderItem, Int>>()
    private val categorySelected = SingleLiveEvent<FacilityCategoryDTO>()
    private val guestServices = SingleLiveEvent<Pair<List<FinderItem>, ArrayListMultimap<String, FinderItem>>>()
    private val facets = SingleLiveEvent<ArrayListMultimap<String, FacilityFacet>>()
    private val scrollToTopForList = SingleLiveEvent<Void>()
    private val scrollToCarouselForList = SingleLiveEvent<Void>()
    private val scrollToTopForFilter = SingleLiveEvent<Void>()
    private val showFilterState = SingleLiveEvent<FilterState>()
    private val filterCountUpdate: MutableLiveData<Int> = MutableLiveData()
    private val timeTravelNeeded = SingleLiveEvent<Pair<List<FinderItem>, ImmutableMap<String, FinderItem>>>()
    private val mapStatusChanged = SingleLiveEvent<Void>()
    private val mapOnClickEvent = SingleLiveEvent<Void>()
    private val distanceRefreshEvent = SingleLiveEvent<Void>()
    private val mapPhysicalBackClickEvent = SingleLiveEvent<Void>()

    // Any new list for the list view cancels the pending loader display
    private val showListLoader: MutableLiveData<Boolean> = facilityListForList.map {
        handler.removeCallbacks(displayListLoaderRunnable)
        false
    } as MutableLiveData<Boolean>
    /**
     * Map items indexed by exact coordinates, so several items at one point share a key.
     */
    private val groupedFacilities = MediatorLiveData<ImmutableListMultimap<LatitudeLongitude, FinderItem>>()
    /**
     * Items to bound the map with, paired with the centering flag from shouldCenterPins.
     */
    private val boundsData = MediatorLiveData<Pair<List<FinderItem>, Boolean>>()
    private val filterBoundData = MediatorLiveData<Pair<FacilityCategoryDTO, FilterState>>()
    private val clusterData = MutableLiveData<Pair<List<FinderItem>, ImmutableMap<String, FinderItem>>>()
    private val waitTimeData = MutableLiveData<WaitTimesEvent>()
    private val scheduleData = MutableLiveData<SchedulesEvent>()
    private val facetsData = MutableLiveData<ArrayListMultimap<String, FacilityFacet>>()
    private val facilityFilter = MutableLiveData<FacilityFilter>()
    private val pinStackDialogData = MutableLiveData<PinStackDialogData>()
    private val guestServiceData = MutableLiveData<Pair<List<FinderItem>, Map<String, FinderItem>>>()
    private val showFilter = MutableLiveData<Unit>()
    private val scheduleRequest = MediatorLiveData<SchedulesEvent>()
    private val locateMeShowStatus = MutableLiveData<Boolean>()
    /**
     * Copies non-null wait time events into waitTimes; a null event leaves the last value in
     * place.
     */
    private val waitTimesListener = Observer<WaitTimesEvent> { event ->
        if (event != null) {
            waitTimes.value = event
        }
    }
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view model.
     */
    private val handler = Handler()

    /**
     * Sheet states remembered before onOutsideOfCollapseListClicked or selectFilter change the
     * sheets; init sets both to collapsed.
     */
    private var previousListExpandedState = 0
    private var previousFilterExpandedState = 0


    companion object {
        private const val LOADER_DISPLAY_DELAY = 500L
        const val TAP_CLUSTER_DISTANCE = 0.0001
        val TAG: String = FinderViewModel::class.java.simpleName
    }

    /**
     * Sets the initial sheet states and wires facilityList to boundsData to groupedFacilities; the
     * categories source fires only after create() sets triggerOnCreate.
     */
    init {
        // Both sheets start hidden, so the first selectFilter call brings the filter sheet up
        // collapsed, and changeListState does nothing until a settled state is reported.
        bottomListSheetState.value = BottomSheetBehavior.STATE_HIDDEN
        bottomFilterSheetState.value = BottomSheetBehavior.STATE_HIDDEN
        guestOnProperty.value = false

        // Each triggerOnCreate value switches to a new LiveDataFuture over the category request.
        // On success the categories are published and a default category is chosen; on failure or
        // a null response, both facility lists are set to empty.
        facilityList.addSource(
            triggerOnCreate.switchMap {
                LiveDataFuture(facilityManager.getCategories())
            },
            object : Observer<ResponseEvent<List<FacilityCategoryDTO>>> {
                override fun onChanged(facilityCategoriesLiveData: ResponseEvent<List<FacilityCategoryDTO>>?) {
                    if (facilityCategoriesLiveData != null && facilityCategoriesLiveData.isSuccess) {
                        categories.value = facilityCategoriesLiveData.payload
                        setDefaultCategory(facilityCategoriesLiveData.payload)
                    } else {
                        facilityList.value = emptyList()
                        facilityListForList.value = emptyList()
                    }
                }
            })

        // Turns each new facility list into map bounds: POI parents are filtered out, and a result
        // equal to the current bounds list is dropped, so observers get no repeat value for
        // identical content.
        boundsData.addSource(facilityList, object : Observer<List<FinderItem>> {
            override fun onChanged(facilities: List<FinderItem>?) {
                val activeFacilities = FinderAdapterUtils.filterOutPOIsParents(facilities)

                if (activeFacilities != null
                    && activeFacilities == boundsData.value?.first) {
                    return
                }

                // Ancestors are taken from the full list, before POI parents were removed, unless
                // isFromDCSMap is set.
                if (!isFromDCSMap) {
                    ancestors = FinderAdapterUtils.getAncestorsOfPOIs(facilities)
                }
                boundsData.setValue(Pair(activeFacilities, shouldCenterPins()))
            }
        })

        // Example: three items where two share coordinates (1.0, 2.0) give two keys, and the
        // shared key holds both items in list order.
        groupedFacilities.addSource(boundsData, object : Observer<Pair<List<FinderItem>, Boolean>> {
            override fun onChanged(m: Pair<List<FinderItem>, Boolean>?) {
                groupedFacilities.setValue(Multimaps.index(m!!.first, FinderItemLatLngFunction))
            }
        })
        previousListExpandedState = BottomSheetBehavior.STATE_COLLAPSED
        previousFilterExpandedState = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun getCategorySelected(): SingleLiveEvent<FacilityCategoryDTO> = categorySelected

    /**
     * PhotoPass and Toilets keys are matched case-insensitively and go to their own lookups; every
     * other key uses the facility id lookup with the filter. isCountNum is recorded afterwards,
     * and while it is true the results update only the list.
     */
    override fun getFilterData(filter: FacilityFilter, facilityType: FacilityType,
                               category: FacilityCategoryDTO, isCountNum: Boolean) {
        if (category.key.equals("PhotoPass", ignoreCase = true)) {
            facilityManager.lookupPhotoPasses(filter)
        } else if (category.key.equals("Toilets", ignoreCase = true)) {
            facilityManager.lookupRestrooms(filter)
        } else {
            facilityManager.getFinderItemsByFacilityIdsWithFilter(category.key, filter)
        }
        this.isCountNum = isCountNum
    }

    /**
     * Called when categories load. A pending deep link category takes priority and is cleared once
     * tried, even if nothing matches. Otherwise the first category is applied and looked up, but
     * only if none is selected yet and the list is not empty. Example: categories [A, B] with no
     * deep link and no current category selects A.
     */
    fun setDefaultCategory(facilityCategories: List<FacilityCategoryDTO>) {
        if (!TextUtils.isEmpty(deepLinkCategory)) {
            deepLinkCategory?.let { setCategoryForDeeplink(it) }
            deepLinkCategory = null
        } else if (currentCategory.value == null && !facilityCategories.isEmpty()) {
            setCategory(facilityCategories[0])
            selectCategory(null, facilityCategories[0])
        }
    }

    /**
     * Matches the key case-sensitively against the loaded categories; with no match or no
     * categories yet, nothing changes. It also checks this.deepLinkCategory, so it must run before
     * the caller clears that field.
     */
    private fun setCategoryForDeeplink(deepLinkCategory: String) {

        if (!TextUtils.isEmpty(this.deepLinkCategory) && categories.value != null) {
            categories.value!!.firstOrNull { it.key.equals(deepLinkCategory) }?.let {
                setCategory(it)
                selectCategory(null, it)
            }
        }
    }

    /**
     * Requests wait times only while no wait time event has arrived yet.
     */
    private fun refreshWaitTimesSource() {
        if (waitTimeData.value == null) {
            facilityManager.lookupWaitTimes()
        }
    }

    fun create() {
        triggerOnCreate.value = Unit
    }

    fun resume() {
        if (!isRegistered) {
            bus.register(this)
            isRegistered = true
        }
        facilityManager.lookupSchedules()
        facilityManager.lookupGroupedFacets()
        facilityManager.lookupGroupedTickets()
        facilityManager.lookupGroupedCoupons()
        waitTimesUpdateTaskLazy.get().startUpdates()
    }

    /**
     * Stops bus delivery and wait time updates until the next resume.
     */
    fun pause() {
        if (isRegistered) {
            bus.unregister(this)
            isRegistered = false
        }
        waitTimesUpdateTaskLazy.get().stopUpdates()
    }

    /**
     * Stores the deep link target for setDefaultCategory to apply once categories arrive, and
     * pings triggerOnResume.
     */
    fun showFinderCategoryFromDeepLink(
        deepLinkLocation: String? = null,
        mapType: FinderMapType,
        category: String
    ) {
        this.deepLinkCategory = category
        this.deepLinkLocation = deepLinkLocation
        this.deepLinkMapType = mapType
        triggerOnResume.value = Unit
    }

    @Subscribe
    fun onFacilityQuery(facilityQueryEvent: FacilityUIManager.FacilityQueryEvent) {
        isSearchMode = facilityQueryEvent.isSearch
        if (facilityQueryEvent.isSuccess) {
            reloadFacilityList(facilityQueryEvent.payload, true)
        } else {
            facilityListForList.value = emptyList()
        }
    }

    @Subscribe
    fun onGuestServicePOIsExceptFacilityQuery(guestServicePOIQueryEvent: FacilityUIManager.GuestServicePOIQueryEvent) {
        if (guestServicePOIQueryEvent.isSuccess()) {
            val ancestors = guestServicePOIQueryEvent.ancestorFacilities
            val payload = guestServicePOIQueryEvent.payload

            reloadGuestServicePOIsExceptFacilityList(ancestors!!, payload!!)
        } else {
            facilityListForList.setValue(emptyList())
        }
    }

    @Subscribe
    fun onFacilityTypeQuery(facilityTypeQueryEvent: FacilityUIManager.FacilityTypeQueryEvent) {
        if (facilityTypeQueryEvent.isSuccess) {
            setFacilityType(facilityTypeQueryEvent.payload)
        } else {
            facilityListForList.value = emptyList()
        }
    }

    @Subscribe
    fun onWaitTimesEvent(event: WaitTimesEvent) {
        waitTimes.value = event
        waitTimeData.value = event
    }

    @Subscribe
    open fun onSchedulesUpdate(event: SchedulesEvent) {
        schedules.value = event
    }

    /**
     * Latest payloads from the grouped facet, ticket and coupon events, passed into every
     * PinStackDialogData; each stays null until its first successful event.
     */
    private var facilityFacetsMap: ArrayListMultimap<String, FacilityFacet>? = null
    private var facilityTicketsMap: ArrayListMultimap<String, RelatedTickets>? = null
    private var facilityCouponsMap: ArrayListMultimap<String, String>? = null

    /**
     * A null or failed event leaves the earlier value in place; the same holds for the ticket and
     * coupon handlers.
     */
    @Subscribe
    fun onGroupedFacilityFacet(event: FacilityUIManager.GroupedFacilityFacetQueryEvent?) {
        if (event != null && event.isSuccess) {
            facilityFacets.value = event
            facilityFacetsMap = event.payload
        }
    }

    @Subscribe
    fun onGroupedFacilityTicket(event: FacilityUIManager.GroupedFacilityTicketQueryEvent?) {
        if (event != null && event.isSuccess) {
            facilityTickets.value = event
            facilityTicketsMap = event.payload
        }
    }

    @Subscribe
    fun onGroupedFacilityCoupon(event: FacilityUIManager.GroupedFacilityCouponQueryEvent?) {
        if (event != null && event.isSuccess) {
            facilityCoupons.value = event
            facilityCouponsMap = event.payload
        }
    }

    /**
     * True only when the selected type is WAIT_TIMES.
     */
    private fun isSelectedFacilityTypeOfInterest(): Boolean {
        return selectedFacilityType != null && FacilityTypes.WAIT_TIMES == selectedFacilityType!!.type
    }

    /**
     * True for the attraction or entertainment types; false when no type is selected.
     */
    private fun hasWaitTimes(): Boolean {
        return selectedFacilityType != null &&
                (FacilityTypes.ATTRACTIONS == selectedFacilityType!!.type
                        || FacilityTypes.ENTERTAINMENT == selectedFacilityType!!.type)
    }

    /**
     * Keeps an item only when none of the hidden strings occurs inside its id; the match is by
     * substring, not equality.
     */
    private fun excludeFacilitiesPredicate(finderHiddenFacilities: List<String>): Predicate<FinderItem> {
        return Predicate { item -> FluentIterable.from(finderHiddenFacilities).filter(item?.let { sameFacilityPredicate(it) }).isEmpty() }
    }

    private fun sameFacilityPredicate(item: FinderItem): Predicate<String> {
        return Predicate { input -> item.id.contains(input!!) }
    }

    fun bottomListSheetState(): LiveData<Int> = bottomListSheetState

    fun bottomFilterSheetState(): LiveData<Int> = bottomFilterSheetState

    fun facilityList(): LiveData<List<FinderItem>> = facilityList

    fun showFilter(): LiveData<FilterState> = showFilterState

    fun getSearchState(): SearchState? = currentSearchState

    fun getMapState(): MapState? = currentMapState

    fun getLocateMeShowStatus(): MutableLiveData<Boolean> = locateMeShowStatus

    fun locateMeClicked(): LiveData<Boolean> = locateMeClicked

    fun mapBottomCardHeight(): LiveData<Int> = mapBottomCardHeight

    fun groupedFacilities(): LiveData<ImmutableListMultimap<LatitudeLongitude, FinderItem>> = groupedFacilities

    fun boundsData(): LiveData<Pair<List<FinderItem>, Boolean>> = boundsData

    fun guestServiceData(): LiveData<Pair<List<FinderItem>, Map<String, FinderItem>>> = guestServiceData

    fun clusterData(): LiveData<Pair<List<FinderItem>, ImmutableMap<String, FinderItem>>> = clusterData

    fun facets(): LiveData<ArrayListMultimap<String, FacilityFacet>> = facets

    fun waitTimeData(): LiveData<WaitTimesEvent> = waitTimeData

    fun scheduleData(): LiveData<SchedulesEvent> = scheduleData

    fun guestServices(): LiveData<Pair<List<FinderItem>, ArrayListMultimap<String, FinderItem>>> = guestServices

    fun facetsData(): LiveData<ArrayListMultimap<String, FacilityFacet>> = facetsData

    fun pinStackDialogData(): LiveData<PinStackDialogData> = pinStackDialogData

    fun isGuestOnProperty(): LiveData<Boolean> = guestOnProperty

    fun infoWindowSelected(): LiveData<Pair<FinderItem, FacilityFilter>> = infoWindowSelected

    fun mapStatusChanged(): LiveData<Void> = mapStatusChanged

    fun mapOnClickEvent(): LiveData<Void> = mapOnClickEvent

    fun distanceRefreshEvent(): LiveData<Void> = distanceRefreshEvent

    fun mapPhysicalBackClickEvent(): LiveData<Void> = mapPhysicalBackClickEvent

    override fun facilitySelected(): LiveData<Pair<FinderItem, Int>> = facilitySelected

    override fun categorySelected(): LiveData<FacilityCategoryDTO> = categorySelected

    override fun scrollToTopForList(): LiveData<Void> = scrollToTopForList

    override fun scrollToCarouselForList(): LiveData<Void> = scrollToCarouselForList

    override fun categories(): LiveData<List<FacilityCategoryDTO>> = categories

    override fun scrollToTopForFilter(): LiveData<Void> = scrollToTopForFilter

    fun travelTimeNeeded(): SingleLiveEvent<Pair<List<FinderItem>, ImmutableMap<String, FinderItem>>> = timeTravelNeeded

    fun onCloseFacilityTypeSelection() {
        triggerOnResume.value = Unit
        showCategorySelector.value = false
    }

    fun setGuestOnProperty(isGuestOnProperty: Boolean) {
        guestOnProperty.value = isGuestOnProperty
    }

    fun onLocateMeClicked() {
        locateMeClicked.value = true
    }

    /**
     * Ignores dragging and settling states; only hidden, expanded and collapsed are stored. The
     * locate-me control shows in every stored state except expanded.
     */
    fun onBottomListSheetStateChanged(newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_EXPANDED
            || newState == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomListSheetState.setValue(newState)
            locateMeShowStatus.setValue(newState != BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    fun onBottomFilterSheetStateChanged(newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_EXPANDED
            || newState == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomFilterSheetState.setValue(newState)
        }
    }

    /**
     * Remembers the current list sheet state before collapsing it; init has already given the
     * state a value.
     */
    fun onOutsideOfCollapseListClicked() {
        previousListExpandedState = bottomListSheetState.value!!
        bottomListSheetState.value = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun onCategorySelectorClick() {
        showCategorySelector.value = true
    }

    /**
     * Applies the picked category and closes the selector; unlike setDefaultCategory, it starts no
     * lookup itself.
     */
    fun onItemSelectedInCategorySelector(categoryListItem: FacilityCategoryDTO) {
        triggerOnResume.value = Unit
        setCategory(categoryListItem)
        showCategorySelector.value = false
    }

    /**
     * Publishes the category, picks the first facility type whose getType recognises the key (or
     * null), and pings refreshFinder; no lookup is started here.
     */
    fun setCategory(categoryListItem: FacilityCategoryDTO, resetFilter: Boolean = true) {
        currentCategory.value = categoryListItem
        selectedFacilityType = facilityConfig.allFacilityTypes.firstOrNull {
            it.getType(categoryListItem.key) != null
        }
        refreshFinder.value = Unit
    }

    fun getFacilities(): LiveData<List<FinderItem>> = facilityList

    override fun getFacilitiesForList(): LiveData<List<FinderItem>> = facilityListForList

    override fun getFacilityTypeForList(): LiveData<List<FinderItem>> = facilityListForType

    fun onFinderClusterItemSelected(finderClusterItem: FinderClusterItem?) {
        selectedItem = finderClusterItem
    }

    /**
     * Emits only when a pin is selected and a facility filter value is present; otherwise nothing
     * happens.
     */
    fun onInfoWindowSelected() {
        if (selectedItem != null) {
            facilityFilter.value?.let { infoWindowSelected.setValue(Pair(selectedItem!!.facility, it)) }
        }
    }

    /**
     * Splits one result list into map and list data. Unless isCountNum is set, the map gets one of
     * three things: each item replaced by its nearest related item for the NearBy category; each
     * item's related items followed by the item itself for finder types; or otherwise a plain
     * copy. The list always gets the original items, filtered by remote config for finder types.
     */
    fun reloadFacilityList(facilities: List<FinderItem>, isFinderType: Boolean) {
        selectedFacilities = ImmutableList.copyOf(facilities.toMutableList())
        if (!isCountNum) {
            // An exact, case-sensitive comparison with the category last emitted by
            // categorySelected.
            val isNearByCategory = categorySelected.value?.key == "NearBy"
            if (isNearByCategory) {
                val relatedFacility = ArrayList<FinderItem>()
                for (index in facilities.indices) {
                    val relatedFacilities = facilityManager.lookupRelatedFinderItem(facilities[index].id)
                    if (relatedFacilities.isNotEmpty()) {
                        relatedFacility.add(findNearestFacility(relatedFacilities))
                    } else {
                        relatedFacility.add(facilities.get(index))
                    }
                }
                facilityList.value = filterFacilitiesWithRemoteConfig(relatedFacility)
            } else if (isFinderType) {
                // Example: [A, B], where A has related [A1, A2] and B has none, gives [A1, A2, A,
                // B] before filtering.
                val relatedFacility = ArrayList<FinderItem>()
                for (index in facilities.indices) {
                    val relatedFacilities = facilityManager.lookupRelatedFinderItem(facilities[index].id)
                    if (relatedFacilities.isNotEmpty()) {
                        relatedFacility.addAll(relatedFacilities)
                    }
                    relatedFacility.add(facilities.get(index))
                }
                facilityList.value = filterFacilitiesWithRemoteConfig(relatedFacility)
            } else {
                facilityList.value = facilities.toMutableList()
            }
        }
        facilityListForList.value = if (isFinderType) filterFacilitiesWithRemoteConfig(facilities) else facilities.toMutableList()

    }

    /**
     * The map shows every guest service POI flattened out of the multimap, while the list shows
     * the ancestors filtered by remote config.
     */
    private fun reloadGuestServicePOIsExceptFacilityList(ancestorFacilities: List<FinderItem>,
                                                         guestServicePOIs: ArrayListMultimap<String, FinderItem>) {
        selectedFacilities = ImmutableList.copyOf(ancestorFacilities.toMutableList())
        if (!isCountNum) {
            facilityList.value = ImmutableList.copyOf(guestServicePOIs.values())
        }
        facilityListForList.value = filterFacilitiesWithRemoteConfig(ancestorFacilities)
    }

    fun setFacilityType(facilities: List<FinderItem>) {
        facilityListForType.value = filterFacilitiesWithRemoteConfig(facilities)
    }

    fun onMapBottomCardHeight(cardHeight: Int) {
        mapBottomCardHeight.value = cardHeight
    }

    override fun setFacilityFacets(allFacilityFacets: ArrayListMultimap<String, FacilityFacet>?) {
        facets.value = allFacilityFacets
    }

    override fun showListLoader(): LiveData<Boolean> = showListLoader

    /**
     * Keys are matched case-insensitively: NearBy ignores the filter, PhotoPass and Toilets have
     * dedicated lookups, and every other key goes through the facility id lookup with the filter.
     */
    private fun selectCategory(filter: FacilityFilter?, categoryListItem: FacilityCategoryDTO) {
        if (categoryListItem.key.equals("NearBy", ignoreCase = true)) {
            facilityManager.lookupNearBy()
        } else if (categoryListItem.key.equals("PhotoPass", ignoreCase = true)) {
            facilityManager.lookupPhotoPasses(filter)
        } else if (categoryListItem.key.equals("Toilets", ignoreCase = true)) {
            facilityManager.lookupRestrooms(filter)
        } else {
            facilityManager.getFinderItemsByFacilityIdsWithFilter(categoryListItem.key, filter)
        }
    }

    /**
     * Uses the same routing as selectCategory, without NearBy and with no filter, but these
     * lookups return their items directly.
     */
    private fun getFinderListFacilityType(categoryListItem: FacilityCategoryDTO): List<FinderItem> {
        return if (categoryListItem.key.equals("PhotoPass", ignoreCase = true)) {
            facilityManager.lookupPhotoPassesFacilityType(null)
        } else if (categoryListItem.key.equals("Toilets", ignoreCase = true)) {
            facilityManager.lookupRestroomsFacilityType(null)
        } else {
            facilityManager.getFinderItemsFacilityTypeByFacilityIds(categoryListItem.key)
        }
    }

    private fun filterCategory(categoryListItem: FacilityCategoryDTO) {
        facilityManager.getFinderItemsByFacilityIds(categoryListItem.key)
    }

    /**
     * Toggles the filter sheet: a visible sheet has its state remembered and is hidden, while a
     * hidden sheet is scrolled to the top and opened collapsed.
     */
    override fun selectFilter() {
        if (bottomFilterSheetState.value == null || bottomFilterSheetState.value != STATE_HIDDEN) {
            previousFilterExpandedState = bottomFilterSheetState.value!!
            bottomFilterSheetState.value = STATE_HIDDEN
        } else {
            scrollToTopForFilter.call()
            bottomFilterSheetState.value = STATE_COLLAPSED
        }
    }

    /**
     * A collapsed sheet expands and an expanded one collapses; a hidden sheet or one with no state
     * stays unchanged.
     */
    override fun changeListState() {
        val currentState = bottomListSheetState.value
        if (currentState == null || currentState != STATE_COLLAPSED) {
            if (currentState != null && currentState == STATE_EXPANDED) {
                onBottomListSheetStateChanged(BottomSheetBehavior.STATE_COLLAPSED)
            }
        } else {
            onBottomListSheetStateChanged(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun getCurrentDeepLinkCategory(): String? = deepLinkCategory

    override fun setCurrentDeepLinkCategory(currentDeepLinkCategory: String) {
        this.deepLinkCategory = currentDeepLinkCategory
    }

    override fun isFinderSearchMode(): Boolean = isSearchMode

    override fun isFinderListMode(): Boolean = isFinderList

    override fun onFacilitySelected(facility: FinderItem, position: Int) {
        facilitySelected.value = Pair(facility, position)
    }

    /**
     * isCountNum is cleared after the lookup starts, so later results update the map again.
     */
    override fun onCategorySelected(facilityFilter: FacilityFilter?, categoryListItem: FacilityCategoryDTO) {
        categorySelected.value = categoryListItem
        selectCategory(facilityFilter, categoryListItem)
        isCountNum = false
    }

    /**
     * Records the category and returns its items synchronously instead of starting a lookup.
     */
    override fun onFacilityTypeSelected(categoryListItem: FacilityCategoryDTO): List<FinderItem> {
        categorySelected.value = categoryListItem
        return getFinderListFacilityType(categoryListItem)
    }


    fun changedMapStatus() {
        mapStatusChanged.call()
    }

    fun mapOnClickListener() {
        mapOnClickEvent.call()
    }

    fun distanceRefreshListener() {
        distanceRefreshEvent.call()
    }

    fun mapPhysicalBackClickListener() {
        mapPhysicalBackClickEvent.call()
    }

    fun selectList() {
        scrollToTopForList.call()
        bottomListSheetState.value = STATE_COLLAPSED
    }

    /**
     * Inside the parentheses, && binds tighter than ||, so this is true when selectedFacilities is
     * non-null and either the selected pin is a stack or the list is non-empty; a null list always
     * gives false.
     */
    fun shouldShowPinStackDialog(): Boolean {
        return selectedFacilities != null && (selectedItem != null && selectedItem!!.isPinStack()
                || selectedFacilities!!.size > 0)
    }

    /**
     * False until the monitor has reported a network change.
     */
    fun isConnectionAvailable(): Boolean {
        return (reachabilityMonitor.getLastNetworkChangedEvent() != null
                && reachabilityMonitor.getLastNetworkChangedEvent().hasConnection())
    }

    /**
     * Reads the RemoteConfig stored in shared preferences under its class simple name and hides
     * items whose id contains any entry of finderHiddenFacilities or hiddenInFinderFacilities.
     * Example: an entry 42 removes an item with id X42Y. With no stored config or no values, the
     * input list is returned unchanged.
     */
    private fun filterFacilitiesWithRemoteConfig(facilities: List<FinderItem>): List<FinderItem> {
        val remoteConfig = SharedPreferenceUtility.getObject(context, RemoteConfig::class.java.simpleName,
                null, RemoteConfig::class.java)
        val hiddenFacilities = Lists.newArrayList<String>()
        if (remoteConfig?.values != null) {
            if (remoteConfig.values!!.finderHiddenFacilities != null) {
                remoteConfig.values!!.finderHiddenFacilities?.let { hiddenFacilities.addAll(it) }
            }
            if (remoteConfig.values!!.hiddenInFinderFacilities != null) {
                remoteConfig.values!!.hiddenInFinderFacilities?.let {
                    hiddenFacilities.addAll(it)
                }
            }
            return FluentIterable.from(facilities).filter(excludeFacilitiesPredicate(hiddenFacilities)).toList()
        }
        return facilities
    }

    private fun clearListeners() {
        waitTimes.value = null
        handler.removeCallbacks(displayListLoaderRunnable)
    }

    /**
     * Clears waitTimes and removes any pending loader runnable, so it cannot run after the view
     * model is cleared.
     */
    override fun onCleared() {
        clearListeners()
        super.onCleared()
    }

    /**
     * A sheet with no state yet counts as showing.
     */
    private fun isListShowing(): Boolean {
        return bottomListSheetState().value == null || bottomListSheetState().value != STATE_HIDDEN
    }

    override fun isListFullExpanded(): Boolean? {
        return bottomListSheetState().value == STATE_EXPANDED
    }

    override fun isFilterFullExpanded(): Boolean? {
        return bottomFilterSheetState().value == STATE_EXPANDED
    }

    private var beforeRequestSearchTime: Long = 0
    /**
     * Seconds since searchData recorded its start time; for example, 1500 ms elapsed gives 1.5.
     */
    override fun getSearchRequestTime(): Float {
        return (((System.currentTimeMillis() - beforeRequestSearchTime) / 1000.0).toFloat())
    }

    private var searchContent = ""
    override fun getSearchContent(): String {
        return searchContent
    }

    private var requestListSize = 0
    override fun setRequestListSize(listSize: Int) {
        requestListSize = listSize
    }

    override fun getRequestListSize(): Int {
        return requestListSize
    }

    private var analyticsLastSearchQuery: String? = null
    private var analyticsLastSearchFinderView: String? = null
    private var analyticsLastSearchStartTime: Long = 0


    /**
     * Opens the stack dialog only for a selected pin whose isSelect is false. It bundles the pin's
     * facilities with the latest wait times, schedules, ancestors and the facet, ticket and coupon
     * maps.
     */
    fun showPinStackDialog() {
        if (selectedItem != null && !selectedItem!!.isSelect()) {
            pinStackDialogData.setValue(PinStackDialogData(selectedItem!!.facilities, waitTimes.value,
                    schedules.value, ancestors,
                    facilityFacetsMap, facilityTicketsMap, facilityCouponsMap))
        }
    }

    /**
     * Republishes the dialog data without the isSelect check; the facilities are null when no pin
     * is selected.
     */
    fun recoverPinStackDialog() {
        pinStackDialogData.setValue(PinStackDialogData(selectedItem?.facilities, waitTimes.value,
                schedules.value, ancestors,
                facilityFacetsMap, facilityTicketsMap, facilityCouponsMap))
    }

    /**
     * Records the query and its start time, for getSearchContent and getSearchRequestTime, before
     * starting the remote search.
     */
    fun searchData(queryID: String) {
        searchContent = queryID
        beforeRequestSearchTime = System.currentTimeMillis()
        facilityManager.remoteFacilitySearch(queryID)
    }

    fun getFacilityType(facility: Facility): FacilityType {
        return facilityManager.getFacilityType(facility)
    }

    fun setAncestors(localAncestors: ImmutableMap<String, FinderItem>?) {
        ancestors = localAncestors
    }

    /**
     * Returns the related item closest to DistancesUtils.USER_LAT and USER_LNG, counting only
     * distances below 10000; if none is that close, the first item is returned. Example: distances
     * [12000, 300, 150] pick the third item, while [20000, 15000] pick the first. The list must
     * not be empty; reloadFacilityList checks isNotEmpty before calling.
     */
    fun findNearestFacility(relatedFacilities: List<FinderItem>): FinderItem {
        var nearestFacility = relatedFacilities[0]
        var length = 10000.0
        for (index in relatedFacilities.indices) {
            DistancesUtils.DistanceOfTwoPoints(DistancesUtils.USER_LAT, DistancesUtils.USER_LNG, relatedFacilities[index].latitude,
                    relatedFacilities[index].longitude).let {
                if (it < length) {
                    length = it
                    nearestFacility = relatedFacilities[index]
                }
            }
        }
        return nearestFacility
    }

    /**
     * Sets showListLoader to true when run; each new facilityListForList value, and onCleared,
     * remove it from handler.
     */
    private val displayListLoaderRunnable: Runnable = object : Runnable {
        override fun run() {
            showListLoader.value = true
        }
    }

    /**
     * Always false, so every boundsData pair carries false as its centering flag.
     */
    private fun shouldCenterPins(): Boolean {
        return false
    }
}
