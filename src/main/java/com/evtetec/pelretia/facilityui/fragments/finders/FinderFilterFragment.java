/*
 * Shows a filter panel for one facility type. The panel's facet categories are requested from
 * FacilityUIManager and come back as an event to onFilterFacetsQueried, which builds one
 * FilterCategoryView per category. Checked facets are stored per facility type in
 * selectedFacilityFacets, and setFacilityType seeds each type's LOCATION entries from
 * selectedLocations so location picks follow type changes. Each check change updates the title
 * counter and the Clear button, and unless a reset is running it sends a live FacilityFilter to
 * the host activity. The host activity must implement FilterActionsListener; selections, expanded
 * sections and location items are kept across recreation through the saved instance state.
 */
package com.evtetec.pelretia.facilityui.fragments.finders;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFilterCategoryWrapper;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFinderFacetItem;
import com.evtetec.pelretia.facilityui.views.FilterCategoryView;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Fragment for display finder filter.
 */
public class FinderFilterFragment extends BaseFragment {
    /**
     * Host activity, set in onAttach; every button and item-check callback reports to it.
     */
    private FilterActionsListener filterActionsListener;

    private LinearLayout filterGroupContainer;

    /**
     * Views currently inside filterGroupContainer, one per FilterGroup; replaced on each
     * successful facet query and walked by resetFilterSelection.
     */
    private List<FilterCategoryView> filterCategoryViews = Lists.newArrayList();

    private TextView clearTv;

    private TextView titleScreen;

    /**
     * True only while resetFilterSelection runs, so any onItemChecked callback raised by
     * clearSelection skips onApplyLiveFilter.
     */
    private boolean isClearingFilters = false;

    /**
     * Legends of expanded categories; createFilterItems reopens these sections, and the set is
     * saved so they stay open after recreation.
     */
    private Set<String> listExpandedFilters = Sets.newHashSet();

    /**
     * Groups from the last successful facet query, in payload order. Empty means facets still have
     * to be looked up, which onResume and onHiddenChanged check.
     */
    private List<FilterGroup> filterGroupList;

    /**
     * HEIGHT group from the last query, kept so getFilter still has it after a facility type
     * change has cleared filterGroupList.
     */
    private FilterGroup heightFilterGroup;

    private ScrollView scrollViewFilter;

    private FacilityType facilityType;

    /**
     * LOCATION picks carried between facility types: setFacilityType copies them into the new
     * type's selection, and Apply or the footer refresh them from the current selection.
     */
    private List<FinderFacetItem> selectedLocations = Lists.newArrayList();

    /**
     * Selections per facility type, each a multimap from category type to checked items; only the
     * entry for facilityType is shown, counted or applied.
     */
    private HashMap<FacilityType, Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem>> selectedFacilityFacets =
            Maps.newHashMap();

    private ArrayList<LocationFilterItem> locationFilterItems;

    private boolean parkHoursLocation;

    @Inject
    protected FacilityUIManager facilityUIManager;

    /**
     * Copies locationFilterItems into an ArrayList so it can be stored as Serializable; the keys
     * match the ones onCreate reads.
     */
    public static FinderFilterFragment newInstance(final FacilityType facilityType,
            final List<LocationFilterItem> locationFilterItems, final boolean parkHoursLocation) {
        Bundle args = new Bundle();
        args.putSerializable("facilityTypeArgs", facilityType);
        args.putSerializable("locationFilterArgs", Lists.newArrayList(locationFilterItems));
        args.putSerializable("parkHoursLocation", parkHoursLocation);
        FinderFilterFragment finderFilterFragment = new FinderFilterFragment();
        finderFilterFragment.setArguments(args);
        return finderFilterFragment;
    }

    public static FinderFilterFragment newInstance(FacilityType facilityType,
            final List<LocationFilterItem> locationFilterItems) {
        return newInstance(facilityType, locationFilterItems, false);
    }

    public static FinderFilterFragment newInstance(final List<LocationFilterItem> locationFilterItems,
            final boolean parkHoursLocation) {
        // Stores a null facility type, so onCreate's setFacilityType(null) keys the selection
        // under null, which HashMap allows.
        return newInstance(null, locationFilterItems, parkHoursLocation);
    }

    /**
     * onCreate puts preSelectedLocations into selectedLocations before setFacilityType, so they
     * become the type's first LOCATION selection; parkHoursLocation is not stored and stays false.
     */
    public static FinderFilterFragment newInstance(FacilityType facilityType,
            final ArrayList<FinderFacetItem> preSelectedLocations,
            final List<LocationFilterItem> locationFilterItems) {
        Bundle args = new Bundle();
        args.putSerializable("facilityTypeArgs", facilityType);
        args.putSerializable("preSelectedLocationsArgs", preSelectedLocations);
        args.putSerializable("locationFilterArgs", Lists.newArrayList(locationFilterItems));
        FinderFilterFragment finderFilterFragment = new FinderFilterFragment();
        finderFilterFragment.setArguments(args);
        return finderFilterFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time instead of at the first button press when the host cannot receive
        // callbacks.
        if (!(activity instanceof FilterActionsListener)) {
            throw new IllegalStateException("Activity must implement FilterActionsListener.");
        }
        filterActionsListener = (FilterActionsListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FacilityUIComponentProvider)getActivity().getApplication()).getFacilityUiComponent().inject(this);
        if (getArguments() != null) {
            if (getArguments().containsKey("locationFilterArgs")) {
                locationFilterItems = (ArrayList<LocationFilterItem>) getArguments().getSerializable("locationFilterArgs");
            }
            if (getArguments().containsKey("parkHoursLocation")) {
                parkHoursLocation = getArguments().getBoolean("parkHoursLocation");
            }
            if (getArguments().containsKey("preSelectedLocationsArgs")) {
                selectedLocations = (List<FinderFacetItem>) getArguments().getSerializable("preSelectedLocationsArgs");
            }
            // Read last, after locationFilterItems and selectedLocations, because setFacilityType
            // uses both.
            if (getArguments().containsKey("facilityTypeArgs")) {
                setFacilityType((FacilityType) getArguments().getSerializable("facilityTypeArgs"));
            }
        }
        filterGroupList = Lists.newArrayList();
        // Saved state overrides the arguments; facilityType is assigned directly, without a
        // lookup, and onResume fetches facets because filterGroupList is still empty.
        if (savedInstanceState != null) {
            facilityType = (FacilityType) savedInstanceState.getSerializable("selectedFacilityType");
            selectedFacilityFacets = (HashMap<FacilityType, Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem>>) savedInstanceState.getSerializable("savedSelectedFacets");
            // Holds the LOCATION entries of the type that was current when state was saved (see
            // onSaveInstanceState).
            selectedLocations = (List<FinderFacetItem>) savedInstanceState.getSerializable("selectedLocations");
            listExpandedFilters = (HashSet<String>) savedInstanceState.getSerializable("expandedFilters");
            locationFilterItems = (ArrayList<LocationFilterItem>) savedInstanceState
                    .getSerializable("locationFilters");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finder_filter, container, false);

        // Swallow touches on the header so they don't reach the views behind it
        view.findViewById(R.id.filter_header).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the header.
                return true;
            }
        });

        ((TextView) view.findViewById(R.id.filter_apply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the current LOCATION picks first so they carry over if the facility type
                // changes later.
                setSelectedLocations();
                filterActionsListener.onApplyFilter(getFilter());
            }
        });
        titleScreen = (TextView) view.findViewById(R.id.filter_title);
        clearTv = (TextView) view.findViewById(R.id.filter_clear);
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetFilterSelection();
                filterActionsListener.onClearFilter();
                // The selection was just emptied, so Clear is disabled and the list scrolls back
                // to the top.
                clearTv.setEnabled(false);
                scrollViewFilter.smoothScrollTo(0, 0);
            }
        });

        filterGroupContainer = (LinearLayout) view.findViewById(R.id.filter_group_container);
        scrollViewFilter = (ScrollView) view.findViewById(R.id.scroll_finder_filter);

        View footerFilterView = view.findViewById(R.id.filter_footer);
        footerFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedLocations();
                filterActionsListener.onShouldDismissFilter();
            }
        });
        // Must run after clearTv is found, which it dereferences; enables Clear if a selection was
        // restored in onCreate. The title starts without a counter until facets arrive.
        onFacetSelectionChanged();
        setFilterTitle(0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks up facets only when no groups are loaded; the result arrives in
        // onFilterFacetsQueried.
        if (filterGroupList.isEmpty()) {
            facilityUIManager.lookupFilterFacets(facilityType, locationFilterItems);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same lookup when the fragment is shown again after a hide transaction.
        if (!hidden && filterGroupList.isEmpty()) {
            facilityUIManager.lookupFilterFacets(facilityType, locationFilterItems);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("savedSelectedFacets", selectedFacilityFacets);
        // ImmutableMultimap.get gives an empty collection when there are no LOCATION entries, so
        // an empty list is saved then.
        outState.putSerializable("selectedLocations", Lists.newArrayList(getFilterData()
                .get(FacetCategory.FacetCategoryTypes.LOCATION)));
        outState.putSerializable("selectedFacilityType", facilityType);
        // The cast holds because listExpandedFilters starts as Sets.newHashSet and is restored
        // from the same HashSet.
        outState.putSerializable("expandedFilters", (HashSet<String>) listExpandedFilters);
        outState.putSerializable("locationFilters", locationFilterItems);
    }

    /**
     * Delivered through the Otto bus. On success the panel is rebuilt: groups in payload key
     * order, old views removed before new ones are added, then Clear and the counter are
     * refreshed. A failed event leaves the current views in place.
     */
    @Subscribe
    public void onFilterFacetsQueried(FacilityUIManager.FilterFacetsQueryEvent facetQueryEvent) {
        if (facetQueryEvent.isSuccess()) {
            LinkedListMultimap<FinderFilterCategoryWrapper, FinderFacetItem> payload =
                    facetQueryEvent.getPayload();
            filterGroupList.clear();
            for (FinderFilterCategoryWrapper cat : payload.keySet()) {
                FilterGroup filterGroup = new FilterGroup(cat, payload.get(cat));
                filterGroupList.add(filterGroup);
                if (cat.getFacetCategoryType() == FacetCategory.FacetCategoryTypes.HEIGHT) {
                    heightFilterGroup = filterGroup;
                }
            }
            filterGroupContainer.removeAllViews();
            filterCategoryViews = createFilterItems(filterGroupList);
            for (FilterCategoryView filterCategoryView : filterCategoryViews) {
                filterGroupContainer.addView(filterCategoryView);
            }
            onFacetSelectionChanged();
            if (selectedFacilityFacets.containsKey(facilityType)) {
                // The counter counts items across all categories; for example two LOCATION items
                // and one HEIGHT item give 3.
                setFilterTitle(selectedFacilityFacets.get(facilityType).values().size());
            }
        }
    }

    /**
     * Builds one view per group with the current type's checked items restored, LOCATION items
     * split into subgroups, selection mode taken from the category type, and expansion taken from
     * listExpandedFilters. Each view gets a listener that writes checks back into
     * selectedFacilityFacets.
     */
    private List<FilterCategoryView> createFilterItems(List<FilterGroup> filterGroups) {
        List<FilterCategoryView> groupViews = Lists.newArrayList();

        final Multimap<FacetCategory.FacetCategoryTypes,FinderFacetItem> facilityFiltersMap =
                selectedFacilityFacets.get(facilityType);

        for (final FilterGroup filterGroup : filterGroups) {
            final FilterCategoryView groupView = new FilterCategoryView(getContext());
            groupView.setFilterGroup(filterGroup);

            // Null when the current type has no selection entry yet; the views then start
            // unchecked.
            if (null != facilityFiltersMap) {
                if (facilityFiltersMap.containsKey(filterGroup.getCategoryWrapper().getFacetCategoryType())) {
                    groupView.setSelectedFilters(Lists.newArrayList(
                            facilityFiltersMap.get(filterGroup.getCategoryWrapper().getFacetCategoryType())));
                }
            }
            if (filterGroup.getCategoryWrapper().getFacetCategoryType() == FacetCategory.FacetCategoryTypes.LOCATION) {
                groupView.setItemsByGroup(createLocationSubgroups(filterGroup.filterValues));
            } else {
                groupView.setItems(filterGroup.filterValues);
            }
            if (filterGroup.getCategoryWrapper().getFacetCategoryType().isMultipleSelectionAllowed()) {
                groupView.setSelectionMode(FilterCategoryView.SelectionMode.MULTIPLE);
            } else {
                groupView.setSelectionMode(FilterCategoryView.SelectionMode.SINGLE);
            }
            if (listExpandedFilters.contains(filterGroup.getCategoryWrapper().getCategoryLegend())) {
                groupView.setState(FilterCategoryView.ViewState.EXPANDED);
            } else {
                groupView.setState(FilterCategoryView.ViewState.COLLAPSED);
            }
            groupView.setListener(new FilterCategoryView.FilterCategoryViewListener() {
                @Override
                public void onChangeState(final FilterCategoryView.ViewState state) {
                    // NOT_EXPANDABLE changes are ignored. Any other change scrolls the section to
                    // the top and records or drops its legend.
                    if (FilterCategoryView.ViewState.NOT_EXPANDABLE != state) {
                        scrollTopSection(groupView);
                        if (FilterCategoryView.ViewState.EXPANDED == state) {
                            listExpandedFilters.add(filterGroup.getCategoryWrapper().getCategoryLegend());
                        } else {
                            listExpandedFilters.remove(filterGroup.getCategoryWrapper().getCategoryLegend());
                        }
                    }
                }

                @Override
                public void onItemChecked(FinderFacetItem checkedFacet, boolean checked) {
                    // Relies on setFacilityType having created the type's entry.
                    // ArrayListMultimap.get returns a live view, so add and remove write straight
                    // into the stored selection, and remove drops one occurrence.
                    Collection<FinderFacetItem> collection = selectedFacilityFacets
                            .get(facilityType)
                            .get(filterGroup.getCategoryWrapper().getFacetCategoryType());
                    if (checked) {
                        collection.add(checkedFacet);
                    } else {
                        collection.remove(checkedFacet);
                    }

                    if (!isClearingFilters) {
                        filterActionsListener.onApplyLiveFilter(getFilter());
                    }

                    // Runs on every check, even during a reset, so Clear and the counter follow
                    // each removal.
                    onFacetSelectionChanged();
                    setFilterTitle(selectedFacilityFacets.get(facilityType).values().size());
                }
            });
            groupViews.add(groupView);
        }
        return groupViews;
    }

    /**
     * Maps subcategory text to items in first-seen order. The NO_GROUPING key is put first, so
     * ungrouped items lead, and it stays even when empty. Every item must be a
     * LocationFinderFacetItem or the cast throws ClassCastException.
     */
    private Map<String, List<FinderFacetItem>> createLocationSubgroups(List<FinderFacetItem> items) {
        Map<String, List<FinderFacetItem>> map = new LinkedHashMap<>();
        map.put(getString(LocationFilterItem.NO_GROUPING), Lists.<FinderFacetItem>newArrayList());

        for (FinderFacetItem item : items) {
            final LocationFinderFacetItem locationFacetItem = (LocationFinderFacetItem) item;
            String categoryGroup = getString(locationFacetItem.getLocationFinderItem().getSubCategory());
            // Items whose subcategory strings match share one list; an item whose text equals the
            // NO_GROUPING text joins that first list.
            if (!map.containsKey(categoryGroup)) {
                map.put(categoryGroup, Lists.<FinderFacetItem>newArrayList());
            }
            map.get(categoryGroup).add(locationFacetItem);
        }
        return map;
    }

    /**
     * Scrolls so the given section's top is at the top of the scroll view. It does nothing before
     * the views exist or when the view is not a child of the container (index -1).
     */
    private void scrollTopSection(View view) {
        if (null != view && null != scrollViewFilter && null != filterGroupContainer) {
            int indexView = filterGroupContainer.indexOfChild(view);
            if (-1 != indexView) {
                int topY = filterGroupContainer.getChildAt(indexView).getTop();
                scrollViewFilter.smoothScrollTo(0, topY);
            }
        }

    }

    private void setFilterTitle(int number) {
        // Zero or a negative count shows the plain title; for example 3 uses the counter format
        // with 3.
        if (number <= 0) {
            titleScreen.setText(getString(R.string.finder_filter_title));
        } else {
            titleScreen.setText(getString(R.string.finder_filter_title_with_counter, number));
        }
    }

    /**
     * On a type change, drops the loaded groups and starts a new lookup; either step is skipped
     * before onCreate has created the list or injected the manager. Then it makes sure the type
     * has a selection entry and replaces its LOCATION entries with selectedLocations.
     */
    public void setFacilityType(FacilityType facilityType) {
        if (this.facilityType != facilityType) {
            if(filterGroupList != null) {
                filterGroupList.clear();
            }
            if(facilityUIManager != null) {
                facilityUIManager.lookupFilterFacets(facilityType, locationFilterItems);
            }
        }
        if (selectedFacilityFacets.get(facilityType) == null) {
            Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> filterSelected = ArrayListMultimap
                    .create();
            selectedFacilityFacets.put(facilityType, filterSelected);
        }

        selectedFacilityFacets.get(facilityType).removeAll(FacetCategory.FacetCategoryTypes.LOCATION);
        selectedFacilityFacets.get(facilityType).putAll(FacetCategory.FacetCategoryTypes.LOCATION, selectedLocations);

        // Assigned last; the lookup above already used the parameter, and getFilterData keeps
        // reading the old type until here.
        this.facilityType = facilityType;
    }

    private void onFacetSelectionChanged() {
        // Clear is enabled when the current type has at least one checked item.
        clearTv.setEnabled(!getFilterData().values().isEmpty());
    }

    /**
     * Returns an immutable copy, so callers cannot change the stored selection; it is empty when
     * the current type has no entry.
     */
    public Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> getFilterData() {
        if (selectedFacilityFacets.get(facilityType) == null) {
            return ImmutableMultimap.of();
        }

        return ImmutableMultimap.copyOf(selectedFacilityFacets.get(facilityType));
    }

    /**
     * Clears every facility type's selection, not only the current one, and empties
     * selectedLocations. The multimap entries stay in place (emptied), so onItemChecked still
     * finds them.
     */
    public void resetFilterSelection() {
        isClearingFilters = true;
        for (FilterCategoryView filterCategoryView : filterCategoryViews) {
            filterCategoryView.clearSelection();
            if (FilterCategoryView.ViewState.EXPANDED == filterCategoryView.getState()) {
                // The second argument is passed only here; the listener's onChangeState also runs
                // scrollTopSection and removes the legend, and the set is cleared right after.
                filterCategoryView.setState(FilterCategoryView.ViewState.COLLAPSED, true);
            }
        }
        listExpandedFilters.clear();
        filterGroupContainer.invalidate();
        for (FacilityType filterType : selectedFacilityFacets.keySet()) {
            selectedFacilityFacets.get(filterType).clear();
        }
        selectedLocations.clear();
        isClearingFilters = false;
    }

    public FacilityFilter getFilter() {
        FilterFacets filterFacets;
        Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> filterData = getFilterData();

        // With no groups loaded, for example right after a type change, a selected HEIGHT facet
        // still gets its remembered group passed to FilterFacets.
        if ((null == filterGroupList || filterGroupList.isEmpty()) &&
                filterData.containsKey(FacetCategory.FacetCategoryTypes.HEIGHT) &&
                null != heightFilterGroup) {
            filterGroupList = Lists.newArrayList(heightFilterGroup);
        }

        filterFacets = new FilterFacets(filterData, filterGroupList);

        return new FacilityFilter.Builder()
                .inLocations(filterFacets.getLocationIds())
                .withFacets(filterFacets.getFilterFacets())
                .withLocationNames(filterFacets.getLocationNames())
                .build();
    }

    public void setSelectedLocations() {
        Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> filterData = getFilterData();
        if (filterData.containsKey(FacetCategory.FacetCategoryTypes.LOCATION)) {
            // Stores a fresh copy, so later edits to the selection do not change the saved picks.
            selectedLocations = Lists.newArrayList(filterData
                    .get(FacetCategory.FacetCategoryTypes.LOCATION));
        } else {
            // Empties the existing list in place.
            selectedLocations.clear();
        }
    }

    /**
     * Joins each selected item as CATEGORY:id with ", ", keeping only the part of the id before
     * the first ';'. For example, LOCATION item "12;a" and HEIGHT item "40" give "LOCATION:12,
     * HEIGHT:40"; no selection gives "NoFilterApplied".
     */
    public String getFilterList() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> mapFilter = getFilterData();
        for (FacetCategory.FacetCategoryTypes key : mapFilter.keySet()) {
            for (FinderFacetItem item : mapFilter.get(key)) {
                String itemId = item.getId();
                if (itemId.contains(";")) {
                    itemId = item.getId().split(";")[0];
                }
                if (!first) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(key.name()).append(":").append(itemId);
                first = false;
            }
        }
        return stringBuilder.length() == 0 ? "NoFilterApplied" : stringBuilder.toString();
    }

    @Override
    public String getAnalyticsPageName() {
        // Fixed page name returned for this fragment.
        return "ignore";
    }

    /**
     * The wider default overloads forward to the one-argument methods, so a host needs to
     * implement only onClearFilter and onShouldDismissFilter. This fragment calls only the
     * one-argument apply methods.
     */
    public interface FilterActionsListener {
        default void onApplyFilter(FacilityFilter facilityFilter) {
        }

        default void onApplyLiveFilter(FacilityFilter facilityFilter) {
        }

        /**
         * Apply from a filter that keeps its selection per category key: the selected locations and
         * the facets chosen for each category come along with the filter.
         */
        default void onApplyFilter(FacilityFilter facilityFilter, List<FinderFacetItem> selectedLocations,
                HashMap<String, Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem>> selectedFacilityFacets) {
            onApplyFilter(facilityFilter);
        }

        /**
         * A count-only request for the selection being edited; liveFilter is true for the count
         * asked when the filter opens, false for a changed selection.
         */
        default void onApplyLiveFilter(FacilityFilter facilityFilter,
                HashMap<String, Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem>> selectedFacilityFacets,
                boolean liveFilter) {
            onApplyLiveFilter(facilityFilter);
        }

        void onClearFilter();

        void onShouldDismissFilter();
    }

    /**
     * Pairs a category with its facet items in query order; getFilter and createFilterItems read
     * both parts.
     */
    public class FilterGroup {
        private FinderFilterCategoryWrapper categoryWrapper;

        private List<FinderFacetItem> filterValues;

        FilterGroup(final FinderFilterCategoryWrapper categoryWrapper, final List<FinderFacetItem> filterValues) {
            this.categoryWrapper = categoryWrapper;
            this.filterValues = filterValues;
        }

        public FinderFilterCategoryWrapper getCategoryWrapper() {
            return categoryWrapper;
        }

        public List<FinderFacetItem> getFilterValues() {
            return filterValues;
        }
    }
}
