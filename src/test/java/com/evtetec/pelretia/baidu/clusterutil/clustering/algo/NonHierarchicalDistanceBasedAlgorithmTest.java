/*
 * Feeds three pins into the clustering algorithm and reads back, at three zoom levels, which pins
 * share a cluster. The clusters helper turns each Cluster into the set of its pin names, so
 * results compare as a set of sets whatever order getClusters returns clusters or items in.
 */
package com.evtetec.pelretia.baidu.clusterutil.clustering.algo;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;
import com.evtetec.pelretia.baidu.clusterutil.clustering.Cluster;
import com.evtetec.pelretia.baidu.clusterutil.clustering.ClusterItem;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/**
 * Pins closer than the on-screen cluster span gather into one cluster, so zooming in splits them.
 */
public class NonHierarchicalDistanceBasedAlgorithmTest {

    /**
     * Minimal ClusterItem: a fixed position plus a name that toString returns, which is how
     * clusters identifies each pin.
     */
    private static final class Pin implements ClusterItem {
        private final String name;
        private final LatLng position;

        Pin(String name, double latitude, double longitude) {
            this.name = name;
            this.position = new LatLng(latitude, longitude);
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // No icon is needed to check grouping, so this returns null.
            return null;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Because both levels are HashSets, neither the order of clusters nor the order of items
     * inside one affects the comparison.
     */
    private static Set<Set<String>> clusters(NonHierarchicalDistanceBasedAlgorithm<Pin> algorithm, double zoom) {
        Set<Set<String>> result = new HashSet<>();
        for (Cluster<Pin> cluster : algorithm.getClusters(zoom)) {
            Set<String> names = new HashSet<>();
            for (Pin pin : cluster.getItems()) {
                names.add(pin.toString());
            }
            result.add(names);
        }
        return result;
    }

    @Test
    public void nearbyPinsClusterUntilZoomedInFarEnough() {
        NonHierarchicalDistanceBasedAlgorithm<Pin> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
        // a and b are about 20 m apart, c about 2 km from them.
        algorithm.addItem(new Pin("a", 31.1400, 121.6600));
        // One degree of latitude is about 111 km, so b's 0.0002° offset from a is about 22 m, and
        // c's 0.018° is about 2 km.
        algorithm.addItem(new Pin("b", 31.1402, 121.6600));
        algorithm.addItem(new Pin("c", 31.1580, 121.6600));

        // At zoom 10 all three pins merge. At 17 the 2 km gap to c splits off, while the 22 m gap
        // between a and b does not. At 21 every pin stands alone.
        assertEquals(ImmutableSet.of(ImmutableSet.of("a", "b", "c")), clusters(algorithm, 10));
        assertEquals(ImmutableSet.of(ImmutableSet.of("a", "b"), ImmutableSet.of("c")), clusters(algorithm, 17));
        assertEquals(ImmutableSet.of(ImmutableSet.of("a"), ImmutableSet.of("b"), ImmutableSet.of("c")),
                clusters(algorithm, 21));
    }
}
