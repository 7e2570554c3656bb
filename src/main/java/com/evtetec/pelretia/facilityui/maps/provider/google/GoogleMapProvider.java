/*
 * Adapts a Google Maps MapView to the app's map-provider interface. onCreate builds a
 * fused-location client and asks the MapView for its map; the first ready callback configures
 * gestures, draws the custom tile overlay and creates the cluster manager that renders facility
 * pins. Most other operations are queued through getMapAsync, so they run only once the map
 * exists, and the ones that touch finderClusterManager do so from inside those callbacks. The
 * owner must forward the host's lifecycle calls, onCreate first, because mapView and
 * googleApiClient stay null until then. Location updates run only between onResume, which connects
 * the client, and onPause, which disconnects it.
 */
package com.evtetec.pelretia.facilityui.maps.provider.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.pins.DisneyMarker;
import com.evtetec.pelretia.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.pelretia.facilityui.maps.pins.baidu.BaiduFinderClusterItem;
import com.evtetec.pelretia.facilityui.maps.pins.google.FinderClusterAlgorithm;
import com.evtetec.pelretia.facilityui.maps.pins.google.FinderClusterManager;
import com.evtetec.pelretia.facilityui.maps.pins.google.FinderClusterRenderer;
import com.evtetec.pelretia.facilityui.maps.pins.google.GoogleFinderClusterItem;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.pelretia.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.pelretia.facilityui.maps.provider.MapChangeListener;
import com.evtetec.pelretia.facilityui.maps.provider.MapProvider;
import com.evtetec.pelretia.facilityui.maps.tiles.google.GoogleMapTileProvider;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.util.LatitudeLongitudeUtil;
import com.evtetec.pelretia.facilityui.util.MapTypeEnum;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.support.acp.model.navigation.NavigationRouteItem;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Maps;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator;

import java.util.Map;

import javax.inject.Inject;

public class GoogleMapProvider implements BaseMapProvider, GoogleApiClient.ConnectionCallbacks {
    /**
     * Milliseconds; used as both the normal and the fastest fused-location interval, so updates
     * come no more often than every 5 seconds.
     */
    public static final int LOCATION_UPDATE_INTERVAL = 5000;
    private final MapConfiguration mapConfiguration;
    private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;
    private final FacilityStatusRule facilityStatusRule;
    private final AnalyticsHelper analyticsHelper;
    private final CrashHelper crashHelper;
    private final Context context;
    /**
     * Supplies the tiles drawn over a map whose base type is NONE, so these tiles are the only
     * background imagery.
     */
    private final TileProvider tileProvider;

    /**
     * Null until the first onMapReady callback in onCreate runs, so it is read only from inside
     * later getMapAsync callbacks.
     */
    private FinderClusterManager finderClusterManager;
    private GoogleMapWrapperLayout mapWrapperLayout;
    /**
     * Built in onCreate, connected in onResume and disconnected in onPause; last-location reads
     * and location subscriptions depend on it being connected.
     */
    private GoogleApiClient googleApiClient;
    private MapView mapView;
    /**
     * The fused-location callback currently registered; kept so it can be removed before a
     * replacement is registered.
     */
    private LocationListener locationListener;
    /**
     * Last listener passed to setLocationChangeListener; onConnected replays it, so a listener set
     * while the client was disconnected is subscribed once it connects.
     */
    private LocationChangeListener locationChangeListener;
    /**
     * Read when the map finishes loading rather than when the callback is registered, so it may be
     * set before or after onCreate.
     */
    private MapLoadedListener mapLoadedListener;

    @Inject
    public GoogleMapProvider(final MapConfiguration mapConfiguration,
                             final GoogleMapTileProvider tileProvider,
                             final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
                             final FacilityStatusRule facilityStatusRule,
                             final AnalyticsHelper analyticsHelper,
                             final CrashHelper crashHelper,
                             final Context context) {
        this.mapConfiguration = mapConfiguration;
        this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
        this.facilityStatusRule = facilityStatusRule;
        this.analyticsHelper = analyticsHelper;
        this.crashHelper = crashHelper;
        this.context = context;
        this.tileProvider = tileProvider;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState, final View parent) {
        // The client is only built here; connect is called in onResume.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        this.googleApiClient = builder.build();

        // Both ids must exist in the parent layout; if findViewById returns null, the
        // mapView.onCreate call below throws NullPointerException.
        mapWrapperLayout = (GoogleMapWrapperLayout) parent.findViewById(R.id.map_wrapper);
        mapView = (MapView) parent.findViewById(R.id.map_view);
        // MapView needs its own onCreate, with the saved state, before getMapAsync; the methods
        // below forward the other lifecycle calls for the same reason.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // MAP_TYPE_NONE hides the base map, leaving the tile overlay added below as the
                // only background.
                googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.getUiSettings().setZoomGesturesEnabled(true);
                googleMap.getUiSettings().setRotateGesturesEnabled(false);
                googleMap.getUiSettings().setTiltGesturesEnabled(false);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.setIndoorEnabled(false);

                // Showing the user's position needs location permission at runtime; without it the
                // Maps API throws SecurityException.
                googleMap.setMyLocationEnabled(true);

                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        if (mapLoadedListener != null) {
                            mapLoadedListener.onMapLoaded();
                        }
                    }
                });
                // fadeIn makes newly loaded tiles appear gradually instead of popping in.
                TileOverlayOptions tileOverlayerOptions = new TileOverlayOptions().tileProvider(tileProvider);
                tileOverlayerOptions.fadeIn(true);
                googleMap.addTileOverlay(tileOverlayerOptions);
                finderClusterManager = new FinderClusterManager(analyticsHelper, crashHelper, context, googleMap,
                        mapConfiguration, schedulesAndWaitTimesWrapper);
                // Expands a tapped cluster by animating to its centre at the configured default
                // zoom and re-clustering; returning true consumes the click, so the map's default
                // marker handling does not also run.
                finderClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<GoogleFinderClusterItem>() {
                    @Override
                    public boolean onClusterClick(Cluster<GoogleFinderClusterItem> cluster) {
                        // The logged zoom level is the configured default zoom, not the camera's
                        // current zoom.
                        analyticsHelper.trackAction("ExpandPinCluster", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                                Maps.immutableEntry("zoom.level", String.valueOf(mapConfiguration.getDefZoom())),
                                Maps.immutableEntry("view.type", "Map"));
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), mapConfiguration.getDefZoom()));
                        finderClusterManager.cluster();
                        return true;
                    }
                });
                finderClusterManager.setRenderer(new FinderClusterRenderer(context, googleMap, finderClusterManager,
                        schedulesAndWaitTimesWrapper, facilityStatusRule));
                // The decorator computes clusters for neighbouring zoom levels ahead of time and
                // caches them, so zooming in or out reuses ready results.
                finderClusterManager.setAlgorithm(new PreCachingAlgorithmDecorator<GoogleFinderClusterItem>(new FinderClusterAlgorithm(mapConfiguration)));

                // The map holds one listener of each kind, so setting another camera-idle or
                // marker-click listener on this map later would stop re-clustering and pin taps
                // from reaching the cluster manager.
                googleMap.setOnCameraIdleListener(finderClusterManager);
                googleMap.setOnMarkerClickListener(finderClusterManager);
                // Gives the wrapper layout the map it needs to position the info-window views
                // passed to setMarkerWithInfoWindow.
                mapWrapperLayout.init(googleMap);

                // On a fresh start the camera goes to the configured default point; on restore the
                // camera state passed to mapView.onCreate is kept instead.
                if (savedInstanceState == null) {
                    LatitudeLongitude latLng = new LatitudeLongitude(mapConfiguration.getDefLat(), mapConfiguration.getDefLng());
                    // moveCamera queues another getMapAsync callback, so the jump happens after
                    // this callback returns.
                    moveCamera(latLng, mapConfiguration.getDefaultInitialZoom());
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        // Turns the my-location layer off while hidden and back on when shown, so the location
        // indicator is not kept active for a hidden map.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                if(hidden) {
                    map.setMyLocationEnabled(false);
                }else {
                    map.setMyLocationEnabled(true);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // mapView is checked because the host may forward this before onCreate has assigned it.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        // googleApiClient is used without a null check, so onPause and onResume need onCreate to
        // have run first.
        googleApiClient.disconnect();
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            // An IllegalStateException from MapView.onResume is swallowed, so the client below
            // still connects even if the map did not resume.
            try {
                mapView.onResume();
            }catch (IllegalStateException ignore){
                //NOOP
            }
        }
        // When the connection succeeds, onConnected resubscribes the stored location listener.
        googleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                map.setPadding(left, top, right, bottom);
            }
        });
    }
    //Draws the outline of the given bounds on the map
    @SuppressWarnings("UnusedDeclaration")
    @Override
    public void displayBounds(final LatitudeLongitudeBounds bounds) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                // The check runs inside the callback, so a null bounds throws NullPointerException
                // when the map becomes ready, not at the call.
                Preconditions.checkNotNull(bounds);

                // Traces a closed rectangle NE, SE, SW, NW and back to NE; for NE (10, 20) and SW
                // (0, 5) the points are (10,20), (0,20), (0,5), (10,5), (10,20). The colour is
                // opaque red in ARGB, and zIndex 1000 draws it above polylines with lower indexes.
                PolylineOptions options = new PolylineOptions()
                        .add(LatitudeLongitudeUtil.toLatLng(bounds.getNortheast()))
                        .add(new LatLng(bounds.getSouthwest().getLatitude(), bounds.getNortheast().getLongitude()))
                        .add(LatitudeLongitudeUtil.toLatLng(bounds.getSouthwest()))
                        .add(new LatLng(bounds.getNortheast().getLatitude(), bounds.getSouthwest().getLongitude()))
                        .add(LatitudeLongitudeUtil.toLatLng(bounds.getNortheast()))
                        .color(0xffff0000)
                        .zIndex(1000);

                map.addPolyline(options);
            }
        });
    }

    @Override
    public void moveCamera(final LatitudeLongitude center, final float zoom) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                // Jumps without animation, unlike the bounds overload below, which animates.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatitudeLongitudeUtil.toLatLng(center), zoom));
            }
        });
    }

    @Override
    public void moveCamera(final LatitudeLongitudeBounds bounds, final int padding) {
        //Avoids a crash when the map isn't laid out yet
        if (!mapView.isLaidOut()) {
            // The request is dropped, not deferred; calling it again after layout is needed for
            // the camera to move.
            return;
        }
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                // Padding is in pixels on every side around the bounds.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(LatitudeLongitudeUtil.toLatLngBounds(bounds), padding));
            }
        });

    }

    private Location getMyLocation() {
        // May be null when the fused provider has no cached fix; both callers check before moving
        // the camera.
        Location myLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        return myLocation;
    }

    @Override
    public void setMyLocationEnabled(final boolean enabled) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                map.setMyLocationEnabled(enabled);
            }
        });
    }


    @Override
    public void centerOnUserLocation() {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                Location myLocation = getMyLocation();
                if (myLocation != null) {
                    // Only the centre changes, so the current zoom is kept.
                    map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(),
                            myLocation.getLongitude())));
                }
            }
        });
    }

    @Override
    public void centerOnUserLocation(final float zoom) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                Location myLocation = getMyLocation();
                if (myLocation != null) {
                    // Routes through moveCamera, so this overload jumps without animation and
                    // queues one more getMapAsync callback.
                    moveCamera(new LatitudeLongitude(myLocation.getLatitude(), myLocation.getLongitude()), zoom);
                }
            }
        });
    }

    @Override
    public void setFacilities(final ImmutableListMultimap<LatitudeLongitude, FinderItem> facilities) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // Converts the app's coordinate keys to LatLng keys. The multimap keeps insertion
                // order and every value under a repeated key, so several items at one point all
                // reach the cluster manager. A null argument passes an empty multimap.
                ImmutableListMultimap.Builder<LatLng, FinderItem> builder = ImmutableListMultimap.builder();
                if (facilities != null) {
                    for (Map.Entry<LatitudeLongitude, FinderItem> entry : facilities.entries()) {
                        LatitudeLongitude key = entry.getKey();
                        builder.put(new LatLng(key.getLatitude(), key.getLongitude()), entry.getValue());
                    }
                }
                finderClusterManager.setFacilities(builder.build());
            }
        });
    }

    @Override
    public void setOnFacilitySelectedListener(final OnFinderClusterItemSelectedListener listener) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                finderClusterManager.setOnFacilitySelectedListener(listener);
            }
        });
    }

    @Override
    public void setOnMapClickListener(final MapProvider.OnMapClickListener listener) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                // Each call replaces the map's previous click listener; taps are forwarded as the
                // app's coordinate type.
                map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(final LatLng latLng) {
                        listener.onMapClicked(new LatitudeLongitude(latLng.latitude, latLng.longitude));
                    }
                });
            }
        });
    }

    @Override
    public void setInfoWindowAdapter(final InfoWindowAdapter infoWindowAdapter) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                // Per the Maps API, if getInfoWindow returns null the map falls back to
                // getInfoContents, and if that also returns null it uses its default window. Only
                // getInfoWindow receives the wrapped marker.
                map.setInfoWindowAdapter(new com.google.android.gms.maps.GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(final Marker marker) {
                        return infoWindowAdapter.getInfoWindow(new MarkerWrapper(marker));
                    }

                    @Override
                    public View getInfoContents(final Marker marker) {
                        return infoWindowAdapter.getInfoContents();
                    }
                });
            }
        });
    }

    @Override
    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener onInfoWindowClickListener) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(final Marker marker) {
                        // A new wrapper is made for each click, so listeners should not rely on
                        // wrapper identity.
                        onInfoWindowClickListener.onInfoWindowClick(new MarkerWrapper(marker));
                    }
                });
            }
        });
    }

    @Override
    public void setFocusItem(final FinderItem requestItem) {

    }

    @Override
    public void setMapChangeListener(MapChangeListener mapChangeListener) {
        //No map change listener required for Google maps
    }

    @Override
    public void setMapLoadedListener(MapLoadedListener mapLoadedListener) {
        this.mapLoadedListener = mapLoadedListener;
    }

    @Override
    public void setMapTypeEnum(MapTypeEnum mapTypeEnum) {
        //Not used for google
    }

    @Override
    public void onConnected(Bundle bundle) {
        // locationChangeListener may be null here, which removes any existing subscription instead
        // of adding one.
        addLocationChangeListener(locationChangeListener);
    }

    @Override
    public void onConnectionSuspended(int i) {
        //No behavior defined
    }

    @Override
    public void reloadWaitTimes() {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                finderClusterManager.reloadWaitTimes();
            }
        });
    }

    /**
     * Requests high-accuracy fixes at the fixed 5-second interval.
     */
    private LocationRequest getLocationRequest() {
        final LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
        locationRequest.setFastestInterval(LOCATION_UPDATE_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Keeps at most one fused-location callback registered: an existing one is removed before a
     * new one is added, and a null listener only removes it. It must run while googleApiClient is
     * connected.
     */
    private void addLocationChangeListener(final LocationChangeListener locationChangeListener) {
        if (locationChangeListener != null) {
            if (locationListener != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
            }
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(final Location location) {
                    // Calls the parameter captured when this callback was created, not the field,
                    // so later field changes do not affect it.
                    locationChangeListener.onLocationChange(location);
                }
            };
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, getLocationRequest(), locationListener);
        } else if (locationListener != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
        }
    }

    @Override
    public void setLocationChangeListener(final LocationChangeListener locationChangeListener) {
        // When the client is disconnected the listener is only stored, and onConnected subscribes
        // it later.
        if (googleApiClient.isConnected()) {
            addLocationChangeListener(locationChangeListener);
        }
        this.locationChangeListener = locationChangeListener;
    }

    @Override
    public ViewGroup getMapView() {
        // Returns null before onCreate has run.
        return mapView;
    }

    @Override
    public int mapLayoutResourceId() {
        return R.layout.fragment_map;
    }

    @Override
    public int detailMapResourceId() {
        return R.layout.google_detail_map;
    }

    @Override
    public void setMarkerWithInfoWindow(final DisneyMarker disneyMarker, final View infoWindow) {
        // The cast requires a marker wrapped by this provider, such as one passed to the
        // info-window callbacks; any other implementation throws ClassCastException.
        mapWrapperLayout.setMarkerWithInfoWindow(((MarkerWrapper) disneyMarker).marker, infoWindow);
    }

    /**
     * This flag is ignored; it and the empty methods below do nothing for this provider.
     */
    @Override
    public void setIsDPA(boolean isDPA) {

    }

    @Override
    public void drawCircles() {

    }

    @Override
    public void onItemClick(BaiduFinderClusterItem item) {

    }

    @Override
    public void displayRoutes(Bitmap image, NavigationRouteItem routeItem) {

    }

    @Override
    public void refreshPinSelectedStatus() {

    }

    @Override
    public BaiduMap getBaiduMap() {
        // Always null, as this provider has no such map.
        return null;
    }

    @Override
    public void cleanOverlays() {

    }

    @Override
    public void followUser(boolean followUser) {

    }

    /**
     * Wraps a Google Marker so callers use the app's marker interface; each call delegates
     * straight to the wrapped marker.
     */
    private class MarkerWrapper implements DisneyMarker {
        private final Marker marker;

        private MarkerWrapper(final Marker marker) {
            this.marker = marker;
        }

        @Override
        public boolean isInfoWindowShown() {
            return marker.isInfoWindowShown();
        }

        @Override
        public void showInfoWindow() {
            marker.showInfoWindow();
        }

        @Override
        public void hideInfoWindow() {
            marker.hideInfoWindow();
        }

        /**
         * Does nothing; the camera is not moved.
         */
        @Override
        public void moveToCenterWithAnimation() {

        }
    }
}
