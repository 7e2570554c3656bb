/*
 * Shows a walking route on a map from a chosen start point to a facility passed in the fragment
 * arguments. onCreateView reads that facility and pins it, and onViewCreated wires up the
 * observers and click handlers. initViewModel then posts a first NavigationInputState. The
 * inputState observer turns each state into field labels and pins, and starts a route search when
 * both ends are set. The search callback stores walkingRouteLine, draws the overlay, updates the
 * summary panel and fits the camera to the route. A location listener writes the shared
 * DistancesUtils fields that findMe later reads to decide whether it can centre on the user.
 */
package com.evtetec.pelretia.facilityui.fragments.navigation

import android.location.Location
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.RouteNode
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.evtetec.pelretia.commons.navigation.BackPressHandler
import com.evtetec.pelretia.commons.utils.LatitudeLongitude
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.analytics.FinderNaviAnalyticsTracker
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig
import com.evtetec.pelretia.facilityui.maps.DisneyMapFragment
import com.evtetec.pelretia.facilityui.maps.overlayutil.DisneyWalkingRouteOverlay
import com.evtetec.pelretia.facilityui.maps.overlayutil.OverlayManager
import com.evtetec.pelretia.facilityui.maps.provider.LocationChangeListener
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.util.DistancesUtils
import com.evtetec.pelretia.facilityui.util.FacilityConstantsKt
import com.evtetec.pelretia.facilityui.util.FinderDistanceUtil
import com.evtetec.pelretia.facilityui.util.MapTypeEnum
import com.evtetec.pelretia.facilityui.util.NavigationSelectTypeEnum
import com.evtetec.pelretia.facilityui.util.splitFacilityId
import com.evtetec.pelretia.facilityui.viewmodels.AcpAlertData
import com.evtetec.pelretia.facilityui.viewmodels.NavigationInputState
import com.evtetec.pelretia.facilityui.viewmodels.NavigationPage
import com.evtetec.pelretia.facilityui.viewmodels.NavigationViewModel
import com.evtetec.pelretia.facilityui.views.LocationPermissionGuidanceDialog
import com.evtetec.pelretia.facilityui.views.TrackeableEditText
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.evtetec.pelretia.support.views.ExpandableTextView
import com.google.android.material.textview.MaterialTextView
import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.Lists
import com.google.common.collect.Multimaps
import com.squareup.otto.Subscribe
import javax.inject.Inject

class NavigationMapFragment : DisneyMapFragment(), BackPressHandler {

    /**
     * Holds the last drawn route overlay so toWalkSearch can remove it before the next search
     * draws a new one.
     */
    private var mRouteOverlay: OverlayManager? = null
    /**
     * Obtained with requireActivity() as the scope, so any fragment of the same activity that asks
     * the same way gets this same instance.
     */
    lateinit var navigationViewModel: NavigationViewModel
    /**
     * Assigned only inside the walking-route callback. showSuccessRouteDescriptionLayout and
     * zoomBoundsByRoute read it, and calling them before a result arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var walkingRouteLine: WalkingRouteLine
    /**
     * These summary-panel views are looked up in onCreateView and stay null if the layout lacks
     * them. Their safe calls then simply skip the update.
     */
    private var locationLayout: LinearLayoutCompat? = null
    private var locationDescriptionText: MaterialTextView? = null
    private var locationRouteDesLayout: LinearLayoutCompat? = null
    private var locationTimeText: MaterialTextView? = null
    private var locationLengthText: MaterialTextView? = null
    /**
     * The destination read from the arguments. It becomes the end of the first input state and the
     * first pin.
     */
    private var finderItemParam: FinderItem? = null
    /**
     * Kept so the Map-page observer can dismiss the dialog when navigation returns to the map.
     */
    private var selectDialogFragment: NavigationSelectDialogFragment? = null
    private var getRoutePlanResultListener: OnGetRoutePlanResultListener? = null
    /**
     * A new instance is made for each search and the old one is destroyed first. onDestroyView
     * also destroys it and clears this field.
     */
    private var routePlanSearch: RoutePlanSearch? = null
    /**
     * Facilities indexed by coordinate for the map provider. initPins always fills it with a
     * single item.
     */
    private var groupedFacilities: ImmutableListMultimap<LatitudeLongitude, FinderItem>? = null

    @Inject
    lateinit var naviAnalyticsTracker: FinderNaviAnalyticsTracker

    @Inject
    lateinit var facilityConfig: FacilityConfig

    /**
     * Injection runs here, before any view exists, so the tracker and config are ready for
     * onResume, the click handlers and isLocationInBounds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as FacilityUIComponentProvider)
                .facilityUiComponent.inject(this)
        navigationViewModel = ViewModelProviders
                .of(requireActivity(), viewModelFactory)[NavigationViewModel::class.java]
    }


    /**
     * Binds the summary-panel views and pads the map. It pins the argument facility only when the
     * superclass actually returned a view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        locationLayout = view?.findViewById(R.id.navigationLocationLayout)
        locationDescriptionText = view?.findViewById(R.id.locationDescriptionText)
        locationRouteDesLayout = view?.findViewById(R.id.locationRouteDesLayout)
        locationTimeText = view?.findViewById(R.id.locationTimeText)
        locationLengthText = view?.findViewById(R.id.locationLengthText)

        // Only the bottom edge is padded. The dimension is truncated to whole pixels by toInt().
        mapProvider.setPadding(0, 0, 0, resources.getDimension(R.dimen.maps_logo_bottom_padding).toInt())

        // A missing argument yields null, and initPins then returns at once.
        finderItemParam = arguments?.getSerializable(FINDER_NAVIGATION_PARAM) as FinderItem?
        if (view != null) {
            initPins(finderItemParam)
        }

        return view
    }

    /**
     * Switches the shared parade-route view model into navigation map mode before any observer is
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paradeRouteViewModel.onMapTypeEnumChange(MapTypeEnum.NAVIGATION)
        initUIComponents()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen records another page view.
        naviAnalyticsTracker.trackMapRoutePageView("content/map/route")
    }

    /**
     * The search is destroyed and cleared before the view goes away, so a later drawWalkingRoute
     * or a second destroy finds null.
     */
    override fun onDestroyView() {
        routePlanSearch?.destroy()
        routePlanSearch = null
        super.onDestroyView()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_navigation_map
    }

    /**
     * Returns false, so the back press is never consumed here and default handling continues.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Observers are attached before initViewModel posts the first input state. Focus is turned off
     * last, once all views are wired.
     */
    private fun initUIComponents() {
        observeLiveData()
        initViewModel()
        initLocationChangeListener()
        initClickListener()
        initLocationLayout()
    }


    /**
     * All three observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
     * and requireView() is only reached while it exists.
     */
    private fun observeLiveData() {
        navigationViewModel.currentNavigationPage.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            // INVISIBLE keeps the exit title's space in the layout while selecting. Any other page
            // leaves its visibility unchanged.
            if (it == NavigationPage.Map) {
                requireView().findViewById<MaterialTextView>(R.id.exitTitle).visibility = View.VISIBLE
                selectDialogFragment?.dismiss()
            } else if (it == NavigationPage.Select || it == NavigationPage.SelectList) {
                requireView().findViewById<MaterialTextView>(R.id.exitTitle).visibility = View.INVISIBLE
            }
        })

        // Runs for every new input state. It resets the start field, labels both ends, repins and
        // refreshes parade routes for the end facility, then searches a route if both ends are
        // present.
        navigationViewModel.inputState.observe(viewLifecycleOwner, Observer { inputState ->
            requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart).setCompoundDrawables(null, null, null, null)
            requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart).layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            // The label comes from the suggestion name if there is one, otherwise from the
            // facility name rendered from HTML.
            if (inputState.startSelectBean?.suggestionItem != null || inputState.startSelectBean?.finderItem != null) {
                val startLabelText =
                        inputState.startSelectBean?.suggestionItem?.name
                                ?: Html.fromHtml(inputState.startSelectBean?.finderItem?.name)
                requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart).setText(startLabelText)
                requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart).setTextColor(
                        resources.getColor(R.color.shdr_mulan_gray_eighty))
            } else {
                // Reached when neither a suggestion nor a facility is set. A current-location
                // start shows a fixed label.
                if (inputState.startSelectBean?.myLocationItem != null) {
                    requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart)
                            .setText(getString(R.string.navigation_map_location_my_location))
                    requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart).setTextColor(
                            resources.getColor(R.color.shdr_mulan_gray_eighty))
                } else {
                    // With no start at all, a red prompt with an arrow icon is shown and the field
                    // shrinks to wrap its text. An analytics view is logged with the end id, or an
                    // empty string.
                    requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart)
                            .setText(getString(R.string.navigation_map_location_start_select))
                    requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart).setTextColor(
                            resources.getColor(R.color.shdr_mulan_red))
                    val drawable = requireContext().getDrawable(R.drawable.ic_map_navigation_arrow_red)
                    // setCompoundDrawables uses the drawable's own bounds, so they must be set or
                    // the icon would not get its intrinsic size.
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart)
                            .setCompoundDrawables(null, null, drawable, null)
                    requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart).layoutParams = LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    )
                    naviAnalyticsTracker.trackMapRouteView("select_start_point", "outside_park", inputState.endSelectBean?.finderItem?.id?: "")
                }
            }
            // An empty end label is shown when no facility is set.
            requireView().findViewById<TrackeableEditText>(R.id.locationSelectEnd).setText(Html.fromHtml(inputState.endSelectBean?.finderItem?.name ?: ""))
            val endId = inputState.endSelectBean?.finderItem?.id.toString()
            // This replaces groupedFacilities with the end facility alone and recentres on it.
            initPins(inputState.endSelectBean?.finderItem)
            paradeRouteViewModel.onMapFacilityIdChange(endId)
            paradeRouteViewModel.onDisplayParadeRoutes()
            // The grey not-in-park text stays only if no search follows. For example,
            // initViewModel gives a null start outside the park, so no route is drawn and this
            // message remains. When both ends exist, toWalkSearch overwrites it with the
            // generating text.
            if (!facilityNavigationManager.isInPark) {
                showNotInParkRouteDescriptionLayout()
            }
            // The non-null assertions rely on this check.
            if (inputState.startSelectBean != null && inputState.endSelectBean != null) {
                drawWalkingRoute(inputState.startSelectBean!!, inputState.endSelectBean!!)
            }
        })

        // A non-null alert shows the banner area. alert.content is asserted non-null before
        // trimming, and a null alert hides the area entirely.
        paradeRouteViewModel.alert.observe(viewLifecycleOwner, Observer<AcpAlertData> { alert ->
            if (alert != null) {
                requireView().findViewById<View>(R.id.navigationNotificationLayout).visibility = View.VISIBLE
                requireView().findViewById<MaterialTextView>(R.id.title).text = alert.title
                requireView().findViewById<ExpandableTextView>(R.id.content).setContent(alert.content!!.trim())
                naviAnalyticsTracker.trackMapRouteAlertView("Currently there might be blocking areas due to ongoing shows in the park, please follow the instruction of Cast Members on scene. ")
            } else {
                requireView().findViewById<View>(R.id.navigationNotificationLayout).visibility = View.GONE
            }
        })
    }

    /**
     * The start is the current location only when in the park, otherwise null. The end bean is
     * always created, even when finderItemParam is null.
     */
    private fun initViewModel() {
        val input = NavigationInputState(
                if (facilityNavigationManager.isInPark) {
                    NavigationSelectBean(
                            myLocationItem = facilityNavigationManager.currentLocation
                    )
                } else {
                    null
                },
                NavigationSelectBean(
                        finderItem = finderItemParam
                )
        )
        navigationViewModel.onNewInputNavigationSelect(input)
    }

    /**
     * An in-bounds fix updates the shared user coordinates and sets IN_PARK. An out-of-bounds fix
     * only clears IN_PARK and keeps the last coordinates.
     */
    private fun initLocationChangeListener() {
        mapProvider.setLocationChangeListener(object : LocationChangeListener {
            override fun onLocationChange(location: Location) {
                if (isLocationInBounds(location)) {
                    DistancesUtils.USER_LAT = location.latitude
                    DistancesUtils.USER_LNG = location.longitude
                    DistancesUtils.IN_PARK = true
                } else {
                    DistancesUtils.IN_PARK = false
                }
            }
        })
    }

    /**
     * Builds a fresh result listener for this pair of ends, replaces the search object, and starts
     * a walking search. The overlay and summary update later, when the callback fires.
     */
    private fun drawWalkingRoute(startSelectBean: NavigationSelectBean, endSelectBean: NavigationSelectBean) {
        getRoutePlanResultListener = object : OnGetRoutePlanResultListener {
            override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {
                // Three outcomes count as failure: a null result, a non-NO_ERROR code, or a
                // missing or null first route line. Only the first line is ever used.
                var errorMsg: String? = null
                if (result == null) {
                    errorMsg = requireContext().getString(R.string.navigation_map_location_description_error)
                } else if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    errorMsg = requireContext().getString(R.string.navigation_map_location_description_error)
                } else if (result.routeLines != null && !result.routeLines.isEmpty() && result.routeLines[0] != null) {
                    errorMsg = null
                    walkingRouteLine = result.routeLines[0] as WalkingRouteLine
                } else {
                    errorMsg = requireContext().getString(R.string.navigation_map_location_description_error)
                }

                if (errorMsg != null && errorMsg.isNotEmpty()) {
                    walkingRouteLine = WalkingRouteLine().apply {
                        setStarting(RouteNode().apply {
                            setLocation(toStartPlanNode(startSelectBean).location)
                        })
                        setTerminal(RouteNode().apply {
                            setLocation(toEndPlanNode(endSelectBean).location)
                        })
                    }
                    showFailedRouteDescriptionLayout()
                    val bannerBuilder = Banner.from(errorMsg, "navigation_error", requireActivity())
                    bannerBuilder.setAutoCancelTime(FacilityConstantsKt.BANNER_AUTO_CANCEL_TIME)
                    bannerBuilder.show()
                    naviAnalyticsTracker.trackMapRouteAlertView("Failed to generate route, please change start point or destination to retry.")
                    naviAnalyticsTracker.trackMapRouteView("fail", naviAnalyticsTracker.getStartPointName(startSelectBean),
                            splitFacilityId(endSelectBean?.finderItem?.id?: ""))
                } else {
                    // Reached only when errorMsg is null, which means the third branch ran and
                    // result is non-null with a first line.
                    walkingRouteLine = result!!.routeLines[0] as WalkingRouteLine
                    showSuccessRouteDescriptionLayout()
                    naviAnalyticsTracker.trackMapRouteView("succeed", naviAnalyticsTracker.getStartPointName(startSelectBean),
                            splitFacilityId(endSelectBean?.finderItem?.id?: ""))
                }
                // A new overlay is drawn on both paths and kept in mRouteOverlay, so the next
                // search can remove it.
                val overlay = DisneyWalkingRouteOverlay(mapProvider.baiduMap)
                mRouteOverlay = overlay
                overlay.setData(walkingRouteLine)
                overlay.addToMap()
                zoomBoundsByRoute()
            }

            // Left empty because only walkingSearch is ever issued, so the other route types are
            // not handled.
            override fun onGetIndoorRouteResult(p0: IndoorRouteResult?) {
            }

            override fun onGetBikingRouteResult(p0: BikingRouteResult?) {
            }

            override fun onGetTransitRouteResult(p0: TransitRouteResult?) {
            }

            override fun onGetMassTransitRouteResult(p0: MassTransitRouteResult?) {
            }

            override fun onGetDrivingRouteResult(p0: DrivingRouteResult?) {
            }
        }
        // Any previous search object is destroyed, so each call keeps only one live instance,
        // bound to the listener just built.
        routePlanSearch?.destroy()
        routePlanSearch = RoutePlanSearch.newInstance()
        routePlanSearch?.setOnGetRoutePlanResultListener(getRoutePlanResultListener)
        toWalkSearch(toStartPlanNode(startSelectBean), toEndPlanNode(endSelectBean))
    }

    /**
     * Clears the previous route overlay with both removal calls, issues the search, then shows the
     * generating text until the callback replaces it.
     */
    private fun toWalkSearch(startNode: PlanNode, endNode: PlanNode) {
        if (mRouteOverlay != null) {
            mRouteOverlay!!.removeOverlayFromMap()
        }
        if (mRouteOverlay != null) {
            mRouteOverlay!!.removeFromMap()
        }
        val walkingRoutePlanOption = WalkingRoutePlanOption().from(startNode).to(endNode)
        routePlanSearch?.walkingSearch(walkingRoutePlanOption)
        showGeneratingRouteDescriptionLayout()
    }

    /**
     * One debounced listener, built with 1000, is shared by five views. The when matches the
     * clicked view by identity against fresh findViewById lookups.
     */
    private fun initClickListener() {
        object : DebouncedOnClickListener(1000) {
            override fun onDebouncedClick(view: View) {
                when (view) {
                    requireView().findViewById<MaterialTextView>(R.id.exitTitle) -> {
                        naviAnalyticsTracker.trackMapRouteExitClick()
                        // Exit finishes the whole hosting activity, not just this fragment.
                        requireActivity().finish()
                    }
                    requireView().findViewById<LinearLayoutCompat>(R.id.viewMapButtons) -> {
                        findMe()
                    }
                    requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart) -> {
                        showSelectDialogFragment(NavigationSelectTypeEnum.START)
                    }
                    requireView().findViewById<TrackeableEditText>(R.id.locationSelectEnd) -> {
                        showSelectDialogFragment(NavigationSelectTypeEnum.END)
                    }
                    requireView().findViewById<ImageView>(R.id.closeNotificationBt) -> {
                        paradeRouteViewModel.onCloseAlert()
                    }
                }
                return
            }
        }.apply {
            requireView().findViewById<MaterialTextView>(R.id.exitTitle).setOnClickListener(this)
            requireView().findViewById<LinearLayoutCompat>(R.id.viewMapButtons).setOnClickListener(this)
            requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart).setOnClickListener(this)
            requireView().findViewById<TrackeableEditText>(R.id.locationSelectEnd).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.closeNotificationBt).setOnClickListener(this)
        }
    }

    /**
     * The view model records which end is being edited before the dialog opens. Navigating to
     * Select makes the page observer hide the exit title.
     */
    private fun showSelectDialogFragment(nste: NavigationSelectTypeEnum) {
        navigationViewModel.selectType = nste
        selectDialogFragment = NavigationSelectDialogFragment.newInstance()
        selectDialogFragment?.show(childFragmentManager, "select_dialog")
        navigationViewModel.navigateTo(NavigationPage.Select)
        naviAnalyticsTracker.trackMapRouteEditView(nste)
    }

    /**
     * Both fields are made non-focusable, so a tap reaches the click listener and opens the select
     * dialog instead of the keyboard.
     */
    private fun initLocationLayout() {
        requireView().findViewById<TrackeableEditText>(R.id.locationSelectStart).isFocusable = false
        requireView().findViewById<TrackeableEditText>(R.id.locationSelectEnd).isFocusable = false
    }

    /**
     * Minutes are rounded up for any remainder. For example, a duration of 125 gives 2 with
     * remainder 5, so "3" is shown, while 120 gives exactly 2.
     */
    private fun showSuccessRouteDescriptionLayout() {
        locationLayout?.setBackgroundResource(R.drawable.shdr_mulan_bg_blue_gradient_corner_8)
        locationDescriptionText?.visibility = View.GONE
        locationRouteDesLayout?.visibility = View.VISIBLE
        val durations = walkingRouteLine.duration
        var mins = durations / 60
        val sec = durations % 60
        if (sec != 0) {
            mins += 1
        }
        locationTimeText?.text = mins.toString() + getString(R.string.unit_minute)
        val distance = walkingRouteLine.distance
        locationLengthText?.text = FinderDistanceUtil.getFormatDistance(requireContext(), distance.toDouble())
    }

    /**
     * This and the next three methods switch the same panel between four states. Each state
     * toggles the description text against the route-detail row and sets the background.
     */
    private fun showFailedRouteDescriptionLayout() {
        locationDescriptionText?.visibility = View.VISIBLE
        locationRouteDesLayout?.visibility = View.GONE
        locationDescriptionText?.text = getString(R.string.navigation_map_location_description_failed)
        locationLayout?.setBackgroundResource(R.drawable.shdr_mulan_bg_red_corner_8)
    }

    /**
     * Grey panel with the not-in-park explanation and no route details.
     */
    private fun showNotInParkRouteDescriptionLayout() {
        locationDescriptionText?.visibility = View.VISIBLE
        locationRouteDesLayout?.visibility = View.GONE
        locationDescriptionText?.text = getString(R.string.navigation_map_location_description)
        locationLayout?.setBackgroundResource(R.drawable.shdr_mulan_bg_gray_corner_8)
    }

    /**
     * Shown while a search is pending. It reuses the blue background of the success state but
     * shows only the text.
     */
    private fun showGeneratingRouteDescriptionLayout() {
        locationDescriptionText?.visibility = View.VISIBLE
        locationRouteDesLayout?.visibility = View.GONE
        locationDescriptionText?.text = getString(R.string.navigation_map_location_description_generating)
        locationLayout?.setBackgroundResource(R.drawable.shdr_mulan_bg_blue_gradient_corner_8)
    }

    /**
     * Receives WaitTimesEvent from the Otto bus and refreshes the wait times shown on the map
     * pins.
     */
    @Subscribe fun onWaitTime(event: WaitTimesEvent) {
        mapProvider.reloadWaitTimes()
    }


    /**
     * With a null bean or no source set, the node gets a null location. A suggestion with a null
     * coordinate sets nothing, and a missing latitude or longitude inside its coordinate becomes
     * 0.0.
     */
    private fun toStartPlanNode(startSelectBean: NavigationSelectBean?): PlanNode {
        // Later sources take precedence: my location over facility over suggestion.
        val startLatLng = if (startSelectBean?.suggestionItem != null
                || startSelectBean?.finderItem != null
                || startSelectBean?.myLocationItem != null) {
            var start: LatLng? = null
            startSelectBean.suggestionItem?.apply {
                coordinate?.let {
                    start = LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0)
                }
            }
            startSelectBean.finderItem?.apply {
                start = LatLng(latitude, longitude)
            }
            startSelectBean.myLocationItem?.apply {
                start = this
            }
            start
        } else {
            null
        }
        return PlanNode.withLocation(startLatLng)
    }

    /**
     * Only the facility supplies the end point. A null bean or facility yields a null location.
     */
    private fun toEndPlanNode(endSelectBean: NavigationSelectBean?): PlanNode {
        val endLatLng = endSelectBean?.finderItem?.let {
            LatLng(it.latitude, it.longitude)
        }
        return PlanNode.withLocation(endLatLng)
    }


    /**
     * Wraps the single facility in a list and indexes it by coordinate. It hands the list to the
     * map as the focused item, reloads wait times and recentres the camera.
     */
    private fun initPins(finderItem: FinderItem?) {
        finderItem ?: return
        val facilities: List<FinderItem> = Lists.newArrayList(finderItem)
        // The non-null assertion holds because the list was built from the non-null finderItem
        // checked above.
        groupedFacilities = Multimaps.index(facilities) { item -> LatitudeLongitude(item!!.latitude, item.longitude) }

        mapProvider.setFacilities(groupedFacilities)
        mapProvider.setFocusItem(finderItem)
        mapProvider.reloadWaitTimes()
        initBoundsByPins()
    }

    /**
     * Only a single item moves the camera, at the configured default zoom. An empty map or more
     * than one value leaves the camera unchanged.
     */
    private fun initBoundsByPins() {
        val listings: Collection<FinderItem>? = groupedFacilities?.values()
        if (listings.isNullOrEmpty()) {
            return
        } else if (listings.size == 1) {
            val item = listings.iterator().next()
            // A zero latitude or longitude is treated as unset, so no camera move happens.
            if (item.latitude != 0.0 && item.longitude != 0.0) {
                val center = LatitudeLongitude(item.latitude, item.longitude)
                mapProvider.moveCamera(center, mapConfiguration.defZoom)
            }
        }
    }

    /**
     * Fits the camera to the start, the end and every step exit, skipping any point with a zero
     * latitude or longitude. On the failure path allStep is absent, so only the two ends count.
     * 500 is passed as the second argument.
     */
    fun zoomBoundsByRoute() {
        val builder = LatitudeLongitudeBounds.Builder()
        if (walkingRouteLine.starting.location.latitude != 0.0 && walkingRouteLine.starting.location.longitude != 0.0) {
            val start = LatitudeLongitude(walkingRouteLine.starting.location.latitude,
                    walkingRouteLine.starting.location.longitude)
            builder.include(start)
        }
        if (walkingRouteLine.terminal.location.latitude != 0.0 && walkingRouteLine.terminal.location.longitude != 0.0) {
            val end = LatitudeLongitude(walkingRouteLine.terminal.location.latitude, walkingRouteLine.terminal.location.longitude)
            builder.include(end)
        }
        for (step in walkingRouteLine.allStep.orEmpty()) {
            if (step.exit.location.latitude != 0.0 && step.exit.location.longitude != 0.0) {
                val center = LatitudeLongitude(step.exit.location.latitude, step.exit.location.longitude)
                builder.include(center)
            }
        }
        mapProvider.moveCamera(builder.build(), 500)
    }

    /**
     * Checks location permission first and shows guidance if it is missing. Next it checks the
     * IN_PARK flag set by the location listener and shows a banner when outside. Otherwise it
     * centres on the user.
     */
    private fun findMe() {
        if (!FinderDistanceUtil.isLocationPermissionGranted(requireContext())) {
            LocationPermissionGuidanceDialog(requireContext()).show()
        } else if (!DistancesUtils.IN_PARK) {
            val bannerBuilder =
                    Banner.from(requireContext().getString(R.string.finder_map_not_in_park), "LocationInParkNotice", requireActivity())
            bannerBuilder.setAutoCancelTime(FacilityConstantsKt.BANNER_AUTO_CANCEL_TIME)
            bannerBuilder.show()
        } else {
            mapProvider.centerOnUserLocation()
        }
    }

    /**
     * Returns true when the fix lies inside the configured property bounds, or whenever in-park
     * test mode is enabled.
     */
    private fun isLocationInBounds(location: Location): Boolean {
        if (!mapConfiguration.destinationPropertyBounds.contains(
                        LatitudeLongitude(location.latitude, location.longitude))) {
            if (!facilityConfig.isInParkTestModeEnabled) {
                return false
            }
        }
        return true
    }

    companion object {
        private const val FINDER_NAVIGATION_PARAM = "finder_navigation_param"
        /**
         * Stores the facility as a Serializable argument, so it can be read back in onCreateView.
         * A null facility is allowed.
         */
        fun newInstance(finderItem: FinderItem?): NavigationMapFragment {
            val fragment = NavigationMapFragment()
            val bundle = Bundle()
            bundle.putSerializable(FINDER_NAVIGATION_PARAM, finderItem)
            fragment.arguments = bundle
            return fragment
        }
    }
}
