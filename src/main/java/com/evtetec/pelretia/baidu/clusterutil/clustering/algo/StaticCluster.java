/*
 * Fixed-position cluster produced by the distance-based algorithm, which sets the centre to the
 * first item's position and then adds the items near it.
 */
package com.evtetec.pelretia.baidu.clusterutil.clustering.algo;

import com.baidu.mapapi.model.LatLng;
import com.evtetec.pelretia.baidu.clusterutil.clustering.Cluster;
import com.evtetec.pelretia.baidu.clusterutil.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A cluster whose position is fixed when it is made; items are added afterwards.
 */
public class StaticCluster<T extends ClusterItem> implements Cluster<T> {

    private final LatLng center;
    private final List<T> items = new ArrayList<T>();

    public StaticCluster(LatLng center) {
        this.center = center;
    }

    public boolean add(T item) {
        return items.add(item);
    }

    @Override
    public LatLng getPosition() {
        return center;
    }

    @Override
    public Collection<T> getItems() {
        // Returns the live list, not a copy, because the distance-based algorithm removes an item
        // through it when a nearer cluster claims that item.
        return items;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StaticCluster<?>)) {
            return false;
        }
        StaticCluster<?> cluster = (StaticCluster<?>) other;
        // Clusters are equal when their centres match (two null centres also match) and they hold
        // equal items in the same order.
        return (center == null ? cluster.center == null : center.equals(cluster.center))
                && items.equals(cluster.items);
    }

    @Override
    public int hashCode() {
        return (center == null ? 0 : center.hashCode()) + items.hashCode();
    }

    @Override
    public String toString() {
        return "StaticCluster{center=" + center + ", items.size=" + items.size() + '}';
    }
}
