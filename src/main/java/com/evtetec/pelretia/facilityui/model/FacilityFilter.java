/*
 * Holds one immutable snapshot of the finder choices, made only through the Builder, which drops
 * null ids and names. filter runs the location check before the facet check, so the database is
 * read only for items already in a picked location. Equality and the hash use location ids and
 * facets only, leaving names out.
 */
package com.evtetec.pelretia.facilityui.model;

import android.content.Context;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFacetItem;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * The finder filter: the locations and the facet values the guest picked. An item passes when it
 * is in one of the locations (if any were picked) and, for every facet category picked, it has at
 * least one of the picked values of that category.
 */
public class FacilityFilter implements Serializable {

    private static final long serialVersionUID = 2031544785734119880L;

    /**
     * A set, so a location id added twice counts once; the order of first adding is kept.
     */
    private final ImmutableSet<String> locationIds;
    private final ImmutableList<String> locationNames;
    /**
     * Picked values grouped by category in the order added; a value added twice is kept twice.
     */
    private final ImmutableListMultimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> facets;

    private FacilityFilter(Builder builder) {
        this.locationIds = builder.locationIds.build();
        this.locationNames = builder.locationNames.build();
        this.facets = builder.facets.build();
    }

    public Set<String> getLocationIds() {
        return locationIds;
    }

    public List<String> getLocationNames() {
        return locationNames;
    }

    public Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> getFacets() {
        return facets;
    }

    /**
     * True when neither a location nor a facet value is picked.
     */
    public boolean isEmpty() {
        // Location names are not looked at, so a filter with names but no ids or facets counts as
        // empty.
        return locationIds.isEmpty() && facets.isEmpty();
    }

    /**
     * The items that pass this filter, in their order. The facets of each item are read from the
     * database by its alternative id.
     */
    public Iterable<FinderItem> filter(Iterable<FinderItem> finderItems, final FacilityDAO facilityDAO) {
        // toList runs the predicate over all items right away and returns an immutable copy, so
        // the database reads happen during this call, not on later iteration.
        return FluentIterable.from(finderItems).filter(new Predicate<FinderItem>() {
            @Override
            public boolean apply(FinderItem item) {
                return item != null && isInLocations(item) && hasFacets(item, facilityDAO);
            }
        }).toList();
    }

    private boolean isInLocations(FinderItem item) {
        if (locationIds.isEmpty()) {
            return true;
        }
        // Passes when a picked id is the item's own id or one of its ancestor ids. For example,
        // picking a theme park id keeps every item whose ancestor theme park id equals it.
        if (locationIds.contains(item.getId())
                || locationIds.contains(item.getAncestorThemeParkId())
                || locationIds.contains(item.getAncestorWaterParkId())
                || locationIds.contains(item.getAncestorResortId())
                || locationIds.contains(item.getAncestorEntertainmentVenueId())
                || locationIds.contains(item.getAncestorFacilityId())) {
            return true;
        }
        // Resort area and land ids are read from the underlying facility, so an item without one
        // fails here.
        if (item.getFacility() != null) {
            return locationIds.contains(item.getFacility().getAncestorResortAreaId())
                    || locationIds.contains(item.getFacility().getAncestorLandId());
        }
        return false;
    }

    private boolean hasFacets(FinderItem item, FacilityDAO facilityDAO) {
        if (facets.isEmpty()) {
            return true;
        }
        // One database read per item reaching this point. An item with no facets there cannot meet
        // any picked category and is dropped.
        List<FacilityFacet> itemFacets = facilityDAO.findFacetsByFacilityId(item.getAlternativeId());
        if (itemFacets == null || itemFacets.isEmpty()) {
            return false;
        }
        // Categories combine with AND, and values within one category with OR. With category X
        // picked as a or b and Y as c, an item with facets b and c passes, and one with only a
        // fails.
        for (FacetCategory.FacetCategoryTypes category : facets.keySet()) {
            if (!hasAnyOf(itemFacets, facets.get(category))) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasAnyOf(List<FacilityFacet> itemFacets, Collection<FinderFacetItem> picked) {
        for (FinderFacetItem value : picked) {
            for (FacilityFacet facet : itemFacets) {
                // A picked id matches an item facet's URL-friendly id or its facet id, ignoring
                // case. A picked value with a null id matches nothing, and the item facet's own
                // category is not compared.
                if (value.getId() != null && (value.getId().equalsIgnoreCase(facet.getUrlFriendlyId())
                        || value.getId().equalsIgnoreCase(facet.getFacetId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FacilityFilter that = (FacilityFilter) o;
        // Names are left out, so filters differing only in location names are equal.
        return locationIds.equals(that.locationIds) && facets.equals(that.facets);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(locationIds, facets);
    }

    public static class Builder {

        private final ImmutableSet.Builder<String> locationIds = ImmutableSet.builder();
        private final ImmutableList.Builder<String> locationNames = ImmutableList.builder();
        private final ImmutableListMultimap.Builder<FacetCategory.FacetCategoryTypes, FinderFacetItem> facets =
                ImmutableListMultimap.builder();

        public Builder() {
        }

        public Builder(Context context) {
        }

        public Builder inLocations(Iterable<String> ids) {
            if (ids != null) {
                for (String id : ids) {
                    if (id != null) {
                        locationIds.add(id);
                    }
                }
            }
            return this;
        }

        public Builder withLocationNames(Iterable<String> names) {
            if (names != null) {
                for (String name : names) {
                    if (name != null) {
                        locationNames.add(name);
                    }
                }
            }
            return this;
        }

        /**
         * Adds to what earlier calls added rather than replacing it. Guava's builder throws on a
         * null key or value inside the multimap.
         */
        public Builder withFacets(Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> selected) {
            if (selected != null) {
                facets.putAll(selected);
            }
            return this;
        }

        public FacilityFilter build() {
            return new FacilityFilter(this);
        }
    }
}
