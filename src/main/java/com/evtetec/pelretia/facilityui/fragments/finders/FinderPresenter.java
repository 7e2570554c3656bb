/*
 * Coordinates a finder screen that switches between a map fragment and a list fragment, opens and
 * closes a filter panel, and forwards facility data and analytics. A host builds it through
 * Builder and then calls init, which either creates the first fragment or restores the fragments
 * and mode flags from a saved Bundle, then wires click listeners on the toggle, filter, locate-me
 * and dismiss views. Data events (facets, wait times, schedules, guest services, characters,
 * facility lists) are cached in fields and pushed to whichever fragments exist, and
 * facilitiesRequested hands the same cache to a fragment that asks for it. The isListMode,
 * isFilterMode and isFilterApplied flags are shared by the switching, filtering and tracking
 * methods, and saveInstanceState and restoreInstanceState carry the cached selections across
 * recreation.
 */
package com.evtetec.pelretia.facilityui.fragments.finders;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker;
import com.evtetec.shdr.support_lib.permission.checker.PermissionChecker;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.activities.FinderFilterAnimation;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.FinderChildFragment;
import com.evtetec.pelretia.facilityui.fragments.FinderMapFragment;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.ChildFinderListContents;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instances come only from Builder because the constructor is private; initViews calls methods on
 * mapToggleView, filterToggleView, findMeButton and filterDismissLayout without null checks, so
 * all four must be given to the Builder before init runs.
 */
public class FinderPresenter {

    private View listContainer;
    private View mapContainer;
    /**
     * Set on a map-toggle tap and cleared 500 ms later by a posted Runnable, so taps inside that
     * window are dropped instead of starting a second switch.
     */
    private AtomicBoolean isMapToggleRunning = new AtomicBoolean(false);
    private TextView mapToggleView;
    private TextView filterToggleView;
    private TextView findMeButton;
    /**
     * isListMode becomes true in showList and false in showMap; isFilterMode flips each time
     * toggleFilterFragment gets past its animation guard.
     */
    private boolean isListMode, isFilterMode;

    private FragmentManager fragmentManager;
    private AnalyticsHelper analyticsHelper;
    private View filterDismissLayout;
    /**
     * Picks which cached data set facilitiesRequested hands to a fragment (CHARACTERS,
     * GUEST_SERVICES or OTHERS); a null value is treated as OTHERS there.
     */
    private ChildFinderListContents childContentType;
    /**
     * Filled by a guest-services event and set back to null by clearFacilityList and
     * reloadFacilityList.
     */
    private ArrayListMultimap<String, FinderItem> selectedPOIMap;
    private ArrayListMultimap<String, FinderItem> characters;
    /**
     * Replaced only when a facet query succeeds, and sent again to the list fragment with every
     * POI wait-time update and every schedule update.
     */
    private ArrayListMultimap<String, FacilityFacet> facilityFacets;
    private FinderFilterFragment filterFragment;

    private boolean isOnProperty;
    private boolean locationGranted;
    private final PermissionChecker permissionChecker = new DoubleChecker();

    /**
     * The last wait-time event, kept so facilitiesRequested can give it to a fragment that asks
     * for data later.
     */
    private WaitTimesEvent waitTimesEvent;

    /**
     * The last schedule event, kept for the same reason as waitTimesEvent.
     */
    private SchedulesEvent schedulesEvent;

    private List<FinderItem> selectedFacilities;
    private ArrayList<FinderFacetItem> filterSelectedLocations;
    private FacilityType selectedFacilityType;
    private List<com.evtetec.pelretia.facility.model.Character> characterList;

    private String analyticsCharacterList;

    private FinderMapFragment mapFragment;
    private FinderListFragment listFragment;
    private FacilityFilter filter;
    private FinderFilterAnimation filterAnimation;
    private List<LocationFilterItem> locationFilterItems;
    private Context context;

    private FilterFinderActions filterFinderActions;
    private FinderAccessibility finderAccessibility;

    /**
     * Set when applyFilter stores a changed filter or through setFilterApplied; the next
     * reloadFacilityList reads it once and clears it, and setCharacters also clears it.
     */
    private boolean isFilterApplied;

    private FinderPresenter(Builder builder) {
        this.listContainer = builder.listContainer;
        this.mapContainer = builder.mapContainer;
        this.mapToggleView = builder.mapToggleView;
        this.filterToggleView = builder.filterToggleView;
        this.findMeButton = builder.findMeView;
        this.filterAnimation = builder.filterAnimation;
        this.fragmentManager = builder.fragmentManager;
        this.analyticsHelper = builder.analyticsHelper;
        this.filterDismissLayout = builder.filterDismissLayout;
        this.locationFilterItems = builder.locationFilterItems;
        this.context = builder.context;
        this.filterFinderActions = builder.filterFinderActions;
        this.finderAccessibility = builder.finderAccessibility;
    }

    /**
     * Without saved state, shows the list or the map according to isListEnabled and starts with
     * OTHERS content; with saved state, it takes back the fragment references under the same
     * class-name keys that saveInstanceState writes, along with the filter and both mode flags.
     * Both paths end in initViews, so the listeners are attached either way.
     */
    public void init(Bundle savedInstanceState, boolean isListEnabled, boolean locationFacet) {
        if (savedInstanceState == null) {
            if (isListEnabled) {
                showList();
            } else {
                showMap();
            }
            childContentType = ChildFinderListContents.OTHERS;
        } else {
            // A fragment that was not saved under this key comes back as null, so later calls
            // still check each reference before use.
            mapFragment = (FinderMapFragment) fragmentManager
                    .getFragment(savedInstanceState, FinderMapFragment.class.getName());

            listFragment = (FinderListFragment) fragmentManager
                    .getFragment(savedInstanceState, FinderListFragment.class.getName());

            filterFragment = (FinderFilterFragment) fragmentManager
                    .getFragment(savedInstanceState, FinderFilterFragment.class.getName());

            filter = (FacilityFilter) savedInstanceState.getSerializable("filter");
            isFilterMode = savedInstanceState.getBoolean("isFilterMode");
            isListMode = savedInstanceState.getBoolean("isListMode");

            // on fragment recreation set the map and list fragment visibilities based on saved state
            if (savedInstanceState.getBoolean("isListMode")) {
                // setMapVisibility(false) only hides an existing map fragment; if none was saved
                // it commits an empty transaction.
                setMapVisibility(false);
            } else if (listFragment != null) {
                fragmentManager.beginTransaction().hide(listFragment).commit();
            }
            if (filterFragment != null) {
                filterFragment = (FinderFilterFragment) fragmentManager
                        .getFragment(savedInstanceState, FinderFilterFragment.class.getName());
            }

        }
        initViews();
    }

    /**
     * The permission is read again before locateMeButtonDisplay uses it. The toggle always shows
     * the icon of the mode it switches to, so the maps icon appears while the list is shown.
     */
    public void showControlIcons() {
        locationGranted = isLocationPermissionGranted();

        if (isListMode) {
            mapToggleView.setText(R.string.icon_maps);
            findMeButton.setVisibility(View.GONE);
        } else {
            mapToggleView.setText(R.string.icon_lists);
            locateMeButtonDisplay();
        }

    }

    /**
     * Shows or hides both toggles together; the locate-me button keeps its own visibility.
     */
    public void changeControlsVisibility(boolean isShown) {
        mapToggleView.setVisibility(isShown ? View.VISIBLE : View.GONE );
        filterToggleView.setVisibility(isShown ? View.VISIBLE : View.GONE );
    }

    /**
     * The list fragment is preferred whenever it exists, even while hidden; the map branch has no
     * null check, so at least one of the two fragments must have been created.
     */
    public void showNetworkError() {
        if (listFragment != null) {
            listFragment.showNoNetworkError();
        } else {
            mapFragment.showNoNetworkError();
        }
    }

    /**
     * The map fragment is created and added only on the first call. showList never hides the map,
     * so later calls only need to hide the list fragment.
     */
    public void showMap() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (mapFragment == null) {
            mapFragment = new FinderMapFragment();
            transaction.add(mapContainer.getId(), mapFragment);
            transaction.show(mapFragment);
        }

        if (listFragment != null) {
            // setCustomAnimations applies to the operations added after it in the transaction, so
            // the hide below slides out while the map add above it is not animated.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
            transaction.hide(listFragment);
        }
        // The toggle now offers the list, so its icon and content description name the list.
        mapToggleView.setText(R.string.icon_lists);
        mapToggleView.setContentDescription(context.getString(R.string.finder_list_button_content_description));
        locationGranted = isLocationPermissionGranted();
        locateMeButtonDisplay();

        // commitAllowingStateLoss lets the switch go through even after the host's state is saved,
        // at the cost that such a change can be lost on recreation.
        transaction.commitAllowingStateLoss();
        isListMode = false;
    }

    /**
     * The list fragment is created once and then shown on every call; the map fragment is left in
     * place underneath.
     */
    public void showList() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (listFragment == null) {
            listFragment = new FinderListFragment();
            transaction.add(listContainer.getId(), listFragment);
        }

        if (mapFragment != null) {
            // Set before the show below so the list slides in, but only when a map fragment
            // already exists.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
        }

        transaction.show(listFragment);

        mapToggleView.setText(R.string.icon_maps);
        mapToggleView.setContentDescription(context.getString(R.string.finder_map_button_content_description));
        // The locate-me button has no use in list mode, while the toggle is forced visible so the
        // user can get back to the map.
        findMeButton.setVisibility(View.GONE  );
        mapToggleView.setVisibility(View.VISIBLE);

        toggleTopSpacing(AccessibilityUtil.getInstance(context).isVoiceOverEnabled(), isFilterMode);

        transaction.commitAllowingStateLoss();

        isListMode = true;

    }

    /**
     * When the map must be visible but does not exist yet, showMap builds and commits its own
     * transaction and the local one is committed empty.
     */
    public void setMapVisibility(boolean isVisible) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isVisible) {
            if (mapFragment == null) {
                showMap();
            } else {
                fragmentTransaction.show(mapFragment);
            }
        } else {
            if (mapFragment != null) {
                fragmentTransaction.hide(mapFragment);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The keys here must match the readers: init reads filter, isFilterMode and isListMode, and
     * restoreInstanceState reads the rest. The two casts to Serializable throw ClassCastException
     * if the list held at that moment is not Serializable.
     */
    public void saveInstanceState(Bundle outState) {
        outState.putSerializable("filter", filter);
        outState.putSerializable("selectedFacilities", (Serializable) selectedFacilities);
        outState.putBoolean("isFilterMode", isFilterMode);
        outState.putBoolean("isListMode", isListMode);
        outState.putSerializable("childContentType", childContentType);
        outState.putSerializable("selectedPOIMap", selectedPOIMap);
        outState.putSerializable("selectedFacilityType", selectedFacilityType);
        outState.putSerializable("characterlist", (Serializable) characterList);
        outState.putSerializable("characters", characters);
        // Only fragments that exist are put, so init may get null back for any of the three keys.
        if (mapFragment != null) {
            fragmentManager.putFragment(outState, FinderMapFragment.class.getName(), mapFragment);
        }
        if (listFragment != null) {
            fragmentManager.putFragment(outState, FinderListFragment.class.getName(), listFragment);
        }
        if (filterFragment != null) {
            fragmentManager.putFragment(outState, FinderFilterFragment.class.getName(), filterFragment);
        }
    }

    @SuppressWarnings("unchecked")
    public void restoreInstanceState(Bundle savedInstanceState) {
        childContentType = (ChildFinderListContents) savedInstanceState.getSerializable("childContentType");
        selectedPOIMap = (ArrayListMultimap<String, FinderItem>) savedInstanceState.getSerializable("selectedPOIMap");
        selectedFacilities = (List<FinderItem>) savedInstanceState.getSerializable("selectedFacilities");
        selectedFacilityType = (FacilityType) savedInstanceState.getSerializable("selectedFacilityType");
        characterList = (List<com.evtetec.pelretia.facility.model.Character>) savedInstanceState.getSerializable("characterlist");
        characters = (ArrayListMultimap<String, FinderItem>) savedInstanceState.getSerializable("characters");
    }

    public void sendMapToggleViewAccessibilityEvent() {
        // Focus is moved to the toggle only while the map is shown.
        if (!isListMode) {
            mapToggleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    public void setFilter(FacilityFilter filter) {
        this.filter = filter;
    }

    public FacilityFilter getFilter() {
        return filter;
    }

    /**
     * Marks the next facility list reload as the result of a filter, as applyFilter does.
     */
    public void setFilterApplied(boolean filterApplied) {
        // The flag is read once by the next reloadFacilityList to decide whether the map refits
        // and the list scrolls to the top.
        this.isFilterApplied = filterApplied;
    }

    private void setFilterIconImage() {
        // White when there is no filter or it is empty, blue otherwise, so the icon shows whether
        // any filter is active.
        filterToggleView.setTextColor( (filter == null || filter.isEmpty() ?
                context.getResources().getColor(R.color.white)
                : context.getResources().getColor(R.color.text_blue) ) );
    }


    public boolean isListMode() {
        return isListMode;
    }


    @SuppressWarnings("unchecked")
    public void setFacilityFacets(
            FacilityUIManager.GroupedFacilityFacetQueryEvent facilityFacetQueryEvent) {
        // A failed query leaves the previous facets cached and the fragments untouched.
        if (facilityFacetQueryEvent.isSuccess()) {
            facilityFacets = facilityFacetQueryEvent
                    .getPayload();

            if (mapFragment != null) {
                mapFragment.setFacilityFacets(facilityFacets);
            }
            if (listFragment != null) {

                listFragment.setFacilityFacets(facilityFacets);

            }
        }

    }

    /**
     * The map always receives the wait times; the list receives them only for POI types, along
     * with the cached facets.
     */
    public void setWaitTimes(WaitTimesEvent waitTimesEvent,
                             List<FinderItem> facilities, boolean isFacilityTypePOI,
                             boolean isGuestServiceFacility) {
        this.waitTimesEvent = waitTimesEvent;
        if (mapFragment != null) {
            mapFragment.setWaitTimes(waitTimesEvent);
        }
        if (listFragment != null && isFacilityTypePOI) {
            listFragment.setWaitTimes(this.waitTimesEvent);
            listFragment.setFacilityFacets(facilityFacets);
        }
    }

    public void setWaitTimes(FacilityUIManager.SortedFacilitiesWithWaitTimesEvent sortedFacilitiesWithWaitTimesEvent,
                             boolean isFacilityTypePOI) {
        // The list must be added as well as non-null, because this event carries a view model
        // meant for an attached fragment.
        if (isFacilityTypePOI && listFragment != null && listFragment.isAdded()) {
            listFragment.setWaitTimes(sortedFacilitiesWithWaitTimesEvent.getWaitTimeAndSchedulesViewModel());
        }
    }

    /**
     * Only the list fragment gets schedules here; a map fragment gets them later through
     * facilitiesRequested.
     */
    public void setSchedules(SchedulesEvent schedulesEvent,
                             boolean fitPOIsToBounds) {
        this.schedulesEvent = schedulesEvent;
        if (listFragment != null) {
            listFragment.setSchedules(this.schedulesEvent);
            listFragment.setFacilityFacets(facilityFacets);
        }
    }

    @SuppressWarnings("unchecked")
    public void setGuestServices(
            FacilityUIManager.GuestServicePOIQueryEvent facilityFacetQueryEvent) {

        // The content type switches even when the event failed, so facilitiesRequested then serves
        // GUEST_SERVICES with whatever selection was cached before.
        childContentType = ChildFinderListContents.GUEST_SERVICES;
        if (facilityFacetQueryEvent.isSuccess()) {
            // The ancestor facilities pass through the remote-config hide list before either
            // fragment sees them.
            selectedFacilities = filterFacilitiesWithRemoteConfig(facilityFacetQueryEvent.ancestorFacilities);
            selectedPOIMap = facilityFacetQueryEvent
                    .getPayload();

            if (mapFragment != null) {
                mapFragment.setGuestServiceFacilities(selectedFacilities, selectedPOIMap);
                mapFragment.reload(childContentType);
            }
            if (listFragment != null) {
                listFragment.setGuestServiceFacilities(selectedFacilities, selectedPOIMap);
                listFragment.reload(childContentType);
            }
        }

    }

    @SuppressWarnings("unchecked")
    public void setCharacters(FacilityUIManager.CharacterEvent facilityFacetQueryEvent) {
        // As with guest services, the type is switched before the success check.
        childContentType = ChildFinderListContents.CHARACTERS;
        if (facilityFacetQueryEvent.isSuccess()) {
            characters = facilityFacetQueryEvent
                    .getPayload();

            characterList = facilityFacetQueryEvent.characterList;

            if (listFragment != null) {
                listFragment.setCharacters(characterList, characters);
                listFragment.reload(childContentType);
            }

            //reset for filter applied
            isFilterApplied = false;

            if (mapFragment != null) {
                // isFilterApplied was cleared just above, so the map always receives false from
                // this call.
                mapFragment.setCharacters(characterList, characters, isFilterApplied);
                mapFragment.reload(childContentType);
            }

            // Tracked after both fragments are updated, so the character list in the analytics
            // string is the one just received.
            trackCharacterState();
        }
    }


    /**
     * A null type is ignored. With keepFilter the current filter is kept; otherwise it is taken
     * from the filter fragment, or a fresh empty filter is built when there is none. The host's
     * applyNewFilter runs whether or not the filter changed, unlike in applyFilter.
     */
    public void setFacilityType(FacilityType facilityType, boolean keepFilter) {

        if (facilityType == null) {
            return;
        }

        this.selectedFacilityType = facilityType;

        if (filterFragment != null) {
            filterFragment.setFacilityType(facilityType);

            filter = keepFilter ? filter : filterFragment.getFilter();

        } else {
            filter = keepFilter ? filter : new FacilityFilter.Builder().build();
        }

        // Character types are tracked by trackCharacterState once character data arrives, so only
        // other types are tracked here.
        if (selectedFacilityType != null && selectedFacilityType.getType() != FacilityType.FacilityTypes.CHARACTERS) {
            analyticsHelper.trackStateWithSTEM("content/finder",
                this.getClass().getSimpleName(),
                Maps.immutableEntry("entity.type", selectedFacilityType.name()),
                Maps.immutableEntry("view.type",
                    AnalyticsConstants.getFinderViewTypeAsString(this.isListMode)),
                Maps.immutableEntry("s.list2",
                    this.filterFragment != null ? this.filterFragment.getFilterList() : "NoFilterApplied"));

        }

        filterFinderActions.applyNewFilter(filter);

        setFilterIconImage();
    }

    public FacilityType getSelectedFacilityType() {
        return selectedFacilityType;
    }

    public void setSelectedFacilityType(FacilityType selectedFacilityType) {
        this.selectedFacilityType = selectedFacilityType;
    }

    public boolean isFilterMode() {
        return isFilterMode;
    }

    /**
     * The locate-me button is refreshed only in map mode. The map recentres only when the guest
     * goes from off to on property with a known altitude; the field is written last so the
     * comparison uses the previous value. Example: false then true with altitude 2.0 recentres
     * once, and a second true call does nothing.
     */
    public void setGuestOnProperty(Float altitude, boolean isOnProperty) {
        if (!isListMode) {
            locationGranted = isLocationPermissionGranted();
            locateMeButtonDisplay();
        }

        if (altitude != null) {
            if (isOnProperty && this.isOnProperty != isOnProperty && mapFragment != null) {
                mapFragment.centerOnUserLocation(altitude);
            }
        }
        this.isOnProperty = isOnProperty;
    }

    public List<FinderItem> getSelectedFacilities() {
        return selectedFacilities;
    }

    /**
     * Needs an existing filterFragment, since its current filter is read without a null check.
     */
    public void applyFilter() {
        applyFilter(filterFragment.getFilter());
    }

    /**
     * The action is tracked first in every case. A changed filter is stored, flagged for the next
     * reload, handed to the host and shown on the icon; an unchanged one only tracks the current
     * state again. toggleFilterFragment then flips the panel, so from filter mode this closes it.
     */
    public void applyFilter(FacilityFilter facilityFilter) {
        analyticsHelper.trackAction("FilterApply",
                AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("entity.type", selectedFacilityType.name()),
                Maps.immutableEntry("view.type",
                        AnalyticsConstants.getFinderViewTypeAsString(isListMode)),
                Maps.immutableEntry("s.list2",
                        filterFragment != null ? filterFragment.getFilterList() : "NoFilterApplied"));

        // A null current filter never equals the new one, so the first applied filter always
        // counts as a change.
        if (!facilityFilter.equals(filter)) {
            filter = facilityFilter;
            isFilterApplied = true;
            filterFinderActions.applyNewFilter(filter);
            setFilterIconImage();

        } else {
            if (selectedFacilityType.getType() == FacilityType.FacilityTypes.CHARACTERS) {
                trackCharacterState();
            } else {
                analyticsHelper.trackStateWithSTEM("content/finder",
                        this.getClass().getSimpleName(),
                        Maps.immutableEntry("entity.type", selectedFacilityType.name()),
                        Maps.immutableEntry("view.type",
                                AnalyticsConstants.getFinderViewTypeAsString(isListMode)));
            }
        }

        toggleFilterFragment();
    }

    public void shouldDismissFilter() {
        // Acts only while the panel is open; applyFilter closes it first, and the dismiss action
        // is tracked afterwards with the unchanged list or map mode.
        if (isFilterMode) {
            applyFilter(filterFragment.getFilter());
            analyticsHelper.trackAction("FilterDismiss",
                    AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("entity.type", selectedFacilityType.name()),
                    Maps.immutableEntry("view.type",
                        AnalyticsConstants.getFinderViewTypeAsString(isListMode)));
        }
    }

    /**
     * Resets to plain OTHERS content with an empty selection, so a later facilitiesRequested hands
     * out an empty list rather than the old one.
     */
    public void clearFacilityList(boolean isShown) {
        selectedPOIMap = null;
        childContentType = ChildFinderListContents.OTHERS;
        selectedFacilities = Lists.newArrayList();

        if (mapFragment != null) {
            mapFragment.setFacilities(selectedFacilities);
        }


        if (listFragment != null) {
            listFragment.clearFacilitiesWithNoPrompt();
        }

        if (isShown) {
            mapToggleView.setVisibility(View.GONE);
        }
    }

    /**
     * The map gets POI parents filtered out when fitPOIsToBounds, and is told to refit when
     * fitting, after a filter change, or on back navigation. Example: fit false, filter just
     * applied, not going back gives the full list and true. The list excludes POIs when the type
     * asks for it or when fitting.
     */
    public void reloadFacilityList(List<FinderItem> facilities,
                                   boolean fitPOIsToBounds,
                                   boolean isNavigatingBack) {
        selectedPOIMap = null;
        childContentType = ChildFinderListContents.OTHERS;
        selectedFacilities = filterFacilitiesWithRemoteConfig(facilities);

        if (mapFragment != null && mapFragment.isAdded()) {
            mapFragment.setFacilities(
                fitPOIsToBounds ?
                        FinderAdapterUtils.filterOutPOIsParents(selectedFacilities) : selectedFacilities,
                fitPOIsToBounds || isFilterApplied || isNavigatingBack);
        }
        // Captured before the reset so the list can still scroll to the top once; the reset
        // happens even when neither fragment is added, so a filter change affects only the first
        // reload after it.
        boolean wasFilterApplied = isFilterApplied;
        //reset isFilterApplied property
        isFilterApplied = false;

        if (listFragment != null && listFragment.isAdded()) {
            // The non-short-circuit | calls excludePOIsInFacilityList every time, so
            // selectedFacilityType must be set whenever a list fragment is added.
            boolean filterPOIs = FinderAdapterUtils.excludePOIsInFacilityList(selectedFacilityType.getType())
                    | fitPOIsToBounds;
            listFragment.setFacilities(filterPOIs ?
                       FinderAdapterUtils.filterOutPOIs(selectedFacilities) : selectedFacilities,
                    fitPOIsToBounds);
            listFragment.reload(childContentType);
            if (wasFilterApplied) {
                listFragment.scrollToFirstItem();
            }
        }

        // The map toggle is shown only when fitting to bounds; otherwise its visibility is left as
        // it was.
        if (fitPOIsToBounds) {
            showMapToggleView();
        }
    }

    public void showMapToggleView() {
        // Guards against a presenter built without a toggle view.
        if (mapToggleView == null) {
            return;
        }

        mapToggleView.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the fragment every cached event first, then the data that matches childContentType,
     * and reloads it. Any of the cached values may still be null if its event has not arrived.
     */
    public void facilitiesRequested(FinderChildFragment fragment, boolean filterPois) {
        fragment.setWaitTimes(waitTimesEvent);
        fragment.setSchedules(schedulesEvent);
        fragment.setFacilityFacets(facilityFacets);

        // A switch on a null enum throws NullPointerException, so null is turned into OTHERS
        // before the switch.
        childContentType = childContentType == null ?
                ChildFinderListContents.OTHERS : childContentType;
        switch (childContentType) {
            case CHARACTERS:
                fragment.setCharacters(characterList, characters);
                break;
            case GUEST_SERVICES:
                fragment.setGuestServiceFacilities(selectedFacilities, selectedPOIMap);
                break;
            case OTHERS:
                // Identity comparison: only the presenter's own list fragment gets POI filtering
                // and the filterPois flag; any other fragment gets the raw selection, which may be
                // null.
                if (fragment == listFragment) {
                    if (selectedFacilities != null) {
                        boolean isFacilityTypePOIs = FinderAdapterUtils.excludePOIsInFacilityList(selectedFacilityType.getType());
                        listFragment.setFacilities(isFacilityTypePOIs ?
                                FinderAdapterUtils.filterOutPOIs(selectedFacilities) : selectedFacilities, filterPois);
                    }
                } else {
                    fragment.setFacilities(selectedFacilities);
                }

                break;
            default:
                break;
        }
        fragment.reload(childContentType);
    }

    /**
     * The accessibility announcement receives the mode before the switch, and the action category
     * names the destination, for example ListView when leaving the map. showMap and showList
     * update isListMode, so the view.type tracked below is the new mode.
     */
    public void toggleFinderFragment(boolean isShown) {
        if (finderAccessibility != null) {
            finderAccessibility.announceAccessibility(isListMode);
        }

        String category;
        if (isListMode) {
            category = "MapView";
            showMap();
        } else {
            category = "ListView";
            showList();
        }

        // Applied after showList, which always makes the toggle visible, so isShown has the last
        // word.
        mapToggleView.setVisibility(isShown ? View.VISIBLE : View.GONE);

        if (selectedFacilityType != null) {
            analyticsHelper.trackAction(category,
                    AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("entity.type", selectedFacilityType.name()));

            if (selectedFacilityType.getType() == FacilityType.FacilityTypes.CHARACTERS) {
                trackCharacterState();
            } else {
                analyticsHelper.trackStateWithSTEM("content/finder",
                    this.getClass().getSimpleName(),
                    Maps.immutableEntry("entity.type", selectedFacilityType.name()),
                    Maps.immutableEntry("view.type",
                            AnalyticsConstants.getFinderViewTypeAsString(isListMode)),
                    Maps.immutableEntry("s.list2",
                            filterFragment != null ? filterFragment.getFilterList() : "NoFilterApplied"));
            }
        }
    }

    public boolean isInfoWindowShown() {
        // False when no map fragment exists.
        return mapFragment != null && mapFragment.isInfoWindowShown();
    }

    public void hideInfoWindow() {
        if (mapFragment != null) {
            mapFragment.hideInfoWindow();
        }
    }

    /**
     * Only list-mode selections are tracked; items whose facility type has a null enum are
     * skipped, but item.getFacilityType() itself must not be null.
     */
    public void trackNavigateToDetails(FinderItem item) {
        String viewType = AnalyticsConstants.getFinderViewTypeAsString(isListMode);

        if (isListMode) {

            if (item.getFacilityType().getType() == FacilityType.FacilityTypes.CHARACTERS) {
                trackChooseCharacterWithOutExtra(item, viewType);
            } else if (item.getFacilityType().getType() != null) {
                trackChooseWithOutExtra(item, viewType);
            }
        }
    }


    private void initViews() {
        mapToggleView.setContentDescription(context.getString(R.string.finder_list_button_content_description));
        mapToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is set before the switch and cleared by the delayed Runnable, so a
                // second tap before then returns here.
                if (isMapToggleRunning.get()) {
                    return;
                }

                isMapToggleRunning.set(true);
                toggleFinderFragment(true);
                // Called after the switch, so the host sees the new mode.
                filterFinderActions.onMapToggleClick();

                // ignore further toggle clicks for a short time
                mapToggleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isMapToggleRunning.set(false);
                    }
                }, 500);
            }
        });

        filterToggleView.setContentDescription(context.getString(R.string.finder_filter_button_content_description));
        filterToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracked before the panel opens; selectedFacilityType must be set, or name()
                // fails.
                analyticsHelper.trackAction("FilterOpen",
                        AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry("entity.type", selectedFacilityType.name()),
                        Maps.immutableEntry("view.type",
                                AnalyticsConstants.getFinderViewTypeAsString(isListMode)));
                toggleFilterFragment();
            }
        });


        findMeButton.setContentDescription(context.getString(R.string.finder_locate_me_button_content_description));
        findMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check here; the map fragment must exist whenever this button can be
                // tapped, which locateMeButtonDisplay permits only in map mode.
                mapFragment.findMe();

                analyticsHelper.trackAction("FindMe",
                        Maps.immutableEntry("entity.type", selectedFacilityType.name()),
                        Maps.immutableEntry("view.type", "Map"));
            }
        });
        filterDismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes the chosen locations into the filter fragment before its filter is read;
                // filterFragment must exist, and toggleFilterFragment creates it the first time
                // the panel opens.
                filterFragment.setSelectedLocations();
                shouldDismissFilter();
            }
        });
    }

    /**
     * Replaces the top margin each time rather than adding to it. The cast requires listContainer
     * to sit in a FrameLayout, or ClassCastException is thrown.
     */
    private void toggleTopMargin(boolean isEnabled) {
        int paddingSize = (int) context.getResources().getDimension(R.dimen.finder_list_top_padding);
        int defaultPadding = (int) context.getResources().getDimension(R.dimen.padding_none);

        int padding = isEnabled ? paddingSize : defaultPadding;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listContainer.getLayoutParams();
        // Each call replaces the current top margin.
        params.topMargin = padding;
        listContainer.setLayoutParams(params);
        listContainer.requestLayout();
    }

    /**
     * Does nothing outside list mode. The container gets a top margin only when both flags are on,
     * and the list fragment pads itself only when the filter is on and voice-over is off. Example:
     * voice-over on and filter on gives a margin, no fragment padding and no scroll; voice-over
     * off and filter on gives no margin, fragment padding and a scroll to the top.
     */
    public void toggleTopSpacing(boolean isVOEnabled, boolean isFilterEnabled) {

        if (isListMode) {
            boolean shouldAddPadding = isVOEnabled && isFilterEnabled;

            toggleTopMargin(shouldAddPadding);

            if (listFragment != null && listFragment.isAdded()) {
                listFragment.enablePadding(isVOEnabled ? false : isFilterEnabled);

                if (!isVOEnabled) {
                    listFragment.scrollTop();
                }
            }
        }
    }

    private void toggleFilterFragment() {
        // A toggle while the animation runs is dropped, leaving isFilterMode unchanged.
        if (filterAnimation.isAnimationRunning()) {
            return;
        }
        filterAnimation.setAnimationRunning(true);

        // An int height times a float gives a float; a container height of 1000 gives 749.0.
        float containerHeight = filterFinderActions.getContainerHeight() * 0.749f;

        // The dismiss layout is moved down by this offset on both opening and closing.
        filterDismissLayout.setTranslationY(containerHeight);

        if (isFilterMode) {
            filterAnimation.unreveal();

        } else {
            // The filter fragment is created once and then reused, so later opens only show it and
            // keep its selections.
            if (filterFragment == null) {

                if (filterSelectedLocations != null) {
                    filterFragment = FinderFilterFragment.newInstance(selectedFacilityType,
                            filterSelectedLocations, locationFilterItems);

                } else {
                    filterFragment = FinderFilterFragment.newInstance(selectedFacilityType,
                            locationFilterItems);
                }

                // These transactions use commit(), which throws IllegalStateException if called
                // after the host's state is saved, unlike the commitAllowingStateLoss used for the
                // map and list switches.
                fragmentManager.beginTransaction().add(R.id.filter_container, filterFragment).commit();

            }

            if (isListMode) {
                // In list mode the map container is hidden while the panel opens.
                mapContainer.setVisibility(View.GONE);
            }

            // The host is told before the show transaction below is committed.
            filterFinderActions.onRevealFilter();

            fragmentManager.beginTransaction().show(filterFragment).commit();


            // The container that slides down is the one currently shown, and it moves by the same
            // offset as the dismiss layout.
            filterAnimation.setSlideDownView(isListMode ? listContainer : mapContainer, containerHeight);
            filterAnimation.reveal();

            analyticsHelper.trackStateWithSTEM("tools/finder/filter", this.getClass().getSimpleName(),
                Maps.immutableEntry("view.type",
                    AnalyticsConstants.getFinderViewTypeAsString(isListMode)),
                Maps.immutableEntry("s.list2",
                        filterFragment != null ? filterFragment.getFilterList() : "NoFilterApplied"));

        }
        //apply padding top
        toggleTopSpacing(AccessibilityUtil.getInstance(context).isVoiceOverEnabled(), !isFilterMode);
        // The flip happens after toggleTopSpacing, so that call is given the mode this toggle
        // leads to.
        isFilterMode = !isFilterMode;

    }


    /**
     * Rebuilds analyticsCharacterList, which trackChooseCharacterWithOutExtra later reads. Each
     * character adds a "Char:" entry and a comma, so names X and Y give "Char:X, Char:Y, " with a
     * trailing separator. An empty or null list instead tracks zero results, which needs
     * selectedFacilityType to be set.
     */
    private void trackCharacterState() {
        analyticsCharacterList = "";

        if (characterList != null && !characterList.isEmpty()) {
            // builds "Char:<name>, " for every character
            for (com.evtetec.pelretia.facility.model.Character character : characterList) {
                analyticsCharacterList = analyticsCharacterList
                    .concat("Char:")
                    .concat(character.getName()).concat(", ");
            }

            analyticsHelper.trackStateWithSTEM("content/finder",
                    this.getClass().getSimpleName(),
                    Maps.immutableEntry("entity.type",
                            context.getString(R.string.facility_type_characters)),
                    Maps.immutableEntry("s.list1",
                        analyticsCharacterList),
                    Maps.immutableEntry("view.type",
                            AnalyticsConstants.getFinderViewTypeAsString(isListMode)),
                    Maps.immutableEntry("s.list2",
                            filterFragment != null ? filterFragment.getFilterList() : "NoFilterApplied"));

        } else {
            analyticsHelper.trackStateWithSTEM("content/finder",
                    this.getClass().getSimpleName(),
                    AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("search.results", String.valueOf(0)),
                    Maps.immutableEntry("entity.type", selectedFacilityType.name()),
                    Maps.immutableEntry("view.type",
                            AnalyticsConstants.getFinderViewTypeAsString(isListMode)),
                    Maps.immutableEntry("s.list2",
                            filterFragment != null ? filterFragment.getFilterList() : "NoFilterApplied"));
        }


    }

    /**
     * The location is a resource prefix followed by the first non-null ancestor among theme park,
     * resort and entertainment venue, or the prefix alone when all are null. oneSourceId keeps the
     * id up to the first ';', for example "12;a" gives "12", and an id with no ';' is kept whole.
     * search.results counts selectedFacilities, which must not be null here.
     */
    private void trackChooseCharacterWithOutExtra(FinderItem item, String viewType) {
        analyticsHelper.trackAction("Choose_Character",
                Maps.immutableEntry("page.detailName", item.getName()),
                Maps.immutableEntry("entity.type", selectedFacilityType.name()),
                Maps.immutableEntry("location",
                        context.getString(R.string.characters_analytics_location).concat(
                            Iterables.find(
                                    Lists.newArrayList(item.getAncestorThemePark(),
                                            item.getAncestorResort(),
                                            item.getAncestorEntertainmentVenue()),
                                    Predicates.notNull(), ""))),
                Maps.immutableEntry("oneSourceId",
                        item.getId().split(";")[0]),
                Maps.immutableEntry("s.list1",
                    analyticsCharacterList),
                Maps.immutableEntry("view.type", viewType),
                Maps.immutableEntry("search.results",
                    Integer.toString(selectedFacilities.size())),
                AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY);
    }

    /**
     * The action name is "Choose_" plus the type's enum name; unlike the character variant,
     * location is null when every ancestor is null.
     */
    private void trackChooseWithOutExtra(FinderItem item, String viewType) {
        analyticsHelper.trackAction("Choose_"
                        + item.getFacilityType().getType().name(),
                AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("page.detailName", item.getName()),
                Maps.immutableEntry("entity.type", selectedFacilityType.name()),
                Maps.immutableEntry("oneSourceId",
                    item.getId().split(";")[0]),
                Maps.immutableEntry("location",
                        Iterables.find(
                                Lists.newArrayList(item.getAncestorThemePark(),
                                        item.getAncestorResort(),
                                        item.getAncestorEntertainmentVenue()),
                                        Predicates.notNull(), null)),
                Maps.immutableEntry("view.type", viewType));
    }


    /**
     * Asks the checker again on every call about both fine and coarse location; how the two are
     * combined is up to the checker.
     */
    private boolean isLocationPermissionGranted() {
        return permissionChecker.hasPermission(context,
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }


    /**
     * The button is white when location is granted and light gray otherwise. It is visible when
     * the permission is missing or the guest is on property, so it is hidden only when granted and
     * off property. Example: granted and off property gives GONE; not granted gives a visible gray
     * button.
     */
    private void locateMeButtonDisplay() {
        int findMeTextColor = (locationGranted ?
                context.getResources().getColor(R.color.white) :
                context.getResources().getColor(R.color.light_gray));
        findMeButton.setText(R.string.icon_current_location);
        findMeButton.setTextColor(findMeTextColor);
        findMeButton.setVisibility(!(locationGranted) || isOnProperty
                ? View.VISIBLE : View.GONE);
    }

     private List<FinderItem> filterFacilitiesWithRemoteConfig(List<FinderItem> facilities) {
        // The config is read from shared preferences on every call, so a newly stored config takes
        // effect at the next facility update.
        RemoteConfig remoteConfig = SharedPreferenceUtility.getObject(
                context, RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
        List <String> facilitiesToFilter = Lists.newArrayList();
         // Without a config or its values, the input list is returned as is; with them, the two
         // hide lists are joined and a new immutable filtered list is returned.
         if (null != remoteConfig && null != remoteConfig.getValues()) {

             if (null != remoteConfig.getValues().getFinderHiddenFacilities()) {
                 facilitiesToFilter.addAll(remoteConfig.getValues().getFinderHiddenFacilities());
             }

             if (null != remoteConfig.getValues().getHiddenInFinderFacilities()) {
                 facilitiesToFilter.addAll(remoteConfig.getValues().getHiddenInFinderFacilities());
             }
            return FluentIterable.from(facilities)
                    .filter(excludeFacilitiesPredicate(facilitiesToFilter)).toList();
        }
        return facilities;
    }

    /**
     * Keeps an item only when its id contains none of the given strings; an empty list keeps every
     * item.
     */
    public Predicate<FinderItem> excludeFacilitiesPredicate(final List<String> exFacilities) {
        return new Predicate<FinderItem>() {
            @Override
            public boolean apply(final FinderItem finderItem) {
                return FluentIterable.from(exFacilities)
                        .filter(sameFacilityPredicate(finderItem))
                        .isEmpty();
            }
        };
    }


    /**
     * The test is a substring match, not equality: a hidden entry "abc" removes an item whose id
     * is "x;abc;y".
     */
    private Predicate<String> sameFacilityPredicate(final FinderItem item) {
        return new Predicate<String>() {
            @Override
            public boolean apply(final String input) {
                return item.getId().contains(input);
            }
        };
    }

    /**
     * Host callbacks: the presenter reports panel and toggle events, asks for the height of the
     * container the panel slides over, and hands over each filter to apply.
     */
    public interface FilterFinderActions {
        /**
         * Called while the panel opens, before the filter fragment is shown.
         */
        void onRevealFilter();

        void onMapToggleClick();

        /**
         * Multiplied by 0.749 in toggleFilterFragment to get the slide offset.
         */
        int getContainerHeight();

        /**
         * Called from setFacilityType on every type change and from applyFilter only when the
         * filter changed.
         */
        void applyNewFilter(FacilityFilter filter);
    }

    /**
     * Receives the mode in effect before the switch that toggleFinderFragment is about to make.
     */
    public interface FinderAccessibility {
        void announceAccessibility(boolean isListMode);
    }

    /**
     * Collects the views and collaborators for the private constructor; the four arguments of its
     * constructor are required, and the rest are set through the with-methods.
     */
    public static class Builder {

        private View listContainer;

        private View mapContainer;

        private TextView mapToggleView;

        private TextView filterToggleView;

        private TextView findMeView;

        private FragmentManager fragmentManager;

        private AnalyticsHelper analyticsHelper;

        private FinderFilterAnimation filterAnimation;

        private View filterDismissLayout;

        private List<LocationFilterItem> locationFilterItems;

        private FilterFinderActions filterFinderActions;

        private FinderAccessibility finderAccessibility;

        private Context context;

        public Builder(Context context, FragmentManager fragmentManager,
                       AnalyticsHelper analyticsHelper, FilterFinderActions filterFinderActions) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            this.analyticsHelper = analyticsHelper;
            this.filterFinderActions = filterFinderActions;
        }

        public Builder withListContainer(View listContainer) {
            this.listContainer = listContainer;
            return this;
        }

        public Builder withMapContainer(View mapContainer) {
            this.mapContainer = mapContainer;
            return this;
        }

        public Builder withMapToggleView(TextView mapToggleView) {
            this.mapToggleView = mapToggleView;
            return this;
        }

        public Builder withFilterToggleView(TextView filterToggleView) {
            this.filterToggleView = filterToggleView;
            return this;
        }

        public Builder withFindMeView(TextView findMeView) {
            this.findMeView = findMeView;
            return this;
        }


        public Builder withFilterAnimation(FinderFilterAnimation filterAnimation) {
            this.filterAnimation = filterAnimation;
            return this;
        }


        public Builder withFilterDismissLayout(View filterDismissLayout) {
            this.filterDismissLayout = filterDismissLayout;
            return this;
        }

        public Builder withLocationFilterItems(List<LocationFilterItem> locationFilterItems) {
            this.locationFilterItems = locationFilterItems;
            return this;
        }

        /**
         * Performs no validation, so any view left unset surfaces only when init or a click
         * handler uses it.
         */
        public FinderPresenter build() {
            return new FinderPresenter(this);
        }
    }
}
