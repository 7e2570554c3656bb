/*
 * Shows finder items as pins on a map and builds the info window or stacked-pin dialog for
 * whichever pin the user selects. The host activity is captured in onAttach and asked for
 * facilities on every resume. It answers through the setters, which filter the list, group items
 * by coordinate, push the grouping to mapProvider and can move the camera to fit them. Selection
 * has to come first: onFinderClusterItemSelected stores the cluster item and loads its facilities
 * into the adapter, and getInfoWindow then reads that state. Location updates report whether the
 * guest is inside the destination bounds.
 */
package com.evtetec.pelretia.facilityui.fragments;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtetec.shdr.support_lib.permission.Analytics.PermissionAnalyticsHelper;
import com.evtetec.shdr.support_lib.permission.AndPermission;
import com.evtetec.shdr.support_lib.permission.Permission;
import com.evtetec.shdr.support_lib.permission.PermissionUtils;
import com.evtetec.shdr.support_lib.permission.action.Action;
import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker;
import com.evtetec.shdr.support_lib.permission.checker.PermissionChecker;
import com.evtetec.shdr.support_lib.permission.model.PermissionModel;
import com.evtetec.shdr.support_lib.permission.setting.SystemSetting;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.navigation.NavigationExecutor;
import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.adapters.FinderListAdapter;
import com.evtetec.pelretia.facilityui.adapters.FinderListViewHolder;
import com.evtetec.pelretia.facilityui.adapters.FinderMapAdapter;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.maps.DisneyMapFragment;
import com.evtetec.pelretia.facilityui.maps.FinderInfoWindowDialogFragment;
import com.evtetec.pelretia.facilityui.maps.pins.DisneyMarker;
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.pelretia.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.pelretia.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.pelretia.facilityui.maps.provider.MapChangeListener;
import com.evtetec.pelretia.facilityui.maps.provider.MapProvider;
import com.evtetec.pelretia.facilityui.model.ChildFinderListContents;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.util.PropertyUtil;
import com.evtetec.pelretia.support.dialog.Banner;
import com.google.common.base.Function;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multimaps;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class FinderMapFragment extends DisneyMapFragment implements FinderMapAdapter.OnFinderMapAdapterListener,
        FinderChildFragment, OnFinderClusterItemSelectedListener, BaseMapProvider.InfoWindowAdapter,
        BaseMapProvider.OnInfoWindowClickListener {

    /**
     * Argument key for the flag that decides whether setupMap draws the destination property
     * bounds.
     */
    private static final String BOUNDS_ARGS = "boundsArgs";

    @Inject
    protected ScheduleDAO scheduleDAO;
    @Inject
    protected Time time;
    @Inject
    protected FacilityLocationRule facilityLocationRule;
    @Inject
    protected FacilityStatusRule facilityStatusRule;
    /**
     * Used with scheduleDAO and time to decide whether character results are shown or replaced by
     * an empty list.
     */
    @Inject
    protected List<ParkHourEntry> parkHours;

    protected View rootView;
    /**
     * Host activity set in onAttach and cleared in onDetach, which is why the location callback
     * tests it for null before use.
     */
    protected FinderListener mapListener;
    protected FinderMapAdapter infoWindowAdapter;
    @Inject
    protected FacilityConfig facilityConfig;
    /**
     * Last filtered list pushed to the map; setFacilities compares new input against it to skip
     * redundant updates.
     */
    protected List<FinderItem> facilities;
    /**
     * Items keyed by their coordinate, so items at the same point share one key and can be drawn
     * as one pin or stack.
     */
    protected ImmutableListMultimap<LatitudeLongitude, FinderItem> groupedFacilities;
    /**
     * Ancestor items keyed by id, used to send detail navigation and the adapter to the ancestor
     * instead of the selected item.
     */
    protected ImmutableMap<String, FinderItem> ancestors;
    /**
     * Marker whose info window was last built; used to redraw it after an image download and to
     * hide it on zoom.
     */
    protected DisneyMarker mLastSelectedMarker;
    protected int mMapPadding;
    @Inject
    protected FacetCategoryConfig facetCategoryConfig;
    @Inject
    protected SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;

    private boolean showBounds = false;
    private ArrayListMultimap<String, FacilityFacet> facilityFacets;
    /**
     * One view holder reused for every info window, created on the first getInfoWindow call that
     * reaches binding.
     */
    private FinderListViewHolder infoWinfowViewHolder;
    /**
     * Set by onFinderClusterItemSelected; until then getInfoWindow returns null.
     */
    private FinderClusterItem selectedItem;
    private SystemSetting mSetting;
    private Context context;
    private final PermissionChecker permissionChecker = new DoubleChecker();

    /**
     * Keeps the flag in the fragment arguments so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static FinderMapFragment newInstance(boolean showBounds) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BOUNDS_ARGS, showBounds);
        FinderMapFragment parkHoursFragment = new FinderMapFragment();
        parkHoursFragment.setArguments(bundle);
        return parkHoursFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must implement FacilityUIComponentProvider, otherwise this cast
        // throws; injection runs before any injected field is used.
        FacilityUIComponentProvider componentProvider = (FacilityUIComponentProvider) getActivity()
            .getApplication();
        componentProvider.getFacilityUiComponent().inject(this);
        if (getArguments() != null && getArguments().containsKey(BOUNDS_ARGS)) {
            showBounds = getArguments().getBoolean(BOUNDS_ARGS);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks the host again for facilities, and the host answers by calling one of
        // the setters on this fragment.
        mapListener.onFacilitiesRequested(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;

        // Fails fast unless the activity implements both interfaces; onGetDirectionsClicked later
        // casts mapListener to NavigationExecutor and relies on this check.
        if (!(activity instanceof NavigationExecutor)) {
            throw new IllegalStateException("Activity must extends " + NavigationExecutor.class.getName());
        }
        if (!(activity instanceof FinderListener)) {
            throw new IllegalStateException("Activity must implement " + FinderListener.class.getName());
        }
        mapListener = (FinderListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Padding used by refreshBounds when the camera is fitted around several facilities.
        mMapPadding=(int) getResources().getDimension(R.dimen.margin_small);

        setupMap();

        // The adapter needs the injected rules and config, so it can only be built after onCreate
        // has injected them.
        infoWindowAdapter = new FinderMapAdapter(getContext(), this, facilityLocationRule, facilityStatusRule,
            facilityConfig);
        infoWindowAdapter.setImageDownloadListener(new FinderListAdapter.ImageDownloadListener() {
            @Override
            public void onImageDownloaded(int position, boolean downloaded) {
                // Asking the marker to show its window again rebuilds the view with the new image,
                // but only when a download succeeded and the window is already open.
                if (mLastSelectedMarker != null && mLastSelectedMarker.isInfoWindowShown() && downloaded) {
                    mLastSelectedMarker.showInfoWindow();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mapListener = null;
        // Stops location callbacks once the fragment no longer has a host.
        mapProvider.setLocationChangeListener(null);
    }

    /**
     * Registers this fragment as info window adapter, info window click handler and cluster
     * selection listener, then wires map clicks, location and zoom callbacks.
     */
    protected void setupMap() {

        // Setup the map and listener
        mapProvider.setInfoWindowAdapter(this);
        mapProvider.setOnInfoWindowClickListener(this);
        mapProvider.setOnMapClickListener(new MapProvider.OnMapClickListener() {
            @Override public void onMapClicked(final LatitudeLongitude latitudeLongitude) {
                mapListener.onShowControls();
            }
        });

        mapProvider.setPadding(0, 0, 0,
            (int) getResources().getDimension(R.dimen.maps_logo_bottom_padding));

        if (showBounds) {
            displayBounds(mapConfiguration.getDestinationPropertyBounds());
        }

        mapProvider.setOnFacilitySelectedListener(this);

        // The location listener is registered only if permission is already granted when the map
        // is set up; a later grant through findMe does not register it here.
        if (isLocationPermissionGranted()) {
            mapProvider.setLocationChangeListener(new LocationChangeListener() {

                @Override
                public void onLocationChange(final Location location) {
                    if (mapListener != null) {
                        LatitudeLongitudeBounds bounds = mapConfiguration.getDestinationPropertyBounds();

                        // The guest counts as on property when the fix lies inside the destination
                        // bounds. isOnGuestProperty is checked before onGuestOnProperty(true) is
                        // sent, so the camera recenters only when the guest goes from off property
                        // to on property.
                        if (bounds.contains(
                            new LatitudeLongitude(location.getLatitude(), location.getLongitude()))) {

                            if (!mapListener.isOnGuestProperty()) {
                                // Posted to the root view so the camera move runs later on the UI
                                // thread queue, after this callback returns.
                                rootView.post(new Runnable() {
                                    @Override public void run() {
                                        mapProvider.centerOnUserLocation();
                                    }
                                });
                            }

                            mapListener.onGuestOnProperty(true);
                        } else {
                            // Outside the bounds the my-location display is switched off and the
                            // host is told the guest is off property.
                            mapProvider.setMyLocationEnabled(false);
                            mapListener.onGuestOnProperty(false);
                        }
                    }
                }
            });
        }

        if (getActivity() != null && getActivity() instanceof BaseMapProvider.MapLoadedListener) {
            mapProvider
                .setMapLoadedListener((BaseMapProvider.MapLoadedListener) getActivity());
        }

        if (facilityConfig.isDisplayPois()) {
            mapProvider.drawCircles();
        }

        mapProvider.setMapChangeListener(new MapChangeListener() {
            // Any zoom change closes the open info window through hideInfoWindow.
            @Override public void OnMapZoom() {
                // Hide the info window when the zoom changes
                hideInfoWindow();
            }
        });
    }

    /**
     * If location permission is already granted the map centers at once. Otherwise it requests the
     * location group with a tip dialog: a grant centers the map and logs an allow action, and a
     * denial goes to denyOperate.
     */
    public void findMe() {
        PermissionModel model = new PermissionModel(PermissionModel.PermissionType.Location);
        // mSetting is created only here, and denyOperate depends on it, so the deny path only
        // works after findMe has run.
        mSetting = new SystemSetting(context);
        if (!isLocationPermissionGranted()) {
            AndPermission.with(context).permission(Permission.Group.LOCATION).onGranted(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    grantOperate();
                }
            }).onDenied(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    denyOperate(permissions);
                }
            })
                .displayTipDialog(model)
                .start();
        } else {
            mapProvider.centerOnUserLocation();
        }
    }

    private boolean isLocationPermissionGranted() {
        return PermissionUtils.locationGranted(context, permissionChecker);
    }

    private void grantOperate() {
        mapProvider.centerOnUserLocation();
        PermissionAnalyticsHelper.getInstance().trackAction("Permissions_Allow", analyticsHelper, "Location");
    }

    private void denyOperate(List<String> permissions) {
        //double check
        if (isLocationPermissionGranted()) {
            grantOperate();
        } else if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
            mSetting.showSetting(R.string.location_permissions, R.string.location_permissions_setting);
            trackDenyAnalytics();
        } else {
            trackDenyAnalytics();
        }
    }

    private void trackDenyAnalytics() {
        PermissionAnalyticsHelper.getInstance().trackAction("Permissions_Deny", analyticsHelper, "Location");
    }

    /**
     * Centers the map on the user's location.
     */
    public void centerOnUserLocation(float zoom) {
        mapProvider.centerOnUserLocation(zoom);
    }

    /**
     * Sets the facilities on the map.
     * @param facilities List<FinderItem>
     */
    public void setFacilities(
        List<FinderItem> facilities, boolean refresh) {

        // The early return also skips refreshBounds, so calling again with an equal list and
        // refresh set to true does not move the camera.
        List<FinderItem> filteredFacilities = FinderAdapterUtils.filterOutPOIsParents(facilities);

        if (filteredFacilities != null && filteredFacilities.equals(this.facilities)) {
            return;
        }

        this.facilities = filteredFacilities;
        // Ancestors are taken from the unfiltered input, not from the filtered list.
        this.ancestors = FinderAdapterUtils.getAncestorsOfPOIs(facilities);

        if (this.facilities != null) {
            // Multimaps.index keys each item by a new LatitudeLongitude, so items merge only when
            // LatitudeLongitude equality treats their coordinates as equal; Guava's index rejects
            // null entries.
            groupedFacilities = Multimaps.index(this.facilities,
                new Function<FinderItem, LatitudeLongitude>() {
                    @Override
                    public LatitudeLongitude apply(FinderItem finderItem) {
                        return new LatitudeLongitude(finderItem.getLatitude(), finderItem.getLongitude());
                    }
                });
        }
        // If the filtered list is null, the grouping is not rebuilt and the previous grouping is
        // sent to the map again.
        mapProvider.setFacilities(groupedFacilities);

        if (refresh) {
            refreshBounds();
        }
    }

    @Override public void setFacilities(List<FinderItem> facilities) {
        setFacilities(facilities, false);
    }

    /**
     * Calculates the map bounds for the specified facilities and moves the camera within those
     * bounds.
     */
    public void refreshBounds() {
        // The count is of items, not coordinates: two items at one point take the bounds path. A
        // single item moves the camera to its point at the default zoom. Items with latitude or
        // longitude exactly 0 are skipped. Example: (1,2), (0,5) and (3,4) give bounds covering
        // latitudes 1 to 3 and longitudes 2 to 4.
        ImmutableCollection<FinderItem> finderItems = null;
        if (groupedFacilities != null) {
            finderItems = groupedFacilities.values();
        }

        if (finderItems != null && finderItems.size() > 0) {

            if (finderItems.size() == 1) {

                FinderItem finderItem = finderItems.iterator().next();

                if (finderItem.getLatitude() != 0 && finderItem.getLongitude() != 0) {

                    LatitudeLongitude latitudeLongitude
                        = new LatitudeLongitude(finderItem.getLatitude(), finderItem.getLongitude());
                    mapProvider.moveCamera(latitudeLongitude, mapConfiguration.getDefZoom());
                }
            } else {

                LatitudeLongitudeBounds.Builder builder = new LatitudeLongitudeBounds.Builder();

                for (FinderItem finderItem : finderItems) {
                    if (finderItem.getLatitude() != 0 && finderItem.getLongitude() != 0) {
                        builder.include(new LatitudeLongitude(finderItem.getLatitude(),
                            finderItem.getLongitude()));
                    }
                }

                mapProvider.moveCamera(builder.build(), mMapPadding);
            }
        }
    }

    @Override
    public void setFacilityFacets(ArrayListMultimap<String, FacilityFacet> facilityFacets) {
        this.facilityFacets = facilityFacets;
    }

    /**
     * Otto subscriber; any wait time event makes the map reload its wait times, and the event
     * payload is not read.
     */
    @Subscribe
    public void onWaitTime(WaitTimesEvent costType) {
        mapProvider.reloadWaitTimes();
    }

    /**
     * Set guest services facilities.
     */
    @Override
    public void setGuestServiceFacilities(List<FinderItem> filterNames,
        ArrayListMultimap<String, FinderItem> filteredResults) {
        setGuestServiceFacilities(filterNames, filteredResults, false);
    }

    /**
     * Set guest services facilities.
     */
    public void setGuestServiceFacilities(List<FinderItem> filterNames,
        ArrayListMultimap<String, FinderItem> filteredResults,
        boolean refreshBounds) {
        // Flattens every filter group into one list. filterNames is not consulted, and null
        // results become a null list.
        setFacilities((filteredResults != null)
            ? ImmutableList.copyOf(filteredResults.values()) : null, refreshBounds);
    }

    /**
     * Set characters.
     */
    @Override
    public void setCharacters(List<com.evtetec.pelretia.facility.model.Character> filterNames,
        ArrayListMultimap<String, FinderItem> filteredResults) {
        setCharacters(filterNames, filteredResults,false);
    }

    /**
     * Set characters.
     */
    public void setCharacters(List<com.evtetec.pelretia.facility.model.Character> filterNames,
        ArrayListMultimap<String, FinderItem> filteredResults,
        boolean refreshBounds) {

        // Nested choice: null filterNames gives null; if parks are open, all filtered results are
        // used; otherwise an empty list clears the pins. filteredResults must be non-null whenever
        // filterNames is non-null and parks are open.
        setFacilities(filterNames != null
            ? PropertyUtil.checkIfParksAreOpen(scheduleDAO, parkHours, time)
            ? (ImmutableList.copyOf(filteredResults.values()))
            : ImmutableList.<FinderItem>of() : null, refreshBounds);
    }

    /**
     * Left empty; the info window reads wait times and schedules from schedulesAndWaitTimesWrapper
     * each time it is built.
     */
    @Override
    public void setWaitTimes(WaitTimesEvent waitTimesEvent) {
    }

    @Override
    public void setSchedules(SchedulesEvent schedulesEvent) {
    }

    /**
     * Returns null when there is no selection or no activity. A pin stack also returns null so no
     * single window appears, and the stack dialog is shown instead. Otherwise the shared view
     * holder is bound to position 0 and its view is returned.
     */
    @Override
    public View getInfoWindow(final DisneyMarker marker) {
        if (getActivity() != null && selectedItem != null) {
            mapListener.onHideControls();

            if (selectedItem.isPinStack()) {
                // handle pin stack
                mapProvider.getMapView().post(new Runnable() {
                    @Override
                    public void run() {
                        showPinStackDialog();
                    }
                });

                return null;
            }

            // Stored before binding so the image download callback and hideInfoWindow act on this
            // marker.
            mLastSelectedMarker = marker;

            if (infoWinfowViewHolder == null) {
                infoWinfowViewHolder = infoWindowAdapter.createViewHolder(mapProvider.getMapView(), 0);
            }
            // Adapter inputs are refreshed from the shared wrapper and the latest facets on every
            // call, so the window shows current data.
            infoWindowAdapter.setWaitTimes(schedulesAndWaitTimesWrapper.getWaitTimesEvent());
            infoWindowAdapter.setSchedules(schedulesAndWaitTimesWrapper.getSchedulesEvent());
            infoWindowAdapter.setFacets(facilityFacets);
            infoWindowAdapter.showLocationOnMaker(true);
            infoWindowAdapter.bindViewHolder(infoWinfowViewHolder, 0);
            mapProvider.setMarkerWithInfoWindow(marker, infoWinfowViewHolder.itemView);

            // selectedItem is read when the click happens, not when the view is bound.
            infoWinfowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mapListener.onInfoWindowClickTrackAction("OpenPinDetail", selectedItem);
                    // Opens the ancestor's details when one exists for the selected facility,
                    // otherwise the facility itself.
                    mapListener.onNavigateToDetails(getFacilityOrAncestorForDetail(selectedItem.getFacility()));
                }
            });

            return infoWinfowViewHolder.itemView;
        }

        return null;
    }

    @Override
    public void onFinderClusterItemSelected(FinderClusterItem finderClusterItem) {
        selectedItem = finderClusterItem;
        // Ancestors are passed along so the adapter can resolve them for the selected facilities.
        infoWindowAdapter.setFacilities(selectedItem.getFacilities(), ancestors);
    }

    private void showPinStackDialog() {
        FragmentActivity activity = getActivity();

        // The dialog receives the current wait times, schedules, facets and ancestors, and it is
        // only shown while the activity is alive and an item is selected.
        if (activity != null && !activity.isFinishing() && selectedItem != null) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                FinderInfoWindowDialogFragment.newInstance(selectedItem,
                    schedulesAndWaitTimesWrapper.getWaitTimesEvent(),
                    schedulesAndWaitTimesWrapper.getSchedulesEvent(), facilityFacets, ancestors)
                    .show(fragmentManager, "dialog");
            } catch (IllegalStateException e) {
                // can't commit if the app is in the background
            }
        }
    }

    @Override
    public void reload(final ChildFinderListContents childFinderListContents) {
        // The contents are only tested for null; otherwise the current grouping is pushed to the
        // map again.
        if (childFinderListContents == null) {
            return;
        }
        mapProvider.setFacilities(groupedFacilities);
    }

    public boolean isInfoWindowShown() {
        return (mLastSelectedMarker != null && mLastSelectedMarker.isInfoWindowShown());
    }

    public void hideInfoWindow() {
        if (mLastSelectedMarker != null) {
            mLastSelectedMarker.hideInfoWindow();
        }
    }

    @Override
    public void onGetDirectionsClicked(String facilityId) {
        // Directions are opened through the host activity, which onAttach has already checked to
        // be a NavigationExecutor.
        WayfindingFacilityConfig.WayfindingNavigationEntries wayfindingNavigationEntries
            = facilityConfig.getWayfindingFacilityConfig().getNavigationEntries();

        ((NavigationExecutor) mapListener)
            .navigate("", wayfindingNavigationEntries.getFacilityDirectionsNavigationEntry(facilityId, getContext()));
    }

    /**
     * Looks the selected item's ancestor id up in the ancestors map and falls back to the selected
     * item when there is no map or no entry.
     */
    private FinderItem getFacilityOrAncestorForDetail(FinderItem selected) {
        FinderItem facility = (ancestors != null) ? ancestors.get(selected.getAncestorFacilityId()) : null;
        return (facility != null) ? facility : selected;
    }

    /**
     * Shows the network error banner on the host activity.
     */
    public void showNoNetworkError() {
        Banner.fromNetworkError(getActivity()).show();
    }
}
