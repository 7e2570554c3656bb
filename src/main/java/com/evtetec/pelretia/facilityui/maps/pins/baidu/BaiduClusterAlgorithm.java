/*
 * Groups map items into clusters for the Baidu map. At or below the configured cluster zoom it
 * uses the distance-based grouping of its parent. Above that zoom each item gets its own
 * single-item cluster at the item's position, so no pins merge once the map is zoomed in past the
 * threshold.
 */
package com.evtetec.pelretia.facilityui.maps.pins.baidu;

import com.evtetec.pelretia.baidu.clusterutil.clustering.Cluster;
import com.evtetec.pelretia.baidu.clusterutil.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.evtetec.pelretia.baidu.clusterutil.clustering.algo.StaticCluster;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;

import java.util.HashSet;
import java.util.Set;

public class BaiduClusterAlgorithm extends NonHierarchicalDistanceBasedAlgorithm<BaiduFinderClusterItem> {

    private MapConfiguration mapConfiguration;

    public BaiduClusterAlgorithm(MapConfiguration mapConfiguration) {
        super();
        this.mapConfiguration = mapConfiguration;
    }

    @Override
    public Set<? extends Cluster<BaiduFinderClusterItem>> getClusters(double zoom) {
        Set<StaticCluster<BaiduFinderClusterItem>> clusters = new HashSet<StaticCluster<BaiduFinderClusterItem>>();

        // Equality still counts as zoomed out: with a cluster zoom of 15, zoom 15.0 merges nearby
        // items while 15.1 splits them.
        if (zoom <= mapConfiguration.getClusterZoom()) {
            return super.getClusters(zoom);
        }

        for (BaiduFinderClusterItem clusterItem : getItems()) {
            StaticCluster<BaiduFinderClusterItem> cluster = new StaticCluster<BaiduFinderClusterItem>(clusterItem
                    .getPosition());
            cluster.add(clusterItem);
            clusters.add(cluster);
        }
        return clusters;

    }
}
