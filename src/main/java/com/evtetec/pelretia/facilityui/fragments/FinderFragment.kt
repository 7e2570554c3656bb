/*
 * Runs a map screen with a list bottom sheet and a filter bottom sheet, coordinating a child map
 * fragment and a child list fragment through an activity-scoped FinderViewModel. Bottom sheet
 * callbacks report state changes to the view model, and LiveData observers apply the states it
 * emits back onto the behaviors, so sheet state makes a round trip through the view model. The
 * mapType field (IMMERSE, PREVIEW, LIST) and the flags readyExit, searchClick and isShowMapCard
 * decide how back presses, map taps and search events are handled. onAttach must inject
 * dependencies before onCreate builds the view model, and onViewCreated creates the behaviors and
 * child fragments before any observer is registered.
 */
package com.evtetec.pelretia.facilityui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.commons.navigation.BackPressHandler
import com.evtetec.pelretia.commons.navigation.NavigationExecutor
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity
import com.evtetec.pelretia.facilityui.fragments.finders.FinderFilterFragment
import com.evtetec.pelretia.facilityui.model.FinderMapType
import com.evtetec.pelretia.facilityui.viewmodels.FinderViewModel
import com.evtetec.pelretia.facilityui.views.FinderBottomSheetBehavior
import com.evtetec.pelretia.facilityui.views.search.MapSearchLayout
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation
import com.evtetec.pelretia.support.permission.PermissionUtils
import com.evtetec.pelretia.support.permission.checker.DoubleChecker
import com.evtetec.pelretia.support.util.DensityUtils
import com.evtetec.pelretia.support.util.KeyboardUtil
import com.evtetec.pelretia.support.widget.SlidingUpDashboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.collect.Maps
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Handles back presses for its host: onBackPressed returns false only when readyExit is already
 * set, which leaves the exit to the caller.
 */
class FinderFragment : BaseFragment(), BackPressHandler {

    /**
     * Assigned in initializeUIComponents, so observers, search listeners and the delayed deep-link
     * path must not run before onViewCreated.
     */
    internal lateinit var listFragment: BaymaxFinderListFragment
    private lateinit var mapFragment: BaymaxMapFragment
    private var filterFragment: FinderFilterFragment? = null
    internal lateinit var finderViewModel: FinderViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Gets a collapsed peek offset of 90 dp (105 − 15). Some paths reassign it by calling
     * FinderBottomSheetBehavior.from again on the same container.
     */
    private var listBottomSheetBehavior: FinderBottomSheetBehavior<*>? = null
    private var filterBottomSheetBehavior: FinderBottomSheetBehavior<*>? = null
    private lateinit var finderListener: BaymaxFinderListener
    /**
     * When true, the next onBackPressed returns false at once. It is set after a back press that
     * switches to PREVIEW and after a physical back on the map outside IMMERSE mode. Sheet
     * expansion, map status changes, search focus and the exit title click clear it.
     */
    internal var readyExit = false
    /**
     * True while the map bottom card reports a nonzero height. It stops the hidden list from
     * snapping back to collapsed and stops map status changes from switching to IMMERSE.
     */
    private var isShowMapCard = false
    private var isLocateButtonShow = false
    /**
     * While true, mapStatusChanged events are ignored so that the mode set by the deep link is not
     * overridden.
     */
    private var isShowFinderFromDeepLink = false
    /**
     * Remembers that a search was submitted from PREVIEW mode, so that closing the search shows
     * the tab bar again exactly once.
     */
    internal var previewSearchDirect = false
    /**
     * Set on search submit. While set, a map status change collapses the list instead of switching
     * to IMMERSE. Search focus loss and back presses clear it.
     */
    internal var searchClick = false

    /**
     * Changed only by showFinderMapType, which stores it before touching any view.
     */
    private var mapType = FinderMapType.IMMERSE

    /**
     * Applies the deep link at once if onCreate has already built the view model, and otherwise
     * waits 300 ms. Both paths go through showFinderMapType, which calls requireView, so the
     * fragment needs a view by the time they run.
     */
    fun showFinderFromDeepLink(facilityId: String? = null, finderMapType: FinderMapType, category: String) {
        isShowFinderFromDeepLink = true
        if (this@FinderFragment::finderViewModel.isInitialized) {
            showFinderMapType(finderMapType)
            finderViewModel.showFinderCategoryFromDeepLink(facilityId, finderMapType, category)
            isShowFinderFromDeepLink = false
        } else {
            // The view model is not ready yet, so apply the deep link after a short delay.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(300)
                showFinderMapType(finderMapType)
                finderViewModel.showFinderCategoryFromDeepLink(facilityId, finderMapType, category)
                // Only the delayed path asks the list fragment to refresh its deep-link category
                // state.
                listFragment.refreshDeeplinkCategoryStatus()
                // Cleared only after the deep link is applied, so map status events that arrive
                // during the delay are dropped.
                isShowFinderFromDeepLink = false
            }
        }
    }

    @Inject
    lateinit var facilityConfig: FacilityConfig
    /**
     * In PREVIEW or LIST mode, the first map status change only clears this flag, so the initial
     * map settle does not switch to IMMERSE.
     */
    private var firstLoad = true

    /**
     * Value in dp. It is the bottom margin of the locate buttons when the list is collapsed, and
     * minus 15 it gives the list's 90 dp peek offset.
     */
    private val marginBottomStatusCollapsed = 105f

    /**
     * Components are built before observers because the observers use listFragment and both
     * behaviors.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeUIComponents(savedInstanceState)
        observeLiveDataObjects()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as FacilityUIComponentProvider).facilityUiComponent.inject(this)
        // Throws ClassCastException if the host activity does not implement BaymaxFinderListener.
        finderListener = context as BaymaxFinderListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity's ViewModelStore, so the child list fragment and any sibling that
        // asks for FinderViewModel gets this same instance.
        finderViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(FinderViewModel::class.java)
        // Runs on every onCreate, including recreation, against an instance that may already
        // exist.
        finderViewModel.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_finder, container, false)
    }

    override fun getAnalyticsPageName(): String = "ignore"

    // private functions

    private fun observeLiveDataObjects() {
        // When grouped facilities arrive, the static map placeholder is hidden if its stub is
        // still in the hierarchy. Once a ViewStub is inflated it is removed, so the lookup returns
        // null.
        manage(finderViewModel.groupedFacilities()).observe(viewLifecycleOwner, Observer {
            val stub: ViewStub? = requireView().findViewById(R.id.staticMapStub)
            if (stub != null) {
                stub.visibility = View.GONE
            }
        })

        // Applies the requested list state, then sets isList true unless the behavior exists and
        // reports STATE_HIDDEN.
        manage(finderViewModel.bottomListSheetState()).observe(viewLifecycleOwner, Observer {
            listBottomSheetBehavior?.state = it
            finderViewModel.isList = listBottomSheetBehavior == null || listBottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HIDDEN
            when (it) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // The search bar and exit title are hidden only in plain list mode
                    // (isFinderList), so search results keep the search bar visible.
                    if (finderViewModel.isFinderList) {
                        (requireView().findViewById(R.id.mapSearchLayout) as MapSearchLayout).visibility = View.GONE
                        (requireView().findViewById(R.id.exitTitle) as TextView).visibility = View.GONE
                    }
                    listFragment.changeViewMask(false)
                    readyExit = false
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    // Raises the locate buttons to 105 dp so they sit above the collapsed list.
                    resetLocateMargin(true)
                    (requireView().findViewById(R.id.mapSearchLayout) as MapSearchLayout).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.exitTitle) as TextView).visibility = View.VISIBLE
                    listFragment.changeViewMask(true)
                }

                else -> if ((requireView().findViewById(R.id.exitTitle) as TextView).visibility == View.VISIBLE && it == BottomSheetBehavior.STATE_HIDDEN && !isShowMapCard) {
                    listBottomSheetBehavior?.state =
                        BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        })

        // Mirrors the list observer for the filter sheet, recording isFilter the same way.
        manage(finderViewModel.bottomFilterSheetState()).observe(viewLifecycleOwner, Observer {
            filterBottomSheetBehavior?.state = it
            finderViewModel.isFilter = filterBottomSheetBehavior == null || filterBottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HIDDEN
        })

        // Opens the details screen with a slide-in-from-right animation. The navigation goes
        // through the parent fragment, or through the activity when there is no parent, and
        // nothing happens if that object is not a NavigationExecutor.
        manage(finderViewModel.facilitySelected()).observe(viewLifecycleOwner, Observer { (finderItem, category) ->
            val intent = FinderDetailsActivity.createIntentForFacility(requireContext(), finderItem)
            val entry = IntentNavigationEntry.Builder(intent).withAnimations(SlidingFromRightAnimation()).build()
            val executor = parentFragment ?: activity
            if (executor is NavigationExecutor) {
                executor.navigate(null, entry)
            }
        })

        manage(finderViewModel.isGuestOnProperty()).observe(viewLifecycleOwner, Observer {
            finderListener.onGuestOnProperty(it)
        })

        // A height of 0 means no card: the locate buttons come back. A positive height, e.g. 320,
        // sets isShowMapCard, shows the exit title, hides the locate buttons and hides the list.
        // The margin reset runs first in both cases.
        manage(finderViewModel.mapBottomCardHeight()).observe(viewLifecycleOwner, Observer { heightFinderBottomCard ->
            resetLocateMargin(false)
            isShowMapCard = heightFinderBottomCard != 0
            if (heightFinderBottomCard > 0) {
                (requireView().findViewById(R.id.exitTitle) as TextView).visibility = View.VISIBLE
                (requireView().findViewById(R.id.viewMapButtons) as LinearLayout).visibility = View.GONE
                listBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                (requireView().findViewById(R.id.viewMapButtons) as LinearLayout).visibility = View.VISIBLE
            }
        })

        // Has an effect only while isLocateButtonShow is true.
        manage(finderViewModel.getLocateMeShowStatus()).observe(viewLifecycleOwner, Observer { showStatus ->
            if (isLocateButtonShow) {
                if (showStatus) {
                    (requireView().findViewById(R.id.viewMapButtons) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (requireView().findViewById(R.id.viewMapButtons) as LinearLayout).visibility = View.GONE
                }
            }
        })

        // In PREVIEW or LIST mode, the first event, or any event while a card is shown, only
        // clears firstLoad. Example: PREVIEW, firstLoad false, no card, searchClick false → the
        // tab bar is hidden and the mode switches to IMMERSE. With searchClick true the list
        // collapses instead. readyExit is cleared in every case except the deep-link early return.
        manage(finderViewModel.mapStatusChanged()).observe(viewLifecycleOwner, Observer {
            if (isShowFinderFromDeepLink) return@Observer
            if (mapType == FinderMapType.PREVIEW || mapType == FinderMapType.LIST) {
                if (!firstLoad && !isShowMapCard) {
                    finderListener.showTab(false)
                    if (!searchClick) {
                        showFinderMapType(FinderMapType.IMMERSE)
                    } else {
                        listBottomSheetBehavior?.let { it.state = BottomSheetBehavior.STATE_COLLAPSED }
                    }
                } else {
                    firstLoad = false
                }
            }
            readyExit = false
        })

        // The card is dismissed at once, and the list collapses 300 ms later, once the card has
        // gone.
        manage(finderViewModel.mapOnClickEvent()).observe(viewLifecycleOwner, Observer {
            dismissCardInfoDetailDialog()
            lifecycleScope.launch {
                delay(300)
                listBottomSheetBehavior?.let { it.state = BottomSheetBehavior.STATE_COLLAPSED }
            }
        })

        // After 200 ms, IMMERSE mode simply re-applies IMMERSE. Any other mode arms readyExit,
        // closes the search and drops to PREVIEW, so the next back press returns false.
        manage(finderViewModel.mapPhysicalBackClickEvent()).observe(viewLifecycleOwner, Observer {
            dismissCardInfoDetailDialog()
            when (mapType) {
                FinderMapType.IMMERSE -> lifecycleScope.launch {
                    delay(200)
                    showFinderMapType(FinderMapType.IMMERSE)
                }
                else -> lifecycleScope.launch {
                    delay(200)
                    readyExit = true
                    (requireView().findViewById(R.id.mapSearchLayout) as MapSearchLayout).hideSearchView()
                    showFinderMapType(FinderMapType.PREVIEW)
                }
            }
        })

        manage(finderViewModel.distanceRefreshEvent()).observe(viewLifecycleOwner, Observer {
            listFragment.refreshDistanceInfo()
        })
    }

    private fun initializeUIComponents(savedInstanceState: Bundle?) {
        // The list peek is 90 dp, converted to pixels for the current density.
        listBottomSheetBehavior = FinderBottomSheetBehavior.from(
            requireView().findViewById(R.id.listContainer),
            DensityUtils.dipToPx(requireContext(), marginBottomStatusCollapsed - 15)
        )
        filterBottomSheetBehavior = FinderBottomSheetBehavior.from(
            requireView().findViewById(R.id.filterContainer), 0.65 )

        // One transaction adds whichever children are missing. After recreation the child fragment
        // manager restores them, so the lookups reuse them and the map_view event fires only when
        // the map fragment is newly created.
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        //map fragment
        var fragment: Fragment? = childFragmentManager.findFragmentById(R.id.finderContent)
        if (fragment == null) {
            mapFragment = BaymaxMapFragment.newInstance()
            transaction.add(R.id.finderContent, mapFragment)
            analyticsHelper?.trackEvent(
                "map_view",
                Maps.immutableEntry("entry_point", "bottom navigation"),
                Maps.immutableEntry("screen_type", "map"),
                Maps.immutableEntry("page_name", "content/map")
            )
        } else {
            // Throws if the container holds a fragment of another type.
            mapFragment = fragment as BaymaxMapFragment
        }
        //list fragment
        fragment = childFragmentManager.findFragmentById(R.id.listContainer)
        if (fragment == null) {
            listFragment =
                BaymaxFinderListFragment.newInstance(FinderViewModel::class.java)
            transaction.add(R.id.listContainer, listFragment)
        } else {
            listFragment = fragment as BaymaxFinderListFragment
        }
        // The commit is asynchronous, so the child fragments' views may not exist yet, even though
        // the fields are already set.
        transaction.commit()
        // Listeners are attached only after both behaviors and listFragment are assigned.
        configureUIListeners()
    }

    private fun configureUIListeners() {
        if (listBottomSheetBehavior != null) {
            // User drags are reported to the view model, which emits the state again through
            // bottomListSheetState, and the observer then re-applies it.
            listBottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    finderViewModel.onBottomListSheetStateChanged(newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }

        if (filterBottomSheetBehavior != null) {
            filterBottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    finderViewModel.onBottomFilterSheetStateChanged(newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }

        listBottomSheetBehavior?.let {
            // A tap outside the collapsed list fetches the list behavior again with the same 90 dp
            // peek before notifying the view model.
            it.onOutsideOfCollapseListClickListener = {
                listBottomSheetBehavior = FinderBottomSheetBehavior.from(
                    requireView().findViewById(R.id.listContainer),
                    DensityUtils.dipToPx(requireContext(), marginBottomStatusCollapsed - 15)
                )
                finderViewModel.onOutsideOfCollapseListClicked()
            }
        }

        (requireView().findViewById(R.id.mapSearchLayout) as MapSearchLayout).setAnalyticsHelper(analyticsHelper)
        (requireView().findViewById(R.id.mapSearchLayout) as MapSearchLayout?)?.setOnSearchSubmitListener(object :MapSearchLayout.OnSearchSubmitListener{
            // query is non-null, so the let block always runs. lifecycleScope dispatches on
            // Main.immediate, so isFinderList becomes false before this method returns. After 500
            // ms the list switches to search mode with the query and expands.
            override fun onSearchSubmit(query: String) {
                query?.let {
                    searchClick = true
                    requireView().findViewById<View>(R.id.searchViewMask).visibility = View.GONE
                    finderViewModel.searchData(it)
                    KeyboardUtil.hideKeyboard(requireView().findViewById<MapSearchLayout>(R.id.mapSearchLayout))
                    lifecycleScope.launch{
                        finderViewModel.isFinderList = false
                        delay(500)
                        listFragment.changeCategoryAndSortStatus(false, it)
                        listBottomSheetBehavior?.let {
                            it.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                    // Recorded before the tab bar is hidden, so onSearchStatusChange can restore
                    // the tab bar when the search closes.
                    previewSearchDirect = mapType == FinderMapType.PREVIEW
                    if (mapType == FinderMapType.PREVIEW) {
                        finderListener.showTab(false)
                    }
                }
            }
        })

        (requireView().findViewById(R.id.mapSearchLayout) as MapSearchLayout?)?.setOnSearchStatusChangeListener(object :MapSearchLayout.OnSearchStatusChangeListener{
            // Gaining focus hides the exit title and cancels a pending exit. Losing focus clears
            // searchClick and restores the exit title only in IMMERSE mode. Both cases hide the
            // map card.
            override fun onSearchClickStart(isHasFocus: Boolean) {
                if (isHasFocus) {
                    readyExit = false
                    (requireView().findViewById(R.id.exitTitle) as TextView).visibility = View.GONE
                } else {
                    searchClick = false
                    if (mapType == FinderMapType.IMMERSE) {
                        (requireView().findViewById(R.id.exitTitle) as TextView).visibility = View.VISIBLE
                    }
                }
                hiddenBottomCard()
            }

            override fun onSearchViewClick(editText: EditText) {
                // An expanded list would cover the search UI, so it is hidden when the search view
                // is tapped.
                if (listBottomSheetBehavior != null && listBottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                    listBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                }
                hiddenBottomCard()
            }

            // Opening shows the mask and hides the list. Closing returns to list mode with an
            // empty query, reloads the list and pins after 500 ms, and restores the tab bar if the
            // search began in PREVIEW. It then either reopens the selected pin's dialog or
            // collapses the list.
            override fun onSearchStatusChange(isOpen: Boolean) {
                if (isOpen) {
                    requireView().findViewById<View>(R.id.searchViewMask).visibility = View.VISIBLE
                    listBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    requireView().findViewById<View>(R.id.searchViewMask).visibility = View.GONE
                    finderViewModel.isFinderList = true
                    listFragment.changeCategoryAndSortStatus(true, "")
                    lifecycleScope.launch {
                        delay(500)
                        listFragment.reloadListAndPin()
                    }
                    if (previewSearchDirect) {
                        finderListener.showTab(true)
                        previewSearchDirect = false
                    }
                    if (finderViewModel.selectedItem != null) {
                        finderViewModel.recoverPinStackDialog()
                    } else {
                        listBottomSheetBehavior?.let { it.state = BottomSheetBehavior.STATE_COLLAPSED }
                    }
                }
            }

        })

        (requireView().findViewById(R.id.exitTitle) as TextView).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // Clearing readyExit first makes onBackPressed run its full handling instead of
                // returning false at once.
                readyExit = false
                onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        (requireView().findViewById(R.id.viewMapButtons) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                finderViewModel.onLocateMeClicked()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }


    /**
     * Unlike hiddenBottomCard, this also resets isShowMapCard and the pin's selected state.
     */
    internal fun dismissCardInfoDetailDialog() {
        isShowMapCard = false
        mapFragment.refreshPinSelectedStatus()
        mapFragment.hiddenBottomCard()
    }

    /**
     * Leaves isShowMapCard and the pin selection unchanged.
     */
    internal fun hiddenBottomCard(){
        mapFragment.hiddenBottomCard()
    }

    override fun onResume() {
        super.onResume()
        // Only a visible fragment marks the shared entry flag and resumes the view model.
        if (!isHidden ) {
            isShowFinderEntry = true
            finderViewModel.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses only in plain list mode. During a search, isFinderList is false, so the view
        // model keeps running.
        if (finderViewModel.isFinderList) {
            finderViewModel.pause()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Forwarded so the child map fragment learns about visibility changes that happen through
        // hide/show transactions.
        mapFragment.onHiddenChanged(hidden)
        isShowFinderEntry = !hidden
        // Hiding in list mode pauses. Showing again always resumes.
        if (hidden && finderViewModel.isFinderList) {
            finderViewModel.pause()
        } else {
            finderViewModel.resume()
        }
    }

    /**
     * mapType is stored even when the views are missing. requireView throws if the fragment has no
     * view. LIST expands the list through the view model, whose emission reaches the list
     * observer. IMMERSE closes the search, shows the exit title and selects the list. PREVIEW
     * hides the exit title and the list and drops the locate buttons to the base margin.
     */
    fun showFinderMapType(type: FinderMapType) {
        mapType = type
        if (requireView().findViewById<TextView>(R.id.exitTitle) != null && requireView().findViewById<MapSearchLayout>(R.id.mapSearchLayout) != null) {
            when (type) {
                FinderMapType.LIST -> {
                    (requireView().findViewById(R.id.exitTitle) as TextView).visibility = View.GONE
                    finderViewModel.onBottomListSheetStateChanged(BottomSheetBehavior.STATE_EXPANDED)
                }
                FinderMapType.IMMERSE -> {
                    readyExit = false
                    (requireView().findViewById(R.id.mapSearchLayout) as MapSearchLayout).hideSearchView()
                    (requireView().findViewById(R.id.exitTitle) as TextView).visibility = View.VISIBLE
                    listBottomSheetBehavior = FinderBottomSheetBehavior.from(
                        requireView().findViewById(R.id.listContainer),
                        DensityUtils.dipToPx(requireContext(), marginBottomStatusCollapsed - 15)
                    )
                    finderViewModel.selectList()
                }
                FinderMapType.PREVIEW -> {
                    (requireView().findViewById(R.id.exitTitle) as TextView).visibility = View.GONE
                    listBottomSheetBehavior?.let { it.state = BottomSheetBehavior.STATE_HIDDEN }
                    resetLocateMargin(false)
                }
                else -> {}
            }
        }
    }

    /**
     * Builds new RelativeLayout params from the buttons' current params. The left margin is
     * margin_xmedium, and the bottom margin is either margin_xmedium or 105 dp, e.g. 315 px at a
     * density of 3. The buttons are pinned to the parent's bottom, and the top and right margins
     * become 0.
     */
    fun resetLocateMargin(hasBottomMargin: Boolean) {
        var marginPx = resources.getDimension(R.dimen.margin_xmedium)
        var bottomMagin = resources.getDimension(R.dimen.margin_xmedium).toInt()
        val checkView = requireView()
        if (hasBottomMargin) {
            bottomMagin = DensityUtils.dipToPx(requireContext(), marginBottomStatusCollapsed)
        }
        var linearParam = (checkView.findViewById(R.id.viewMapButtons) as LinearLayout).layoutParams
        // Assigning RelativeLayout params assumes the buttons' parent is a RelativeLayout.
        var rllp = RelativeLayout.LayoutParams(linearParam)
        rllp.setMargins(marginPx.toInt(), 0, 0, bottomMagin)
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        (requireView().findViewById(R.id.viewMapButtons) as LinearLayout).layoutParams = rllp
    }

    fun getFinderMapType(): FinderMapType = mapType

    /**
     * Returns false only when readyExit is already set. Otherwise the map fragment gets the back
     * press first. If it does not consume it, a fully expanded list collapses; failing that, the
     * screen drops to PREVIEW, shows the tab bar and home page, and arms readyExit. Example:
     * IMMERSE mode with a collapsed list → the first back press switches to PREVIEW and returns
     * true, and the second returns false.
     */
    override fun onBackPressed(): Boolean {
        searchClick = false
        if (readyExit) return false
        if (!mapFragment.onBackPressed()) {
            if (finderViewModel.isListFullExpanded() == true) {
                finderViewModel.onBottomListSheetStateChanged(BottomSheetBehavior.STATE_COLLAPSED)
                readyExit = false
            } else {
                (requireView().findViewById(R.id.mapSearchLayout) as MapSearchLayout).hideSearchView()
                showFinderMapType(FinderMapType.PREVIEW)
                finderListener.showTab(true)
                readyExit = true
                finderListener.showHomePage()
                // A search left the list showing results, so the list and pins are reloaded once
                // the search is closed.
                if (!finderViewModel.isFinderList) {
                    listFragment.reloadListAndPin()
                }
            }
        }
        // Reached on every path that returns true, so any open card is closed.
        dismissCardInfoDetailDialog()
        return true
    }

    /**
     * Shows the placeholder image only on a fresh creation (no saved state) and only while the
     * stub has not been inflated.
     */
    private fun loadStaticMap(savedInstanceState: Bundle?) {
        if (requireView().findViewById<ViewStub>(R.id.staticMapStub) != null && savedInstanceState == null) {
            val map: ViewStub = requireView().findViewById(R.id.staticMapStub)
            map.visibility = View.VISIBLE
            val image: ImageView = map.inflate() as ImageView
            image.setImageResource(R.drawable.static_map)
        }
    }

    private fun isLocationPermissionGranted(): Boolean {
        return PermissionUtils.locationGranted(context, DoubleChecker())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Turns off the dashboard's own touch handling while the list is being dragged and turns it
     * back on when scrolling goes idle. The settling state leaves it unchanged.
     */
    private class DashboardCTAsScrollListener constructor(private val slidingUpDashboard: SlidingUpDashboard) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                slidingUpDashboard.setTouchEnabled(false)
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                slidingUpDashboard.setTouchEnabled(true)
            }
        }
    }

    companion object {
        private val DELAY_MILLIS = 200
        /**
         * Lives in the companion object, so one value is shared by every instance. It is true
         * while a finder fragment is resumed and not hidden.
         */
        var isShowFinderEntry = false

        fun newInstance(): FinderFragment = FinderFragment()

        const val MULTI_TAP_PROTECTION = 1000L
    }

}
