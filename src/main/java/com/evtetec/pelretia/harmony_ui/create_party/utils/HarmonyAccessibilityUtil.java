/*
 * Provides a Guava Function that maps a facility facet to an optional accessibility detail. The
 * detail is built from the facet's value and an integer looked up by facet ID in facetIconsMap.
 * Facets with no map entry yield absent.
 */
package com.evtetec.pelretia.harmony_ui.create_party.utils;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.harmony_ui.create_party.model.AccessibilityDetail;
import com.google.common.base.Function;
import com.google.common.base.Optional;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HarmonyAccessibilityUtil {
    /**
     * Unmodifiable wrapper over an insertion-ordered map that starts with no entries; keys are
     * facet IDs.
     */
    static final Map<String,Integer> facetIconsMap = Collections.unmodifiableMap(
            new LinkedHashMap<String,Integer>());


    public static Function<FacilityFacet, Optional<AccessibilityDetail>> getFacetToOptionalAccessibilityDetailFunction() {
        return new Function<FacilityFacet, Optional<AccessibilityDetail>>() {
            @Override
            public Optional<AccessibilityDetail> apply(final FacilityFacet facet) {
                Optional<AccessibilityDetail> accessibilityItem = Optional.absent();

                // A null facet throws here on getFacetId().
                if (facetIconsMap.containsKey(facet.getFacetId())) {
                    accessibilityItem = Optional
                            .of(new AccessibilityDetail(facet.getValue(), facetIconsMap.get(facet.getFacetId())));
                }

                return accessibilityItem;
            }
        };
    }
}
