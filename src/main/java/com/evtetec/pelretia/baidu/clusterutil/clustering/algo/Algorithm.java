/*
 * Contract that the cluster manager drives: items are added or cleared, getClusters groups the
 * current items for a zoom, and getItems lets a replacement algorithm take over the items.
 */
package com.evtetec.pelretia.baidu.clusterutil.clustering.algo;

import com.evtetec.pelretia.baidu.clusterutil.clustering.Cluster;
import com.evtetec.pelretia.baidu.clusterutil.clustering.ClusterItem;

import java.util.Collection;
import java.util.Set;

/**
 * Groups items into clusters for a zoom level.
 */
public interface Algorithm<T extends ClusterItem> {

    void addItem(T item);

    void clearItems();

    Set<? extends Cluster<T>> getClusters(double zoom);

    Collection<T> getItems();
}
