/*
 * Checks which items FacilityFilter.filter keeps, once for a location selection and once for a
 * facet selection. The helpers build attraction facilities with the given ancestor park and land
 * ids, and facets whose id, URL id and value are one string. filter takes the items together with
 * a FacilityDAO whose findFacetsByFacilityId answers from a fixed map. The kept ids are compared
 * as ordered lists, so these tests also require that filter keeps the input order.
 */
package com.evtetec.pelretia.facilityui.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.model.FacetCategory.FacetCategoryTypes;
import com.evtetec.pelretia.facilityui.model.finderfilter.FacilityFinderFacetItem;
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFacetItem;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Location ids match the item or any of its ancestors; facets are ORed within a category and
 * ANDed across categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityFilterTest {

    /**
     * Every item is an ATTRACTIONS facility named after its id. Only the park and land ancestors
     * vary, and either may be null.
     */
    private static FinderItem item(String id, String themeParkId, String landId) {
        Facility facility = new Facility.Builder().id(id).name(id).type(Facility.FacilityDataType.ATTRACTIONS)
                .ancestorThemeParkId(themeParkId).ancestorLandId(landId).build();
        return new FacilityFinderItem(facility, DLRFacilityType.ATTRACTIONS);
    }

    private static FacilityFacet facet(String id) {
        // One string fills facetId, urlFriendlyId and value, so a picked facet and a facility's
        // facet built from the same id agree on all three fields.
        return new FacilityFacet.Builder().facetId(id).urlFriendlyId(id).value(id).build();
    }

    private static FinderFacetItem picked(String id) {
        return new FacilityFinderFacetItem(facet(id));
    }

    private static FacilityDAO daoWithFacets(final Map<String, List<FacilityFacet>> facetsById) {
        // The two constructor arguments are null and only findFacetsByFacilityId is overridden, so
        // the facets come from facetsById alone.
        return new FacilityDAO(null, null) {
            @Override
            public List<FacilityFacet> findFacetsByFacilityId(String id) {
                List<FacilityFacet> facets = facetsById.get(id);
                // An unknown id answers an empty list, not null, so an item missing from the map
                // is treated as having no facets.
                return facets != null ? facets : Collections.<FacilityFacet>emptyList();
            }
        };
    }

    private static List<String> ids(Iterable<FinderItem> items) {
        List<String> ids = Lists.newArrayList();
        for (FinderItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void locationsMatchTheItemOrAnAncestor() {
        FinderItem inPark = item("a", "park1", null);
        FinderItem inLand = item("b", "park2", "land7");
        FinderItem selectedItself = item("c", "park2", null);
        FinderItem elsewhere = item("d", "park2", "land8");
        // "c" is the id of an item and not of an ancestor, so this selection also covers an item
        // that is selected directly.
        FacilityFilter filter = new FacilityFilter.Builder().inLocations(ImmutableList.of("park1", "land7", "c")).build();

        // Trace: a's park is park1 and b's land is land7, so both are kept. c is kept through its
        // own id. d's park2 and land8 are not selected, so d is dropped.
        List<String> kept = ids(filter.filter(ImmutableList.of(inPark, inLand, selectedItself, elsewhere),
                daoWithFacets(ImmutableMap.<String, List<FacilityFacet>>of())));

        assertEquals(ImmutableList.of("a", "b", "c"), kept);
    }

    @Test
    public void facetsAreOredWithinACategoryAndAndedAcrossCategories() {
        ArrayListMultimap<FacetCategoryTypes, FinderFacetItem> selected = ArrayListMultimap.create();
        // Two picks in THRILL_LEVEL (big-drops and spinning) and one pick in AGE (kids).
        selected.put(FacetCategoryTypes.THRILL_LEVEL, picked("big-drops"));
        selected.put(FacetCategoryTypes.THRILL_LEVEL, picked("spinning"));
        selected.put(FacetCategoryTypes.AGE, picked("kids"));
        FacilityFilter filter = new FacilityFilter.Builder().withFacets(selected).build();
        FacilityDAO dao = daoWithFacets(ImmutableMap.<String, List<FacilityFacet>>of(
                "drops-kids", ImmutableList.of(facet("big-drops"), facet("kids")),
                "spin-kids", ImmutableList.of(facet("spinning"), facet("kids")),
                "drops-only", ImmutableList.of(facet("big-drops")),
                "kids-only", ImmutableList.of(facet("kids"))));

        List<String> kept = ids(filter.filter(ImmutableList.of(item("drops-kids", null, null),
                item("spin-kids", null, null), item("drops-only", null, null), item("kids-only", null, null),
                item("no-facets", null, null)), dao));

        // drops-kids matches one thrill pick and kids, and so does spin-kids. drops-only has no
        // AGE match, kids-only has no THRILL_LEVEL match, and no-facets matches neither category.
        assertEquals(ImmutableList.of("drops-kids", "spin-kids"), kept);
    }
}
