package com.evtetec.pelretia.facilityui.maps.pins.google;

import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.algo.StaticCluster;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Custom Algorithm that returns every cluster item as its own cluster once the zoom level exceeds the configured
 * cluster zoom.
 */

public class FinderClusterAlgorithm extends NonHierarchicalDistanceBasedAlgorithm<GoogleFinderClusterItem> {

  private MapConfiguration mapConfiguration;

  public FinderClusterAlgorithm(MapConfiguration mapConfiguration) {
    this.mapConfiguration = mapConfiguration;
  }

  @Override
  public Set<? extends Cluster<GoogleFinderClusterItem>> getClusters(double zoom) {
    Set<StaticCluster<GoogleFinderClusterItem>>
        set =
        new HashSet<StaticCluster<GoogleFinderClusterItem>>();
    // At or below the configured cluster zoom, the normal distance-based clustering applies.
    if (zoom <= mapConfiguration.getClusterZoom()) {
      return super.getClusters(zoom);
    }

    // above the cluster zoom, give each item a cluster of its own
    for (GoogleFinderClusterItem clusterItem : (Collection<GoogleFinderClusterItem>) (Collection) getItems()) {
      StaticCluster<GoogleFinderClusterItem>
          cluster =
          new StaticCluster<GoogleFinderClusterItem>(clusterItem.getPosition());
      cluster.add(clusterItem);
      set.add(cluster);
    }
    return set;
  }
}
