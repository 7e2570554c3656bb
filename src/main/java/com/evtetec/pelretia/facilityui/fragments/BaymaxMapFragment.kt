/*
 * Hosts the facility finder map: it injects business rules and data access, shares the
 * activity-scoped FinderViewModel and BottomBarViewModel, and connects them to the inherited
 * mapProvider. Data flows one way from view-model LiveData (grouped pins, bounds, cluster items,
 * wait times, pin-stack dialog data) into the map and info-window adapter. User actions on the map
 * (pin, cluster, map click, info-window click, camera change) flow back into the view model.
 * Location fixes are checked against the property bounds, update the shared DistancesUtils
 * position and in-park flag, and trigger refreshes or recentering. Injection in onCreate must run
 * before onViewCreated builds the adapter that uses the injected objects.
 */
package com.evtetec.pelretia.facilityui.fragments

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.baidu.mapapi.map.MapStatus
import com.evtetec.pelretia.commons.navigation.BackPressHandler
import com.evtetec.pelretia.commons.navigation.NavigationExecutor
import com.evtetec.pelretia.commons.utils.CollectionsUtils
import com.evtetec.pelretia.commons.utils.LatitudeLongitude
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO
import com.evtetec.pelretia.facility.model.FacilityFacet
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FinderListAdapter
import com.evtetec.pelretia.facilityui.adapters.FinderListViewHolder
import com.evtetec.pelretia.facilityui.adapters.FinderMapAdapter
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.maps.DisneyMapFragment
import com.evtetec.pelretia.facilityui.maps.MapBottomDetailDialogFragment
import com.evtetec.pelretia.facilityui.maps.pins.DisneyMarker
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem
import com.evtetec.pelretia.facilityui.maps.pins.OnFinderClusterItemSelectedListener
import com.evtetec.pelretia.facilityui.maps.pins.baidu.BaiduFinderClusterItem
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider
import com.evtetec.pelretia.facilityui.maps.provider.LocationChangeListener
import com.evtetec.pelretia.facilityui.maps.provider.MapChangeListener
import com.evtetec.pelretia.facilityui.maps.provider.MapProvider
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.PinStackDialogData
import com.evtetec.pelretia.facilityui.util.DistancesUtils
import com.evtetec.pelretia.facilityui.util.FacilityConstantsKt
import com.evtetec.pelretia.facilityui.util.FinderUtils
import com.evtetec.pelretia.facilityui.util.MapTypeEnum
import com.evtetec.pelretia.facilityui.util.splitFacilityId
import com.evtetec.pelretia.facilityui.viewmodels.FinderViewModel
import com.evtetec.pelretia.facilityui.views.LocationPermissionGuidanceDialog
import com.evtetec.pelretia.support.bottombar.BottomBarViewModel
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.util.KeyboardUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ImmutableMap
import com.google.common.collect.Maps
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

open class BaymaxMapFragment : DisneyMapFragment(),
    BackPressHandler, MapBottomDetailDialogFragment.MapBottomDetailDialogListener {

    @Inject
    lateinit var facilityLocationRule: FacilityLocationRule

    @Inject
    lateinit var facilityStatusRule: FacilityStatusRule

    @Inject
    lateinit var facilityConfig : FacilityConfig

    @Inject
    lateinit var facilityDao: FacilityDAO

    @Inject
    lateinit var facilityUIManager: FacilityUIManager

    /**
     * Kept for subclasses through the protected accessors below; nothing else in this class reads
     * or writes these three fields.
     */
    private var facilities: List<FinderItem>? = null

    private var ancestors: ImmutableMap<String, FinderItem>? = null

    private var groupedFacilities: ImmutableListMultimap<LatitudeLongitude, FinderItem>? = null

    var navigator: NavigationExecutor? = null

    private var facilityFacets: ArrayListMultimap<String,FacilityFacet>? = null

    /**
     * Built in initializeUIComponents and reused for every info window; it is fed cluster items,
     * wait times, schedules and facets from the view model.
     */
    private lateinit var infoWindowAdapter: FinderMapAdapter

    /**
     * Created lazily on the first info window and reused afterwards, so every marker's window is
     * rebound into the same view.
     */
    private var infoWindowViewHolder: FinderListViewHolder? = null

    /**
     * The marker whose info window was built most recently; sheet collapses, image downloads and
     * back presses act on it.
     */
    private var mLastSelectedMarker: DisneyMarker? = null

    protected lateinit var mapViewModel: FinderViewModel

    lateinit var bottomBarViewModel: BottomBarViewModel

    /**
     * Set when the bottom detail dialog is dismissed because the fragment was hidden or the card
     * was hidden, so it can be shown again when the fragment reappears.
     */
    private var shouldRestoreDialog = false

    private var showBounds = false

    /**
     * Never changed in this class, so the user-interaction observers in observeLiveData are always
     * registered.
     */
    private var observeUserInteractions = true

    /**
     * Only ever moves from false to true, inside onGuestOnProperty, so the zoomed centering on
     * arrival runs at most once per instance.
     */
    private var lastOnPropertyStatus = false

    /**
     * Latitude and longitude of the last location that triggered a distance refresh; both start at
     * 0.0, so the first in-bounds fix is measured from that point.
     */
    private var distanceLatitude = 0.0

    private var distanceLongitude = 0.0

    /**
     * Cleared only after the one-time default centering in onGuestOnProperty.
     */
    private var firstLoad = true

    protected fun getFacilities(): List<FinderItem>? {
        return facilities
    }

    protected fun setFacilities(facilties: List<FinderItem>?) {
        this.facilities = facilties
    }

    protected fun getAncestors(): ImmutableMap<String, FinderItem>? {
        return ancestors
    }

    protected fun setAncestors(ancestors: ImmutableMap<String, FinderItem>?){
        this.ancestors = ancestors
    }

    protected fun getGroupedFacilities(): ImmutableListMultimap<LatitudeLongitude, FinderItem>?{
        return groupedFacilities
    }

    protected fun setGroupedFacilities(
        groupedFacilities: ImmutableListMultimap<LatitudeLongitude, FinderItem>?
    ){
        this.groupedFacilities = groupedFacilities
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement NavigationExecutor; otherwise this cast throws
        // ClassCastException on attach.
        navigator = activity as NavigationExecutor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as FacilityUIComponentProvider)
            .facilityUiComponent.inject(this)
        // Reads the flag that newInstance stores; without arguments the map does not draw the
        // property bounds.
        showBounds = arguments?.getBoolean(BOUNDS_ARGS, DEFAULT_SHOW_PROPERTY_BOUNDS) ?: false
        // Both view models are scoped to the activity, so other fragments of the same activity see
        // the same instances and state.
        mapViewModel = ViewModelProviders.of(
            requireActivity(),
            viewModelFactory
        )[FinderViewModel::class.java]
        bottomBarViewModel = ViewModelProviders.of(
            requireActivity(),
            viewModelFactory
        )[BottomBarViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeUIComponents()
        observeLiveData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding with the dialog open dismisses it and remembers to restore it; showing again
        // re-shows it. In the restore branch the flag stays true until a later call reaches the
        // else branch. For example, hiding while no dialog is visible clears it.
        if (hidden && mapBottomDetailDialogFragment?.isVisible == true) {
            shouldRestoreDialog = true
            mapBottomDetailDialogFragment?.dismiss()
        } else if (!hidden && shouldRestoreDialog) {
            mapBottomDetailDialogFragment?.show(requireFragmentManager(), "dialog")
        } else {
            shouldRestoreDialog = false
        }
    }

    /**
     * Same dismiss-and-remember step as hiding the fragment, used when the map is clicked from a
     * DCS map.
     */
    fun hiddenBottomCard() {
        if (mapBottomDetailDialogFragment != null && mapBottomDetailDialogFragment?.isVisible == true) {
            shouldRestoreDialog = true
            mapBottomDetailDialogFragment?.dismiss()
        }
    }


    override fun onDestroyView() {
        // The listener is installed in onViewCreated, so it is cleared with the view; a recreated
        // view installs a new one.
        unbindLocationChangeListener()
        super.onDestroyView()
    }

    override fun onDetach() {
        navigator = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        paradeRouteViewModel.onMapTypeEnumChange(MapTypeEnum.MAIN)
        paradeRouteViewModel.onDisplayParadeRoutes()
    }

    private fun observeLiveData() {
        // Each observer is tied to viewLifecycleOwner, so it is removed with the view and
        // registered again when the view is recreated.
        manage(mapViewModel.groupedFacilities())
            .observe(viewLifecycleOwner, object : Observer<ImmutableListMultimap<LatitudeLongitude, FinderItem>> {
                override fun onChanged(groupedFacilities: ImmutableListMultimap<LatitudeLongitude, FinderItem>?) {
                    groupedFacilities?.let {
                        // Pins are pushed only when the provider is a BaseMapProvider; other
                        // providers ignore grouped facilities.
                        if (mapProvider is BaseMapProvider) {
                            (mapProvider as BaseMapProvider).setFacilities(groupedFacilities)
                        }
                    }
                }
            })

        manage(mapViewModel.boundsData())
            .observe(viewLifecycleOwner, object : Observer<Pair<List<FinderItem>, Boolean>?> {
                override fun onChanged(data: Pair<List<FinderItem>, Boolean>?) {
                    data?.let { updateBoundsUI(it) }
                }
            })

        manage(mapViewModel.clusterData())
            .observe(viewLifecycleOwner, object : Observer<Pair<List<FinderItem>, ImmutableMap<String, FinderItem>>?> {
                override fun onChanged(data: Pair<List<FinderItem>, ImmutableMap<String, FinderItem>>?) {
                    updateClusterUI(data)
                }
            })

        manage(mapViewModel.waitTimeData())
            .observe(viewLifecycleOwner, object : Observer<WaitTimesEvent> {
                override fun onChanged(data: WaitTimesEvent?) {
                    // New wait times reload the pins and also update an open detail dialog so both
                    // show the same values.
                    data?.let {
                        updateWaitTime()
                        mapBottomDetailDialogFragment?.refreshWaitTime(data)
                    }
                }
            })

        manage(mapViewModel.scheduleData())
            .observe(viewLifecycleOwner, object : Observer<SchedulesEvent> {
                override fun onChanged(data: SchedulesEvent?) {
                    data?.let {
                        updateSchedulesUI(data)
                    }
                }
            })

        if (observeUserInteractions) {
            manage(mapViewModel.bottomListSheetState())
                .observe(viewLifecycleOwner, object : Observer<Int> {
                    override fun onChanged(state: Int?) {
                        state?.let {
                            // Collapsing either bottom sheet closes the open info window so it
                            // does not cover the map.
                            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                                mLastSelectedMarker?.hideInfoWindow()
                            }
                        }
                    }
                })
            manage(mapViewModel.bottomFilterSheetState())
                .observe(viewLifecycleOwner, object : Observer<Int> {
                    override fun onChanged(state: Int?) {
                        state?.let {
                            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                                mLastSelectedMarker?.hideInfoWindow()
                            }
                        }
                    }
                })

            manage(mapViewModel.pinStackDialogData())
                .observe(viewLifecycleOwner, object : Observer<PinStackDialogData> {
                    override fun onChanged(data: PinStackDialogData?) {
                        data?.let {
                            // Hides the bottom bar and the current card before the coroutine shows
                            // the new one with replace set to true. Nothing is shown while the
                            // fragment is detached and navigator is null.
                            bottomBarViewModel.hide()
                            mapBottomDetailDialogFragment?.dismiss()
                            lifecycleScope.launch {
                                navigator?.let {
                                    showNewMapBottomDetailDialog(data, true, it)
                                }
                            }
                        }
                    }
                })
            manage(mapViewModel.isGuestOnProperty())
                .observe(viewLifecycleOwner, object: Observer<Boolean> {
                    override fun onChanged(data: Boolean?) {

                    }
                })
            manage(mapViewModel.locateMeClicked())
                .observe(viewLifecycleOwner, object: Observer<Boolean> {
                    // The emitted value is ignored, so any emission, true or false, runs findMe.
                    override fun onChanged(data: Boolean?) {
                        findMe()
                    }
                })
        }
    }


    fun showNewMapBottomDetailDialog(data: PinStackDialogData, replace: Boolean, navigationExecutor: NavigationExecutor) {
        // The key is null when no category is selected.
        val currentCategory: FacilityCategoryDTO? = mapViewModel.getCategorySelected().value
        showPinStackDialog(
            data,
            currentCategory?.key,
            replace,
            navigationExecutor
        )
        // Registering this fragment as listener routes the dialog's show and dismiss callbacks to
        // onMapBottomCardHeight below.
        getMapBottomDetailDialogFragment()?.setOnMapBottomDetailDialogListener(this)
    }

    private fun findMe() {
        // Without fine location permission a guidance dialog appears. With permission but
        // DistancesUtils.IN_PARK false, a banner appears and the camera stays put. IN_PARK is set
        // only by the location listener in initializeUIComponents.
        if (!isLocationPermissionGranted) {
            LocationPermissionGuidanceDialog(requireContext()).show()
        } else {
            if (!DistancesUtils.IN_PARK) {
                Banner.from(
                    requireContext().getString(R.string.finder_map_not_in_park),
                    "LocationInParkNotice", activity).run {
                    setAutoCancelTime(FacilityConstantsKt.BANNER_AUTO_CANCEL_TIME)
                    show()
                }
                return
            }
            mapProvider.centerOnUserLocation()
        }
    }

    private fun updateWaitTime() {
        mapProvider.reloadWaitTimes()
    }


    private fun updateSchedulesUI(data: SchedulesEvent) {
    }



    /**
     * A coordinate of exactly 0.0 in either axis counts as missing. One item moves the camera to
     * it at the configured default zoom. Several items fit the camera to the bounds of the valid
     * ones, padded by margin_small. For example, three items where one has latitude 0.0 are framed
     * by the other two. Null or empty input leaves the camera unchanged.
     */
    open fun refreshBounds(finderItems: List<FinderItem>) {
        if (!CollectionsUtils.isNullOrEmpty(finderItems)) {
            if (finderItems.size == 1) {
                val finderItem = finderItems.iterator().next()
                if (finderItem.latitude != 0.0 && finderItem.longitude != 0.0) {
                    val latitudeLongitude =
                        LatitudeLongitude(finderItem.latitude, finderItem.longitude)
                    mapProvider.moveCamera(latitudeLongitude, mapConfiguration.defZoom)
                }
            } else {
                val builder = LatitudeLongitudeBounds.Builder()
                for (finder in finderItems) {
                    if (finder.latitude != 0.0 && finder.longitude != 0.0) {
                        builder.include(LatitudeLongitude(finder.latitude, finder.longitude))
                    }
                }
                val border = resources.getDimension(R.dimen.margin_small).toInt()
                mapProvider.moveCamera(builder.build(), border)
            }
        }
    }

    private fun initializeUIComponents() {
        setupMap()
        // setupMap must run first, because it installs the info-window adapter callback that later
        // uses this adapter.
        this.infoWindowAdapter = FinderMapAdapter(context,facilityLocationRule,facilityStatusRule,facilityConfig,
            facilityDao,facilityUIManager)
        this.infoWindowAdapter.setImageDownloadListener(object : FinderListAdapter.ImageDownloadListener {
            override fun onImageDownloaded(position: Int, successful: Boolean) {
                // Once an image arrives, an info window that is already open is shown again so it
                // redraws with the image.
                if (mLastSelectedMarker?.isInfoWindowShown == true)
                    mLastSelectedMarker?.showInfoWindow()
            }
        })
        mapProvider.setLocationChangeListener(object : LocationChangeListener{
            override  fun onLocationChange(location: Location) {
                // Out-of-bounds fixes skip the refresh. Each in-bounds fix updates the shared user
                // position and marks the guest in park. A refresh runs only after moving at least
                // MAX_REFRESH_DISTANCE_VALUE, as measured by DistancesUtils, from the stored
                // point. For example, a move of 30 from the last refresh point still updates
                // USER_LAT and USER_LNG but triggers no lookup.
                if(isLocationInBounds(location)) {
                    if (DistancesUtils.DistanceOfTwoPoints(
                            this@BaymaxMapFragment.distanceLatitude,
                            this@BaymaxMapFragment.distanceLongitude, location.latitude, location.longitude
                        ) >= MAX_REFRESH_DISTANCE_VALUE) {
                        this@BaymaxMapFragment.distanceLatitude = location.latitude
                        this@BaymaxMapFragment.distanceLongitude = location.longitude
                        val currentCategory: FacilityCategoryDTO? = mapViewModel.getCategorySelected().value
                        // The "NearBy" category is refreshed through the manager's nearby lookup;
                        // any other category, or none, uses the view model's distance refresh.
                        if("NearBy".equals(currentCategory?.key)){
                            facilityUIManager.lookupNearBy()
                        }else{
                            mapViewModel.distanceRefreshListener()
                        }
                    }
                    onGuestOnProperty(true)
                    DistancesUtils.USER_LAT = location.latitude
                    DistancesUtils.USER_LNG = location.longitude
                    DistancesUtils.IN_PARK = true
                }else{
                    // Outside the property the my-location display is turned off and the global
                    // in-park flag is cleared, which makes findMe show the not-in-park banner.
                    mapProvider.setMyLocationEnabled(false)
                    onGuestOnProperty(false)
                    DistancesUtils.IN_PARK = false
                }
            }
        })

        mapProvider.setMapChangeListener(object : MapChangeListener{
            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                // Every finished pan or zoom is reported so the view model can recompute what the
                // map shows.
                mapViewModel.changedMapStatus()
            }
        })
    }

    private fun isLocationInBounds(location: Location):Boolean{
       val isInBound = mapConfiguration.destinationPropertyBounds.contains(LatitudeLongitude(location.latitude,location.longitude))
        // Test mode treats any location as inside the property, so in-park behaviour can be
        // exercised anywhere.
        if(!isInBound && facilityConfig.isInParkTestModeEnabled){
            return true
        }
        return isInBound
    }

    private fun updateClusterUI(data: Pair<List<FinderItem>, ImmutableMap<String, FinderItem>>?) {
        // Either part may be null when the LiveData holds null; both are passed to the adapter
        // unchanged.
        this.infoWindowAdapter.setFacilities(data?.first, data?.second)
    }

    private fun updateBoundsUI(data: Pair<List<FinderItem>, Boolean>) {
        val finderItemList = data.first
        // The boolean decides whether this update should move the camera; when false the list is
        // not used here.
        if (data.second) {
            refreshBounds(finderItemList)
        }
    }

    private fun getInfoWindow(dialog: DisneyMarker): View? {
        activity?.let { activity ->
            this.mapViewModel.selectedItem?.let { selectedItem ->
                if (mapViewModel.shouldShowPinStackDialog()) {
                    val mapView = mapProvider.getMapView()
                    mapView.post(Runnable {
                        mapViewModel.showPinStackDialog()

                        lifecycleScope.launch {
                            delay(200)
                            analyticsHelper?.trackEvent(
                                "pin_click",
                                Maps.immutableEntry("entity_type",mapViewModel.getCategorySelected().value?.key),
                                Maps.immutableEntry("facility_id",mapViewModel.selectedItem?.facility.let { it?.id?.splitFacilityId() }),
                                Maps.immutableEntry("screen_type", "map"),
                                Maps.immutableEntry("page_name", "content/map")
                            )
                        }
                    })
                    return null
                }

                // Otherwise the adapter is refreshed with the latest wait times, schedules and
                // facets before binding position 0. That view is both handed to the provider and
                // returned as the window.
                mLastSelectedMarker = dialog
                if (infoWindowViewHolder == null) {
                    infoWindowViewHolder = infoWindowAdapter.createViewHolder(mapProvider.getMapView(), 0)
                }
                // Only non-null current values are applied, so the adapter keeps earlier data for
                // any stream that has not emitted yet.
                mapViewModel.waitTimeData().value
                    ?.let { infoWindowAdapter.setWaitTimes(it) }

                mapViewModel.scheduleData().value
                    ?.let { infoWindowAdapter.setSchedules(it) }

                mapViewModel.facetsData().value
                    ?.let { infoWindowAdapter.facets = it }

                infoWindowAdapter.showLocationOnMaker(true)

                infoWindowViewHolder?.let { infoWindowAdapter.bindViewHolder(it, 0) }
                mapProvider.setMarkerWithInfoWindow(dialog, infoWindowViewHolder!!.itemView)
                return infoWindowViewHolder!!.itemView
            }
        }
        // Also reached when the fragment has no activity or nothing is selected, in which case no
        // info window is drawn.
        return null
    }

    private fun unbindLocationChangeListener() {
        mapProvider.setLocationChangeListener(null)
    }

    /**
     * Initial map setup
     */
    private fun setupMap() {
        mapProvider.setInfoWindowAdapter(object : BaseMapProvider.InfoWindowAdapter {
            override fun getInfoWindow(dialog: DisneyMarker): View? {
                return this@BaymaxMapFragment.getInfoWindow(dialog)
            }

            override fun getInfoContents(): View? {
                return null
            }

            // Marker clicks go back to the provider, which handles cluster item selection itself.
            override fun onItemMarkerClick(clusterItem: BaiduFinderClusterItem) {
                mapProvider.onItemClick(clusterItem)
            }

        })

        mapProvider.setOnInfoWindowClickListener(object : BaseMapProvider.OnInfoWindowClickListener {
            override fun onInfoWindowClick(marker: DisneyMarker?) {
                mapViewModel.onInfoWindowSelected()
            }

        })

        setMapPadding()

        // The destination property outline is drawn only when newInstance asked for it.
        if (showBounds) {
            val boundsPoly: LatitudeLongitudeBounds = mapConfiguration.getDestinationPropertyBounds()
            displayBounds(boundsPoly)
        }

        //Set the Cluster select listener
        if (mapProvider is BaseMapProvider) {
            (mapProvider as BaseMapProvider).setOnFacilitySelectedListener( object: OnFinderClusterItemSelectedListener {
                override fun onFinderClusterItemSelected(clusterItem: FinderClusterItem?){
                    mapViewModel.onFinderClusterItemSelected(clusterItem)
                    // The keyboard is hidden only for an actual selection, not when the selection
                    // is cleared with null.
                    clusterItem?.let { KeyboardUtil.hideKeyboard(requireActivity()) }
                }
            })
        }

        //Set the Map Click Listener
        mapProvider.setOnMapClickListener(object : MapProvider.OnMapClickListener{
            override fun onMapClicked(latitudeLongitude: LatitudeLongitude?) {
                mapViewModel.mapOnClickListener()
                mapViewModel.changedMapStatus()
                // A click on empty map clears the selection. In this class isFromDCSMap() returns
                // false, so the card is hidden only in a subclass that overrides it.
                mapViewModel.onFinderClusterItemSelected(null)
                if(isFromDCSMap()){
                    hiddenBottomCard()
                }
            }
        })
    }

    /**
     * Called with true for in-bounds fixes and false otherwise. With a configured initial zoom,
     * the first arrival on property centers at that zoom. In other cases, the first call not from
     * a DCS map centers once without zoom. For example, an off-property first fix with firstLoad
     * true still centers on the user once.
     */
    fun onGuestOnProperty(onProperty: Boolean){
        mapViewModel.setGuestOnProperty(onProperty)
        val initialZoom = mapConfiguration.userLocationInitialZoom
        if(initialZoom != null && onProperty && onProperty != lastOnPropertyStatus){
            lastOnPropertyStatus = onProperty
            mapProvider.centerOnUserLocation(initialZoom)
        }else if(firstLoad){
            if(!mapViewModel.isFromDCSMap){
                firstLoad = false
                mapProvider.centerOnUserLocation()
            }
        }

    }

    /**
     * Stored in the view model, where onGuestOnProperty reads it. It must be set before the first
     * location callback to prevent the initial centering.
     */
    fun setIsFromDCSMap(isFromDCSMap: Boolean){
        mapViewModel.isFromDCSMap = isFromDCSMap
    }


    /**
     * Only ACCESS_FINE_LOCATION is checked; coarse permission alone counts as not granted.
     */
    private val isLocationPermissionGranted: Boolean
        get() = FinderUtils.hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)


    private fun setMapPadding() {
        // Only the bottom edge is padded, by the maps_logo_bottom_padding dimension.
        mapProvider.setPadding(0, 0, 0, resources.getDimension(R.dimen.maps_logo_bottom_padding).toInt())
    }

    fun refreshPinSelectedStatus() {
        mapProvider.refreshPinSelectedStatus()
    }

    /**
     * Called when back_button is clicked. Hides the open info window, if any.
     *
     * @return always FALSE, so the back press is not consumed.
     */
    override fun onBackPressed(): Boolean {
        mLastSelectedMarker?.let {
            if (it.isInfoWindowShown) {
                it.hideInfoWindow()
            }
        }
        return false
    }

    companion object {
        /**
         * Compared against the DistancesUtils distance between fixes, in whatever unit that helper
         * returns.
         */
        private const val MAX_REFRESH_DISTANCE_VALUE = 50

        private const val BOUNDS_ARGS = "boundsArgs"
        private const val DEFAULT_SHOW_PROPERTY_BOUNDS = false

        private const val ARG_MAP_PEEK = "mapPeek"
        private const val ARG_FOLLOW_ME = "followMe"
        private const val ARG_ZOOM_LOCATION_FILTER = "zoomWithLocationFilter"
        private const val ARG_SHOW_LOCATE_ME_BUTTON = "showLocateMeButton"
        private const val ARG_REQUEST_LOCATION_PERMISSIONS = "requestLocationPermissions"
        private const val ARG_SHOW_PROPERTY_BOUNDS = "showPropertyBounds"
        private const val ARG_OBSERVE_USER_INTERACTIONS = "observeUserInteractions"

        /**
         * Only the bounds flag is put in the arguments; onCreate reads it back under BOUNDS_ARGS.
         */
        fun newInstance(showBounds: Boolean = DEFAULT_SHOW_PROPERTY_BOUNDS): BaymaxMapFragment {
            return BaymaxMapFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(BOUNDS_ARGS, showBounds)
                }
            }
        }
    }

    /**
     * The bottom card reports its height so the view model can adjust the map; dismissing reports
     * 0.
     */
    override fun show(height: Int) {
        mapViewModel.onMapBottomCardHeight(height)
    }

    override fun dismiss() {
        mapViewModel.onMapBottomCardHeight(0)
    }

    override fun onNavigateToDetails(mapData: FinderItem){
    }

    override fun isFromDCSMap(): Boolean {
        return false
    }
}
