package com.evtetec.pelretia.baidu.clusterutil.clustering.view;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.evtetec.pelretia.baidu.clusterutil.clustering.Cluster;
import com.evtetec.pelretia.baidu.clusterutil.clustering.ClusterItem;
import com.evtetec.pelretia.baidu.clusterutil.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Draws each cluster as one marker, or, when shouldRenderAsCluster says no, each of its items as
 * its own marker with the item's icon. Every change of the clusters replaces all markers drawn
 * before. Subclasses style the markers in onBeforeClusterRendered and onBeforeClusterItemRendered.
 */
public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {

    /** Clusters smaller than this are drawn as their single items. */
    private static final int MIN_CLUSTER_SIZE = 4;

    private final BaiduMap map;
    private final Map<Marker, Cluster<T>> markerToCluster = new HashMap<Marker, Cluster<T>>();
    private final Map<Marker, T> markerToItem = new HashMap<Marker, T>();
    private ClusterManager.OnClusterClickListener<T> clickListener;
    private ClusterManager.OnClusterItemClickListener<T> itemClickListener;

    public DefaultClusterRenderer(Context context, BaiduMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    @Override
    public void onAdd() {
    }

    @Override
    public void onRemove() {
        removeMarkers();
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        removeMarkers();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                Overlay marker = map.addOverlay(options);
                markerToCluster.put((Marker) marker, cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition())
                            .icon(item.getBitmapDescriptor());
                    onBeforeClusterItemRendered(item, options);
                    Overlay marker = map.addOverlay(options);
                    markerToItem.put((Marker) marker, item);
                }
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = markerToCluster.get(marker);
        if (cluster != null) {
            return clickListener != null && clickListener.onClusterClick(cluster);
        }
        T item = markerToItem.get(marker);
        if (item != null) {
            return itemClickListener != null && itemClickListener.onClusterItemClick(item);
        }
        return false;
    }

    @Override
    public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener) {
        clickListener = listener;
    }

    @Override
    public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= MIN_CLUSTER_SIZE;
    }

    /**
     * Called before a cluster marker is added; options already hold the cluster's position.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    /**
     * Called before an item marker is added; options already hold the item's position and icon.
     */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    private void removeMarkers() {
        for (Marker marker : markerToCluster.keySet()) {
            marker.remove();
        }
        for (Marker marker : markerToItem.keySet()) {
            marker.remove();
        }
        markerToCluster.clear();
        markerToItem.clear();
    }
}
