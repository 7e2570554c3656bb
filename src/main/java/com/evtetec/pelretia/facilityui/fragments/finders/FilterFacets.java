package com.evtetec.pelretia.facilityui.fragments.finders;

import static com.evtetec.pelretia.facilityui.model.FacetCategory.FacetCategoryTypes.HEIGHT;
import static com.evtetec.pelretia.facilityui.model.FacetCategory.FacetCategoryTypes.LOCATION;
import static com.google.common.collect.Lists.newArrayList;

import com.evtetec.pelretia.facilityui.fragments.finders.FinderFilterFragment.FilterGroup;
import com.evtetec.pelretia.facilityui.model.FacetCategory.FacetCategoryTypes;
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFacetItem;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds a copy of the selected facets, with location moved into id and name lists and height
 * selections widened.
 */
public class FilterFacets {

	private Multimap<FacetCategoryTypes, FinderFacetItem> filterSets;
	private List<FilterGroup> filterGroupList;
	private List<String> locationIds = new ArrayList<String>();
	private List<String> locationNames = new ArrayList<String>();

	public FilterFacets(Multimap<FacetCategoryTypes, FinderFacetItem> facetItems,
			List<FilterGroup> filterGroupList) {

		Preconditions.checkNotNull(facetItems);
		Preconditions.checkNotNull(filterGroupList);

		// Copied so the removals below never change the caller's multimap.
		this.filterSets = ArrayListMultimap.create(facetItems);
		this.filterGroupList = filterGroupList;

		//We need to do some special processing on location and height filters
		//Location filter ids and names are kept as separate collections and the filter is removed from the set

		//For height filter, cascade the filter from the selected height filter

		if (containsFacetCategory(LOCATION)) {
			processLocationIds();
		}

		if (containsFacetCategory(HEIGHT)) {
			processHeightFilters();
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public Iterable<String> getLocationIds() {
		return locationIds;
	}
	
	public Iterable<String> getLocationNames() {
		return locationNames;
	}

	public Multimap<FacetCategoryTypes, FinderFacetItem> getFilterFacets() {
		return filterSets;
	}

	/**
	 * Ids and names are appended together, so index i in each list refers to the same facet.
	 */
	private void processLocationIds() {
		//add the location ids as separate collection
		List<FinderFacetItem> locationItems = getSelectedFilterFacets(LOCATION);
		for (FinderFacetItem item : locationItems) {
			locationIds.add(item.getId());
			locationNames.add(item.getValue());
		}
		//remove the location facets
		filterSets.removeAll(LOCATION);
	}

	private void processHeightFilters() {
		// Null when no filter group has the HEIGHT category; the height facets are then left
		// unchanged.
		List<FinderFacetItem> filterItems = getAllFacetsForCategory(HEIGHT);
		if (filterItems != null) {
			boolean cascadeSelection = false;
			Collection<FinderFacetItem> selectedItems = getSelectedFilterFacets(HEIGHT);
			//-> selectedItems is a copy of the actual collection so removing the filter won't affect the actual collection
			filterSets.removeAll(HEIGHT);

			//walk the list backwards; once a selected item is found,
			//every item before it in the list is selected as well
			for (int i = filterItems.size() - 1; i >= 0; i--) {
				FinderFacetItem facetItem = filterItems.get(i);
				// Uses equals, so a selected item must be equal to the matching item in the
				// group's values.
				if (selectedItems.contains(facetItem)) {
					//this is how you know you can cascade select all further filters
					cascadeSelection = true;
				}
				if (!selectedItems.contains(facetItem) && cascadeSelection) {
					selectedItems.add(facetItem);
				}
			}
			//now always add the last filter value even if not selected
			FinderFacetItem anyItem = filterItems.get(filterItems.size() - 1);
			// The value list must hold at least one entry, as its last item is read above.
			if (!selectedItems.contains(anyItem)) {
				selectedItems.add(anyItem);
			}
			// Example: values [A, B, C, D] with B selected gives B, A, then D.
			filterSets.putAll(HEIGHT, selectedItems);
		}
	}

	private boolean containsFacetCategory(FacetCategoryTypes key) {
		return filterSets.containsKey(key);
	}

	private List<FinderFacetItem> getSelectedFilterFacets(FacetCategoryTypes key) {
		return newArrayList(filterSets.get(key));
	}

	/**
	 * Returns the values of the first group whose category matches, or null when none matches.
	 */
	private List<FinderFacetItem> getAllFacetsForCategory(final FacetCategoryTypes facetCategory) {
		List<FinderFacetItem> filterItems = null;

		Iterable<FilterGroup> filtered = Iterables
				.filter(filterGroupList, new Predicate<FinderFilterFragment.FilterGroup>() {
					@Override
					public boolean apply(FinderFilterFragment.FilterGroup input) {
						return input.getCategoryWrapper().getFacetCategoryType() == facetCategory;
					}
				});
		// Each iterator() call filters again from the start, so next() returns the first match.
		if (filtered.iterator().hasNext()) {
			FinderFilterFragment.FilterGroup next = filtered.iterator().next();
			filterItems = next.getFilterValues();
		}

		return filterItems;
	}

}
