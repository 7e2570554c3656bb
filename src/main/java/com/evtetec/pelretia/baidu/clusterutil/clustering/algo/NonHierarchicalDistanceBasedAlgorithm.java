package com.evtetec.pelretia.baidu.clusterutil.clustering.algo;

import com.baidu.mapapi.model.LatLng;
import com.evtetec.pelretia.baidu.clusterutil.clustering.Cluster;
import com.evtetec.pelretia.baidu.clusterutil.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Distance-based clustering. Items are taken in insertion order; each item not yet in a cluster
 * starts one at its own position and gathers the items inside a square of MAX_DISTANCE_AT_ZOOM
 * pixels around it at the given zoom. An item reached from several clusters stays with the
 * nearest one.
 */
public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {

    /** Size in pixels of the square an item gathers its neighbours from. */
    public static final int MAX_DISTANCE_AT_ZOOM = 100;

    private final Set<T> items = new LinkedHashSet<T>();

    @Override
    public void addItem(T item) {
        synchronized (items) {
            items.add(item);
        }
    }

    @Override
    public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(double zoom) {
        // World coordinates run from 0 to 1, so one pixel at this zoom is 1 / (256 * 2^zoom).
        double span = MAX_DISTANCE_AT_ZOOM / Math.pow(2, zoom) / 256;

        List<T> candidates;
        synchronized (items) {
            candidates = new ArrayList<T>(items);
        }
        Map<T, double[]> points = new HashMap<T, double[]>();
        for (T item : candidates) {
            if (item.getPosition() != null) {
                points.put(item, toPoint(item.getPosition()));
            }
        }

        Set<Cluster<T>> results = new HashSet<Cluster<T>>();
        Set<T> visited = new HashSet<T>();
        Map<T, Double> distanceToCluster = new HashMap<T, Double>();
        Map<T, StaticCluster<T>> itemToCluster = new HashMap<T, StaticCluster<T>>();

        for (T candidate : candidates) {
            double[] center = points.get(candidate);
            if (center == null || visited.contains(candidate)) {
                continue;
            }
            List<T> near = new ArrayList<T>();
            for (T other : candidates) {
                double[] p = points.get(other);
                if (p != null && Math.abs(p[0] - center[0]) <= span / 2 && Math.abs(p[1] - center[1]) <= span / 2) {
                    near.add(other);
                }
            }
            if (near.size() == 1) {
                StaticCluster<T> single = new StaticCluster<T>(candidate.getPosition());
                single.add(candidate);
                results.add(single);
                visited.add(candidate);
                distanceToCluster.put(candidate, 0d);
                continue;
            }
            StaticCluster<T> cluster = new StaticCluster<T>(candidate.getPosition());
            results.add(cluster);
            for (T item : near) {
                Double existing = distanceToCluster.get(item);
                double[] p = points.get(item);
                double distance = (p[0] - center[0]) * (p[0] - center[0]) + (p[1] - center[1]) * (p[1] - center[1]);
                if (existing != null) {
                    if (existing < distance) {
                        continue;
                    }
                    StaticCluster<T> previous = itemToCluster.get(item);
                    if (previous != null) {
                        previous.getItems().remove(item);
                    }
                }
                distanceToCluster.put(item, distance);
                cluster.add(item);
                itemToCluster.put(item, cluster);
            }
            visited.addAll(near);
        }
        return results;
    }

    @Override
    public Collection<T> getItems() {
        synchronized (items) {
            return Collections.unmodifiableList(new ArrayList<T>(items));
        }
    }

    /** Spherical Mercator position of a point in a 1 x 1 world. */
    private static double[] toPoint(LatLng latLng) {
        double x = latLng.longitude / 360 + 0.5;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5 * Math.log((1 + sin) / (1 - sin)) / -(2 * Math.PI) + 0.5;
        return new double[] {x, y};
    }
}
