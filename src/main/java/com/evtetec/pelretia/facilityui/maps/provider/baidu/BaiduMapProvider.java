/*
 * Runs a Baidu MapView for the facility finder. onCreate sets up the map, a custom tile layer, a
 * cluster manager with its renderer that owns the facility pins, and a LocationClient, and most
 * other methods depend on it having run. Facility data goes from setFacilities through a key
 * conversion into the cluster manager, which also receives camera-status, marker-tap and map-click
 * events. This class is its own location listener: the client is started and stopped through
 * setMyLocationEnabled from the lifecycle calls. Each fix goes to the location listener and is
 * shown as the user dot only inside the property bounds.
 */
package com.evtetec.pelretia.facilityui.maps.provider.baidu;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Places;
import com.adobe.marketing.mobile.PlacesPOI;
import com.adobe.marketing.mobile.PlacesRequestError;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.evtetec.shdr.geo_location.model.POIList;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.pins.DisneyMarker;
import com.evtetec.pelretia.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.pelretia.facilityui.maps.pins.baidu.BaiduClusterManager;
import com.evtetec.pelretia.facilityui.maps.pins.baidu.BaiduFinderClusterItem;
import com.evtetec.pelretia.facilityui.maps.pins.baidu.BaiduClusterRenderer;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.pelretia.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.pelretia.facilityui.maps.provider.MapChangeListener;
import com.evtetec.pelretia.facilityui.maps.tiles.baidu.BaiduOnlineTileProvider;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableListMultimap;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BaiduMapProvider extends BDAbstractLocationListener implements
        BaiduMap.OnMapLoadedCallback, BaseMapProvider {

    private final MapConfiguration mapConfiguration;


    private final BaiduOnlineTileProvider tileProvider;

    private MapView mapView;


    private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;

    private final FacilityStatusRule facilityStatusRule;

    private final AnalyticsHelper analyticsHelper;

    private final Context context;

    /**
     * Stays null until onCreate. Several methods check it before doing anything.
     */
    private BaiduMap baiduMap;

    private BaiduClusterManager finderClusterManager;

    /**
     * Holds the last value given to setFacilities. It is used only to skip handing the same data
     * over again.
     */
    private ImmutableListMultimap<LatitudeLongitude, FinderItem> facilities;

    private LocationChangeListener locationListener;

    /**
     * Created and configured in onCreate but not started there. setMyLocationEnabled starts and
     * stops it.
     */
    private LocationClient locationClient;

    private MapLoadedListener mapLoadedListener;

    @Inject
    public BaiduMapProvider(
            MapConfiguration mapConfiguration,
            BaiduOnlineTileProvider tileProvider,
            SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
            FacilityStatusRule facilityStatusRule,
            AnalyticsHelper analyticsHelper,
            Context context) {

        this.mapConfiguration = mapConfiguration;

        this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
        this.facilityStatusRule = facilityStatusRule;

        this.tileProvider = tileProvider;

        this.analyticsHelper = analyticsHelper;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle params, View parent) {
        // The SDK is initialized with the application context before the map is taken from the
        // view.
        SDKInitializer.initialize(context.getApplicationContext());
        mapView = (MapView) parent.findViewById(R.id.map_view);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        if( ViewUtil.isCurvedScreen(context) ) {
            int padding = (int)context.getResources().getDimension(R.dimen.character_grid_horizontal_spacing);
            // On curved screens the map is inset on the left and bottom by one grid spacing
            // dimension.
            mapView.setPadding(padding, 0, 0, padding);
        }

        baiduMap = mapView.getMap();

        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.getUiSettings().setCompassEnabled(false);

        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        
        baiduMap.setMapType(3);


        // The arguments go maximum first, then minimum.
        baiduMap.setMaxAndMinZoomLevel(mapConfiguration.getMaxZoom(), mapConfiguration.getMinZoom());
        baiduMap.showMapPoi(false);

        LatLng location = new LatLng(mapConfiguration.getDefLat(), mapConfiguration.getDefLng());
        MapStatusUpdate defaultState = MapStatusUpdateFactory.newLatLngZoom(location, mapConfiguration.getDefaultInitialZoom());
        // Jumps without animation to the configured default centre and zoom, so the map opens
        // there.
        baiduMap.setMapStatus(defaultState);

        TileOverlayOptions options = new TileOverlayOptions();
        int maxTileSize = context.getResources().getInteger(R.integer.max_tile_size);
        options.tileProvider(tileProvider).setMaxTileTmp(maxTileSize);
        baiduMap.addTileLayer(options);


        // The renderer needs the manager, so the manager is built first and then given its
        // renderer.
        finderClusterManager = new BaiduClusterManager(context, baiduMap, analyticsHelper, mapConfiguration, schedulesAndWaitTimesWrapper);
        finderClusterManager.setRenderer(
                new BaiduClusterRenderer(context, baiduMap, finderClusterManager, schedulesAndWaitTimesWrapper, facilityStatusRule));

        // With the cluster manager as both listeners, camera changes and marker taps reach it
        // directly.
        baiduMap.setOnMapStatusChangeListener(finderClusterManager);
        baiduMap.setOnMarkerClickListener(finderClusterManager);

        // Shows the user dot in NORMAL mode, so the camera does not follow it, with direction on
        // and the default icon.
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // Fixes arrive in the bd09ll coordinate system, so they can go straight into map LatLng
        // values.
        option.setCoorType("bd09ll");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // getLocationScanSpan sets the fix interval, 1000 milliseconds unless a subclass overrides
        // it.
        option.setScanSpan(getLocationScanSpan());
        option.setIsNeedAddress(false);
        option.setNeedDeviceDirect(true);
        option.setEnableSimulateGps(true);

        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Before onCreate this does nothing. Hiding the map stops location updates and showing it
        // starts them again.
        if (baiduMap != null) {
            setMyLocationEnabled(!hidden);
        }
    }

    @Override
    public void onPause() {
        // Needs onCreate to have run, since mapView is used without a null check. Pausing also
        // stops location updates.
        mapView.onPause();
        setMyLocationEnabled(false);
    }

    @Override
    public void onResume() {
        mapView.onResume();
        setMyLocationEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Both null checks let this run even if onCreate never did.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if(locationClient != null){
            locationClient.unRegisterLocationListener(this);
        }
    }

    @Override
    public void displayBounds(LatitudeLongitudeBounds bounds) {
        // A null bounds throws at once. A map that is not ready only logs and returns.
        Preconditions.checkNotNull(bounds);
        if (baiduMap == null) {
            DLog.w("Cannot draw bounds %s. Baidu Map not ready", bounds.toString());
            return;
        }

        LatitudeLongitude northEast = bounds.getNortheast();
        LatitudeLongitude southWest = bounds.getSouthwest();

        // Bounds points
        LatLng ne = new LatLng(northEast.getLatitude(), northEast.getLongitude());
        // The corners are visited as NE, (south, east), SW, (north, west) and then NE again, which
        // closes the outline. For example, north 31.2, south 31.1, east 121.7 and west 121.6 give
        // (31.2,121.7), (31.1,121.7), (31.1,121.6), (31.2,121.6), (31.2,121.7).
        LatLng nw = new LatLng(southWest.getLatitude(), northEast.getLongitude());
        LatLng sw = new LatLng(southWest.getLatitude(), southWest.getLongitude());
        LatLng se = new LatLng(northEast.getLatitude(), southWest.getLongitude());

        List<LatLng> boundsPoints = new ArrayList<LatLng>();
        boundsPoints.add(ne);
        boundsPoints.add(nw);
        boundsPoints.add(sw);
        boundsPoints.add(se);
        boundsPoints.add(ne);

        // Draws a 5-pixel opaque red outline. Each call adds another overlay.
        OverlayOptions overlayOptions = new PolylineOptions().width(5)
                .color(0xFFFF0000).points(boundsPoints);

        baiduMap.addOverlay(overlayOptions);

    }

    @Override
    public void moveCamera(final LatitudeLongitude location, final float zoomValue) {
        // The move is posted to the view's message queue, so it runs later on the UI thread using
        // the captured location and zoom.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoomValue);
                baiduMap.animateMapStatus(update);
            }
        });
    }

    @Override
    public void moveCamera(final LatitudeLongitudeBounds bounds, final int padding) {
        mapView.post(new Runnable() {
            @Override
            public void run() {
                LatLng southwest = getLatLngFromBounds(bounds.getSouthwest());
                LatLng northeast = getLatLngFromBounds(bounds.getNortheast());
                // The bounds are fitted into the view size minus the padding on each axis. For
                // example, a 1080×1920 view with padding 100 gives 980×1820. The size is read when
                // the runnable runs, not when the method is called.
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(
                        new LatLngBounds.Builder().include(southwest).include(northeast).build(),
                        mapView.getWidth() - padding,
                        mapView.getHeight() - padding);
                baiduMap.animateMapStatus(update);
            }
        });
    }

    private LatLng getLatLngFromBounds(LatitudeLongitude location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void centerOnUserLocation() {
        // Uses the last location data set by onReceiveLocation, which is set only inside the
        // property bounds. Without such data the camera does not move, and the zoom is kept.
        // baiduMap is not checked, so onCreate must have run.
        MyLocationData myLocationData = baiduMap.getLocationData();
        if (myLocationData != null) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(myLocationData.latitude, myLocationData.longitude));
            baiduMap.animateMapStatus(update);
        }
    }

    @Override
    public void centerOnUserLocation(float zoom) {
        if (baiduMap != null) {
            MyLocationData myLocationData = baiduMap.getLocationData();
            if (myLocationData != null) {
                // Goes through the posted moveCamera, so the move is animated and happens later.
                moveCamera(new LatitudeLongitude(myLocationData.latitude, myLocationData.longitude), zoom);
            }
        }
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        // locationClient is created together with baiduMap in onCreate, so this check covers both.
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(enabled);
            if (enabled) {
                // The isStarted check keeps repeated enables, such as onResume followed by
                // onHiddenChanged(false), from starting the client twice. Disabling always stops
                // it.
                if(!locationClient.isStarted()){
                    locationClient.start();
                }
            } else {
                locationClient.stop();
            }
        }
    }

    @Override
    public void setFacilities(ImmutableListMultimap<LatitudeLongitude, FinderItem> positionFacilities) {
        // An equal map is skipped, so calling again with the same data does not rebuild the pins.
        if (this.facilities == null || !this.facilities.equals(positionFacilities)) {
            this.facilities = positionFacilities;

            ImmutableListMultimap.Builder<LatLng, FinderItem> builder = ImmutableListMultimap.builder();
            // A null map is stored, but the cluster manager is not called and keeps its earlier
            // pins.
            if (positionFacilities != null) {
                // Each position becomes a Baidu LatLng key with its items in their original order.
                // Two items at one LatitudeLongitude stay under one LatLng, so they reach the
                // manager together.
                for (LatitudeLongitude location : positionFacilities.keySet()) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    for (FinderItem item : positionFacilities.get(location)) {
                        builder.put(latLng, item);
                    }
                }

                finderClusterManager.setFacilities(builder.build());
            }
        }
    }

    @Override
    public void setOnFacilitySelectedListener(OnFinderClusterItemSelectedListener listener) {
        finderClusterManager.setOnFacilitySelectedListener(listener);
    }

    @Override
    public void setOnMapClickListener(final OnMapClickListener listener) {
        // This replaces any earlier click listener. The cluster manager sees each click before the
        // caller's listener, which is called without a null check. Taps on map POIs are ignored.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                finderClusterManager.onMapClick(latLng);

                listener.onMapClicked(new LatitudeLongitude(latLng.latitude, latLng.longitude));
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    @Override
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        finderClusterManager.setInfoWindowAdapter(adapter);
    }


    @Override
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        finderClusterManager.setInfoWindowClickListener((listener));

    }

    @Override
    public void setMarkerWithInfoWindow(DisneyMarker facilityMarker, View markerLayout) {
    }
    @Override
    public ViewGroup getMapView() {
        return mapView;
    }

    @Override
    public int mapLayoutResourceId() {
        return R.layout.fragment_baidumap;
    }

    @Override
    public int detailMapResourceId() {
        return R.layout.baidu_detail_map;
    }

    /**
     * Does nothing here. The only padding the map gets is the curved-screen inset from onCreate.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {

    }

    @Override
    public void reloadWaitTimes() {
        finderClusterManager.reloadWaitTimes();
    }

    @Override
    public void onMapLoaded() {
        // The event is not stored, so a listener set after the map has loaded never hears it.
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    @Override
    public void drawCircles() {
            // The POIs are read from shared preferences under "poi_list". If the list is missing
            // or empty, nothing is drawn.
            POIList poiList = SharedPreferenceUtility.getObject(context, "poi_list", null, POIList.class);
            if (poiList == null || poiList.size() == 0)
                return;

            LatLng[] centers = new LatLng[poiList.size()];
            OverlayOptions[] options = new OverlayOptions[poiList.size()];
            int[] radiuses = new int[poiList.size()];


            for (int i = 0; i < poiList.size(); i++) {
                // Each circle uses the POI's BD coordinates and its own radius.
                centers[i] = new LatLng(poiList.get(i).getBDLatitude(), poiList.get(i).getBDLongitude());
                radiuses[i] = poiList.get(i).getRadius();
            }

            // Blue with alpha 50 of 255 for the fill and 100 for the stroke. Each call adds new
            // circles on top of any already drawn.
            int fillColor = Color.argb(50, 0, 0, 255);
            int strokeColor = Color.argb(100, 0, 0, 255);

            for (int j = 0; j < centers.length; j++) {
                options[j] = new CircleOptions().fillColor(fillColor)
                        .center(centers[j]).stroke(new Stroke(1, strokeColor)).radius(radiuses[j]);

                baiduMap.addOverlay(options[j]);
            }

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Drops a null fix and any fix whose latitude equals its longitude, which includes (0, 0).
        if (bdLocation == null
                || Double.compare(bdLocation.getLatitude(), bdLocation.getLongitude()) == 0) {
            return;
        }

        final double latitude = bdLocation.getLatitude();
        final double longitude = bdLocation.getLongitude();

        // The fix is wrapped as a GPS_PROVIDER Location carrying only latitude and longitude,
        // still in bd09ll coordinates.
        Location gpsLocation = new Location(LocationManager.GPS_PROVIDER);
        gpsLocation.setLatitude(latitude);
        gpsLocation.setLongitude(longitude);

        if (null != locationListener) {
            locationListener.onLocationChange(gpsLocation);
        }

        // Asks the Places library for up to 10 nearby points of interest on every fix. Both
        // callbacks are empty, so nothing here uses the reply.
        Places.getNearbyPointsOfInterest(gpsLocation, 10,
                new AdobeCallback<List<PlacesPOI>>() {
                    @Override
                    public void call(List<PlacesPOI> value) {
                    }
                }, new AdobeCallback<PlacesRequestError>() {
                    @Override
                    public void call(PlacesRequestError value) {

                    }
                });

        // The dot is updated only inside the property bounds. Outside them the last in-bounds data
        // stays, and centerOnUserLocation aims at that.
        if (mapConfiguration.getDestinationPropertyBounds().contains(new LatitudeLongitude(latitude, longitude))) {
            MyLocationData locationData = new MyLocationData.Builder()
                    .direction(bdLocation.getDirection())
                    .latitude(latitude)
                    .longitude(longitude)
                    .accuracy(bdLocation.getRadius())
                    .build();

            baiduMap.setMyLocationData(locationData);
        }
    }

    @Override
    public void setLocationChangeListener(LocationChangeListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void setMapLoadedListener(MapLoadedListener mapLoadedListener) {
        this.mapLoadedListener = mapLoadedListener;
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void setMapChangeListener(MapChangeListener mapChangeListener) {
        // Before onCreate the manager is null and the listener is dropped.
        if(finderClusterManager!=null)
            finderClusterManager.setMapChangeListener(mapChangeListener);
    }

    @Override
    public void setFocusItem(FinderItem finderItem) {
        // A zero latitude or longitude counts as no position. The camera pans to the item and
        // keeps its zoom.
        if (baiduMap != null && finderItem != null
                && finderItem.getLatitude() != 0 && finderItem.getLongitude() != 0) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
                    new LatLng(finderItem.getLatitude(), finderItem.getLongitude())));
        }
    }

    @Override
    public void onItemClick(BaiduFinderClusterItem clusterItem) {
        // getPosition is null for an item with no facilities, and then the camera does not move.
        if (baiduMap != null && clusterItem != null && clusterItem.getPosition() != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(clusterItem.getPosition()));
        }
    }

    @Override
    public void refreshPinSelectedStatus() {
        if (finderClusterManager != null) {
            finderClusterManager.hideInfoWindow();
        }
    }

    @Override
    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    protected int getLocationScanSpan() {
        // Protected so a subclass can change the fix interval passed to the location client in
        // onCreate.
        return 1000;
    }

}
