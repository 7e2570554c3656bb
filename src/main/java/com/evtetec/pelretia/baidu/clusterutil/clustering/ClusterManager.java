package com.evtetec.pelretia.baidu.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.evtetec.pelretia.baidu.clusterutil.clustering.algo.Algorithm;
import com.evtetec.pelretia.baidu.clusterutil.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.evtetec.pelretia.baidu.clusterutil.clustering.view.ClusterRenderer;
import com.evtetec.pelretia.baidu.clusterutil.clustering.view.DefaultClusterRenderer;

import java.util.Set;

/**
 * Keeps the items of a map, groups them with its algorithm at the map's zoom and hands the
 * clusters to its renderer. Set it as the map's status-change and marker-click listener: clusters
 * are recomputed when a status change ends at another zoom, and marker taps reach the cluster and
 * item click listeners.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener {

    private final BaiduMap map;
    private Algorithm<T> algorithm;
    private ClusterRenderer<T> renderer;
    private MapStatus previousStatus;
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
        this.algorithm = new NonHierarchicalDistanceBasedAlgorithm<T>();
        this.renderer = new DefaultClusterRenderer<T>(context, map, this);
        renderer.onAdd();
    }

    public void setRenderer(ClusterRenderer<T> view) {
        renderer.setOnClusterClickListener(null);
        renderer.setOnClusterItemClickListener(null);
        renderer.onRemove();
        renderer = view;
        renderer.onAdd();
        renderer.setOnClusterClickListener(onClusterClickListener);
        renderer.setOnClusterItemClickListener(onClusterItemClickListener);
        cluster();
    }

    public void setAlgorithm(Algorithm<T> algorithm) {
        for (T item : this.algorithm.getItems()) {
            algorithm.addItem(item);
        }
        this.algorithm = algorithm;
        cluster();
    }

    public void addItem(T item) {
        algorithm.addItem(item);
    }

    public void clearItems() {
        algorithm.clearItems();
    }

    /**
     * Groups the items at the map's current zoom and redraws them.
     */
    public void cluster() {
        Set<? extends Cluster<T>> clusters = algorithm.getClusters(map.getMapStatus().zoom);
        renderer.onClustersChanged(clusters);
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
        renderer.setOnClusterClickListener(listener);
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
        renderer.setOnClusterItemClickListener(listener);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    /**
     * Re-clusters only when the zoom changed since the last clustering; a pan keeps the clusters.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (renderer instanceof BaiduMap.OnMapStatusChangeListener) {
            ((BaiduMap.OnMapStatusChangeListener) renderer).onMapStatusChangeFinish(mapStatus);
        }
        MapStatus status = map.getMapStatus();
        if (previousStatus != null && previousStatus.zoom == status.zoom) {
            return;
        }
        previousStatus = status;
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return renderer.onMarkerClick(marker);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }
}
