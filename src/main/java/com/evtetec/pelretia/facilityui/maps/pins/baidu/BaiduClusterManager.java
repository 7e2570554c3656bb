/*
 * Turns a multimap of positions to facilities into cluster items on a Baidu map and reacts to
 * taps, pans and zooms. setFacilities stores the multimap and calls updateItems, which renders one
 * shared pin bitmap, adds one item per position and reclusters; reloadWaitTimes runs the same
 * rebuild when the wait-time event changes. Tapping an item logs analytics, notifies the selection
 * listener, opens the info window and centres the map, while tapping a cluster zooms toward it.
 * The infoWindowShown flag is shared with MarkerWrapper, and finished map moves snap back when
 * their centre leaves the panning bounds.
 */
package com.evtetec.pelretia.facilityui.maps.pins.baidu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.baidu.clusterutil.clustering.Cluster;
import com.evtetec.pelretia.baidu.clusterutil.clustering.ClusterManager;
import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.pins.DisneyMarker;
import com.evtetec.pelretia.facilityui.maps.pins.OnFinderClusterItemSelectedListener;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.pelretia.facilityui.maps.provider.MapChangeListener;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Maps;

public class BaiduClusterManager extends ClusterManager<BaiduFinderClusterItem> {

    private final MapConfiguration mapConfiguration;
    private final BaiduMap baiduMap;
    private final AnalyticsHelper analytics;
    /**
     * Keyed by map position; the whole value list under one key becomes a single cluster item in
     * updateItems.
     */
    private ImmutableListMultimap<LatLng, FinderItem> facilities;
    private BaseMapProvider.InfoWindowAdapter infoWindowAdapter;
    private OnFinderClusterItemSelectedListener onFinderClusterItemSelectedListener;
    private BaseMapProvider.OnInfoWindowClickListener infoWindowClickListener;
    /**
     * Set by MarkerWrapper.showInfoWindow and cleared by both hideInfoWindow methods, so the
     * manager's hideInfoWindow skips the map call when no window was opened through a wrapper.
     */
    private boolean infoWindowShown;
    private final Context context;
    private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;
    private WaitTimesEvent waitTimesEvent;
    private MapChangeListener mapChangeListener;
    /**
     * Zoom of the last finished map-status change; 0 until the first one, which counts as no
     * previous zoom, so the first change never reports a zoom.
     */
    private float zoom;
    /**
     * Last bounds whose centre lay inside the panning bounds; a later move that leaves them is
     * animated back to this centre.
     */
    private LatLngBounds previousBounds;

    public BaiduClusterManager(Context context, BaiduMap baiduMap,
            final AnalyticsHelper analyticsHelper, MapConfiguration mapConfiguration,
            SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
        super(context, baiduMap);
        this.analytics = analyticsHelper;
        this.mapConfiguration = mapConfiguration;
        this.baiduMap = baiduMap;
        this.context = context;
        this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
        this.setOnClusterItemClickListener(new OnClusterItemClickListener<BaiduFinderClusterItem>() {
            @Override
            public boolean onClusterItemClick(BaiduFinderClusterItem item) {
                // Without a selection listener a tap does nothing here, and no info window opens.
                if (BaiduClusterManager.this.onFinderClusterItemSelectedListener != null) {
                    if (item.isPinStack()) {
                        baiduMap.hideInfoWindow();
                        analytics.trackAction("ExpandPinStack",
                                AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                                Maps.immutableEntry("entity.type", item.getFacility().getFacilityType().name()),
                                Maps.immutableEntry("view.type", "Map"));
                    } else {
                        analytics.trackAction("ExpandPin",
                                AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                                Maps.immutableEntry("entity.type", item.getFacility().getFacilityType().name()),
                                Maps.immutableEntry("page.detailName", item.getFacility().getName()),
                                Maps.immutableEntry("oneSourceId", item.getFacility().getId().split(";")[0]),
                                Maps.immutableEntry("view.type", "Map"));
                    }
                    onFinderClusterItemSelectedListener.onFinderClusterItemSelected(item);
                    // A fresh wrapper per tap is enough because its window state lives in the
                    // manager's infoWindowShown flag, not in the wrapper.
                    MarkerWrapper mapItem = new MarkerWrapper(item);
                    mapItem.showInfoWindow();
                    mapItem.moveToCenterWithAnimation();
                }
                return false;
            }
        });
        setOnClusterClickListener(new OnClusterClickListener<BaiduFinderClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<BaiduFinderClusterItem> cluster) {
                analyticsHelper.trackAction("ExpandPinCluster",
                        AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry("zoom.level", (String.valueOf(BaiduClusterManager.this.mapConfiguration.getDefZoom()))),
                        Maps.immutableEntry("view.type", "Map"));
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (BaiduFinderClusterItem item : cluster.getItems()) {
                    builder.include(item.getPosition());
                }
                // Near maximum zoom, fitting the items' bounds could not zoom in far enough to
                // split the cluster, so the map jumps straight to maximum zoom at the cluster
                // centre. For example, with a maximum of 21 and a current zoom of 20.2 the gap is
                // 0.8 and this branch runs; at 19 the gap is 2 and the map fits the bounds
                // instead.
                if (BaiduClusterManager.this.mapConfiguration.getMaxZoom() - BaiduClusterManager.this.baiduMap.getMapStatus().zoom <= 1.0F) {
                    MapStatusUpdate updateNewLatLngZoom = MapStatusUpdateFactory.newLatLngZoom(builder.build()
                            .getCenter(), BaiduClusterManager.this.mapConfiguration.getMaxZoom());
                    BaiduClusterManager.this.baiduMap.animateMapStatus(updateNewLatLngZoom);
                    // Here reclustering is deferred 700 ms through postponeCluster, whereas the
                    // other branch reclusters at once.
                    postponeCluster();
                } else {
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
                    BaiduClusterManager.this.baiduMap.animateMapStatus(update);
                    cluster();
                }
                return true;
            }
        });
        // Replaces the parent's algorithm, so clusters split into single pins above the configured
        // cluster zoom.
        setAlgorithm(new BaiduClusterAlgorithm(mapConfiguration));

    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread; otherwise the constructor throws.
     */
    private void postponeCluster() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cluster();
            }
        }, 700L);
    }

    @Override public void onMapStatusChangeFinish(MapStatus mapStatus) {
        super.onMapStatusChangeFinish(mapStatus);
        // A zoom is reported only once a previous zoom is known and only when it moved by more
        // than 0.001, so float noise from a pan is ignored; 15.0 to 15.0004 reports nothing, while
        // 15.0 to 15.5 does.
        if (mapChangeListener != null && zoom != 0
                && Math.abs(mapStatus.zoom - zoom) > 0.001F) {
            mapChangeListener.OnMapZoom();
        }
        if (mapChangeListener != null) {
            mapChangeListener.onMapStatusChangeFinish(mapStatus);
        }
        LatLngBounds bounds = mapStatus.bound;
        // Only the centre is tested. Before any in-bounds view has been recorded, an out-of-bounds
        // view is left where it is. Otherwise the map pans back to the last good centre, and
        // newLatLng keeps the current zoom.
        if (isVisibleRegionWithinCustomTileBounds(bounds)) {
            previousBounds = bounds;
        } else if (previousBounds != null) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(previousBounds.getCenter());
            baiduMap.animateMapStatus(update);
        }
        // Stored last, so the zoom comparison above sees the previous value.
        zoom = mapStatus.zoom;
    }

    /* Returns true if the center of the visible region lies within the panning bounds */
    public boolean isVisibleRegionWithinCustomTileBounds(LatLngBounds mapStatus) {
        // The argument is a bounds despite its name; a view that lies partly outside the panning
        // bounds still passes as long as its centre is inside.
        LatLng target = mapStatus.getCenter();
        return mapConfiguration.getMapPanningBounds().contains(new LatitudeLongitude(target.latitude, target.longitude));
    }

    public void setFacilities(ImmutableListMultimap<LatLng, FinderItem> facilities) {
        this.facilities = facilities;
        // A non-empty multimap closes any open info window before rebuilding. A null or empty one
        // clears every item and reclusters, so old pins disappear.
        if (facilities != null && !facilities.isEmpty()) {
            this.hideInfoWindow();
            updateItems();
        } else {
            clearItems();
            cluster();
        }
    }

    public void reloadWaitTimes() {
        WaitTimesEvent event = schedulesAndWaitTimesWrapper.getWaitTimesEvent();
        // The rebuild runs only when the event differs from the last one seen. A null event always
        // triggers it and is stored, so the next non-null event counts as a change.
        if (event == null || !event.equals(this.waitTimesEvent)) {
            this.waitTimesEvent = event;
            updateItems();
        }
    }

    /**
     * Synchronized on the manager, so concurrent calls cannot interleave their clear and add
     * steps.
     */
    public synchronized void updateItems() {
        clearItems();
        if (facilities == null) {
            return;
        }
        // One bitmap is rendered from the item-pin layout and shared by every item built in this
        // pass.
        Bitmap bitmap = fromView(((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.map_item_pin, null));
        for (LatLng position : facilities.keySet()) {
            ImmutableList<FinderItem> finderItems = facilities.get(position);
            BaiduFinderClusterItem finderClusterItem = new BaiduFinderClusterItem(finderItems, bitmap);
            // Items whose position comes back null are skipped and never reach the clustering
            // algorithm.
            if (finderClusterItem.getPosition() != null) {
                addItem(finderClusterItem);
            }
        }
        // Reclusters once, after all items are added, rather than once per item.
        cluster();
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            baiduMap.hideInfoWindow();
            infoWindowShown = false;
        }
    }

    public void onMapClick(LatLng latLng) {
        this.hideInfoWindow();
    }

    public void setOnFacilitySelectedListener(
            OnFinderClusterItemSelectedListener onFinderClusterItemSelectedListener) {
        this.onFinderClusterItemSelectedListener = onFinderClusterItemSelectedListener;
    }

    public void setInfoWindowAdapter(BaseMapProvider.InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    public void setInfoWindowClickListener(BaseMapProvider.OnInfoWindowClickListener infoWindowClickListener) {
        this.infoWindowClickListener = infoWindowClickListener;
    }

    /**
     * Renders the given view into a new bitmap copy of its drawing cache.
     *
     * @param view the view to render
     */
    private Bitmap fromView(View view) {
        if (view == null) {
            return null;
        }
        // Unspecified measure specs let the detached view size itself to its content before it is
        // laid out at that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // The drawing cache belongs to the view, so it is copied before being recycled and
        // destroyed, and the caller receives only the copy.
        Bitmap result = copyBitmap(bitmap);
        if (bitmap != null) {
            bitmap.recycle();
        }
        view.destroyDrawingCache();
        return result;
    }

    private Bitmap copyBitmap(Bitmap oldBitmap) {
        // The copy is always ARGB_8888 whatever the source config, and it is drawn with
        // anti-aliasing and bitmap filtering.
        Bitmap resultBitmap = Bitmap.createBitmap(oldBitmap.getWidth(), oldBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(oldBitmap, 0, 0, paint);
        return resultBitmap;
    }

    public void setMapChangeListener(MapChangeListener mapChangeListener) {
        this.mapChangeListener = mapChangeListener;
    }

    /**
     * Adapts a cluster item to the DisneyMarker interface used by the info-window adapter and
     * click listener; the window state it reports is the manager's shared flag.
     */
    private class MarkerWrapper implements DisneyMarker {

        private final BaiduFinderClusterItem marker;

        private MarkerWrapper(BaiduFinderClusterItem marker) {
            this.marker = marker;
        }

        @Override
        public boolean isInfoWindowShown() {
            return infoWindowShown;
        }

        @Override
        public void showInfoWindow() {
            infoWindowShown = true;
            // The adapter is used without a null check, so setInfoWindowAdapter must be called
            // before an item is tapped while a selection listener is set.
            View window = infoWindowAdapter.getInfoWindow(this);
            if (window == null) {
                return;
            }
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (infoWindowClickListener != null) {
                        infoWindowClickListener.onInfoWindowClick(MarkerWrapper.this);
                    }
                }
            });
            // A y offset of 0 places the window at the item's own position.
            baiduMap.showInfoWindow(new InfoWindow(window, marker.getPosition(), 0));
        }

        public void moveToCenterWithAnimation() {
            if (marker != null) {
                // Keeps the current zoom and only pans, so the tapped item ends up centred.
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(
                        marker.getPosition(),
                        baiduMap.getMapStatus().zoom);
                baiduMap.animateMapStatus(update);
            }

        }

        @Override
        public void hideInfoWindow() {
            infoWindowShown = false;
            baiduMap.hideInfoWindow();
        }
    }

}
