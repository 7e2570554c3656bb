package com.evtetec.pelretia.baidu.clusterutil.clustering.view;

import com.baidu.mapapi.map.Marker;
import com.evtetec.pelretia.baidu.clusterutil.clustering.Cluster;
import com.evtetec.pelretia.baidu.clusterutil.clustering.ClusterItem;
import com.evtetec.pelretia.baidu.clusterutil.clustering.ClusterManager;

import java.util.Set;

/**
 * Draws clusters on the map and routes marker taps back to them.
 */
public interface ClusterRenderer<T extends ClusterItem> {

    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener);

    void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener);

    /**
     * Called when the renderer is given to a cluster manager.
     */
    void onAdd();

    /**
     * Called when another renderer replaces this one; its markers are taken off the map.
     */
    void onRemove();

    /**
     * Handles a tap on one of this renderer's markers; false when the marker is not one of them.
     */
    boolean onMarkerClick(Marker marker);
}
