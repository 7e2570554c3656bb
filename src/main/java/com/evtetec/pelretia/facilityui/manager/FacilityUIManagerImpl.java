/*
 * Builds the finder's data for the UI. It reads facilities, schedules, characters, facets and
 * categories from DAOs, fetches search results, wait times, menus and remote configuration through
 * API clients, and wraps the results in query events. Most lookups follow one path: a DAO or
 * client returns Facility objects, transformFacilities pairs each with the FacilityType that
 * facilityTypeContainer finds for it, filterFinderItems applies an optional FacilityFilter, and
 * finderItemSorter or the wait-time ordering sorts the items. lookupWaitTimes and lookupSchedules
 * store their events in the shared schedulesAndWaitTimesWrapper, which the wait-time ordering
 * reads, so those lookups must run before any wait-time sort. getCategories runs its query on a
 * lazily created single-thread executor.
 */
package com.evtetec.pelretia.facilityui.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO;
import com.evtetec.pelretia.facility.model.Menu;
import com.evtetec.pelretia.facility.model.Menus;
import com.evtetec.pelretia.facility.model.RelatedTickets;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.business.FacilitySearchApiClient;
import com.evtetec.pelretia.facility.business.MenuApiClient;
import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.facility.dao.BuildingLocationDAO;
import com.evtetec.pelretia.facility.dao.CharacterDAO;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.FacilityLocationDAO;
import com.evtetec.pelretia.facility.dao.MealPeriodDAO;
import com.evtetec.pelretia.facility.dao.ProductDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.Address;
import com.evtetec.pelretia.facility.model.Appearance;
import com.evtetec.pelretia.facility.model.BuildingLocation;
import com.evtetec.pelretia.facility.model.Character;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.Facility.FacilityDataType;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.FacilityFacetGroup;
import com.evtetec.pelretia.facility.model.MealPeriod;
import com.evtetec.pelretia.facility.model.Product;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.pelretia.facilityui.model.BuildingFinderItem;
import com.evtetec.pelretia.facilityui.model.CharacterFinderItem;
import com.evtetec.pelretia.facilityui.model.FacetCategory.FacetCategoryTypes;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FacilityType.FacilityTypes;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.FinderItemSorter;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.model.finderfilter.FacilityFinderFacetItem;
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFilterCategoryWrapper;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFinderFacetItem;
import com.evtetec.pelretia.facilityui.util.LocationFilterItemWrapper;
import com.evtetec.pelretia.facilityui.util.PropertyUtil;
import com.evtetec.pelretia.facilityui.util.PropertyWrapper;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Collections2;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class FacilityUIManagerImpl implements FacilityUIManager {

	private final ProductDAO productDAO;
	private final FacilityDAO facilityDAO;
	private final CharacterDAO characterDAO;
	private final ScheduleDAO scheduleDAO;
	private final FacilityLocationDAO facilityLocationDAO;
	private final MealPeriodDAO mealPeriodDAO;
	private final Time time;
	private final WaitTimesApiClient waitTimesApiClient;
	private final RemoteConfigApiClient remoteConfigApiClient;
	private final FacilitySearchApiClient facilitySearchApiClient;
	private final MenuApiClient menuApiClient;
	private final BuildingLocationDAO buildingLocationDAO;
	/**
	 * Maps a Facility to its FacilityType; transformFacilities leaves out any facility for which
	 * this returns null.
	 */
	private FacilityTypeContainer facilityTypeContainer;
	private final List<Property> properties;
	private final FinderItemSorter finderItemSorter;
	/**
	 * For each finder section type, the facet categories that lookupFilterFacets offers; an empty
	 * collection for a type leaves only location items in the result.
	 */
	private Multimap<FacilityType, FacetCategoryTypes> facilityTypeFilters;
	private Context context;
	/**
	 * Shared holder that lookupWaitTimes and lookupSchedules write and the wait-time ordering
	 * reads; it is the injected object passed in as schedulesAndWaitTimesEvent.
	 */
	private SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;
	/**
	 * Last non-null wait-time map. It is kept across calls so that a failed fetch can still put
	 * the earlier displayable values into the event.
	 */
	private Map<String, WaitTimeInfo> lastWaitTimeresult;
	private FacilityConfig facilityConfig;
	private FacetCategoryConfig facetCategoryConfig;
	private final Vendomatic vendomatic;
	/**
	 * Null until the first getCategories call, when getCategoriesExecutor creates it.
	 */
	private ExecutorService categoriesExecutor;

	/**
	 * The key of the finder's own "near by" category, which is no category of the database.
	 */
	private static final String NEAR_BY_CATEGORY = "NearBy";

	/**
	 * The constructor only stores its collaborators, so no DAO or network call happens until a
	 * lookup method runs.
	 */
	@Inject
	public FacilityUIManagerImpl(
			Context context,
			Time time,
			FacilityDAO facilityDAO,
			ScheduleDAO scheduleDAO,
			BuildingLocationDAO buildingLocationDAO,
			CharacterDAO characterDAO,
			MealPeriodDAO mealPeriodDAO,
			ProductDAO productDAO,
			FacilityLocationDAO facilityLocationDAO,
			WaitTimesApiClient waitTimesApiClient,
			FacilitySearchApiClient facilitySearchApiClient,
			MenuApiClient menuApiClient,
			List<Property> properties,
			FacilityTypeContainer facilityTypeContainer,
			FinderItemSorter finderItemSorter,
			Multimap<FacilityType, FacetCategoryTypes> facilityTypeFilters,
			SchedulesAndWaitTimesWrapper schedulesAndWaitTimesEvent,
			FacilityConfig facilityConfig,
			FacetCategoryConfig facetCategoryConfig,
			RemoteConfigApiClient remoteConfigApiClient,
			Vendomatic vendomatic) {

		this.context = context;
		this.time = time;
		this.facilityDAO = facilityDAO;
		this.scheduleDAO = scheduleDAO;
		this.buildingLocationDAO = buildingLocationDAO;
		this.characterDAO = characterDAO;
		this.mealPeriodDAO = mealPeriodDAO;
		this.productDAO = productDAO;
		this.facilityLocationDAO = facilityLocationDAO;
		this.waitTimesApiClient = waitTimesApiClient;
		this.remoteConfigApiClient = remoteConfigApiClient;
		this.facilitySearchApiClient = facilitySearchApiClient;
		this.menuApiClient = menuApiClient;
		this.properties = properties;
		this.facilityTypeContainer = facilityTypeContainer;
		this.finderItemSorter = finderItemSorter;
		this.facilityTypeFilters = facilityTypeFilters;
		this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesEvent;
		this.facilityConfig = facilityConfig;
		this.facetCategoryConfig = facetCategoryConfig;
		this.vendomatic = vendomatic;
	}

	/**
	 * Passes a null filter, so the results are neither filtered nor re-sorted and keep the order
	 * of the search client's list.
	 */
	@Override
	public FacilityQueryEvent remoteFacilitySearch(String search) {
		return remoteFacilitySearch(search, null);
	}

	/**
	 * The search runs against the configured destination. Only when a filter is given are the
	 * items filtered and then sorted by finderItemSorter; without one the client's order is kept.
	 * The event is flagged as a search result either way.
	 */
	public FacilityQueryEvent remoteFacilitySearch(String search, FacilityFilter filter) {
		FacilityQueryEvent facilityQueryEvent = new FacilityQueryEvent();

		List<Facility> facilities = facilitySearchApiClient.search(facilityConfig.getDestination(), search);
		List<FinderItem> items = transformFacilities(facilities);

		if (filter != null) {
			items = finderItemSorter.sort(filterFinderItems(items, filter));
		}

		facilityQueryEvent.setResult(items);
		facilityQueryEvent.setSearch(true);
		return facilityQueryEvent;
	}

	/**
	 * Wraps every facet the DAO returns in an event, unchanged.
	 */
	@Override
	public GroupedFacilityFacetQueryEvent lookupGroupedFacets() {
		GroupedFacilityFacetQueryEvent groupedFacilityFacetQueryEvent = new GroupedFacilityFacetQueryEvent();
		groupedFacilityFacetQueryEvent.setResult(facilityDAO.findAllFacets());
		return groupedFacilityFacetQueryEvent;
	}

	/**
	 * Facilities of the given type, together with those the DAO returns as virtual with a parent
	 * of that type, are transformed, filtered (a null filter keeps all) and then sorted by
	 * finderItemSorter.
	 */
	@Override
	public FacilityQueryEvent lookupFacilities(FacilityDataType facilityDataType, FacilityFilter facilityFilter) {
		FacilityQueryEvent facilityQueryEvent = new FacilityQueryEvent();

		List<FinderItem> facilities =
				transformFacilities(facilityDAO.findWithTypeOrVirtualWithParentType(facilityDataType));

		// Sort the filtered items
		List<FinderItem> results = finderItemSorter.sort(filterFinderItems(facilities, facilityFilter));
		facilityQueryEvent.setResult(results);

		return facilityQueryEvent;
	}

	/**
	 * Unlike lookupFacilities, the restrooms are filtered but not sorted, so they keep the DAO's
	 * order.
	 */
	@Override
	public FacilityQueryEvent lookupRestrooms(FacilityFilter filter) {

		FacilityQueryEvent facilityQueryEvent = new FacilityQueryEvent();

		List<FinderItem> facilities = transformFacilities(facilityDAO.findRestrooms());

		List<FinderItem> results = filterFinderItems(facilities, filter);
		facilityQueryEvent.setResult(results);

		return facilityQueryEvent;
	}

	/**
	 * When no facility has the id, the event carries a plain Exception instead of a result, so
	 * callers must check the exception before reading the payload.
	 */
	@Override
	public FindFacilityByIdEvent getFinderItemByFacilityId(String id) {
		FindFacilityByIdEvent event = new FindFacilityByIdEvent();

		Facility facility = facilityDAO.findWithId(id);
		FacilityFinderItem facilityFinderItem = null;

		if (facility != null) {
			facilityFinderItem = new FacilityFinderItem(facility, facilityTypeContainer.lookupByFacility(facility));
		}

		// The item is non-null exactly when the facility was found, because a constructor never
		// returns null.
		if (facilityFinderItem != null) {
			event.setResult(facilityFinderItem);
		} else {
			event.setException(new Exception());
		}

		return event;
	}

	/**
	 * Photo passes are filtered but not sorted and keep the DAO's order.
	 */
	@Override
	public FacilityQueryEvent lookupPhotoPasses(FacilityFilter filter) {
		FacilityQueryEvent event = new FacilityQueryEvent();

		List<FinderItem> photoPasses = transformFacilities(facilityDAO.findPhotoPasses());

		event.setResult(filterFinderItems(photoPasses, filter));

		return event;
	}

	/**
	 * Returns a combined list of Recreation and Recreation Activity, sorted
	 */
	@Override
	public FacilityQueryEvent lookupRecreationAndRecreationActivities(FacilityFilter filter) {
		FacilityQueryEvent facilityQueryEvent = new FacilityQueryEvent();

		// Both data types go to the DAO in one call, so the two kinds are merged first and
		// finderItemSorter orders the combined list rather than each kind on its own.
		List<FinderItem> combinedList = transformFacilities(facilityDAO.findWithTypeOrVirtualWithParentType(
				FacilityDataType.RECREATION, FacilityDataType.RECREATION_ACTIVITY));

		// Sort the filtered items
		List<FinderItem> results = finderItemSorter.sort(filterFinderItems(combinedList, filter));
		facilityQueryEvent.setResult(results);

		return facilityQueryEvent;
	}

	/**
	 * Find the FinderItems of the GuestServices facility with POIs
	 *
	 * @return GuestServices finder items with childfacilities as POIs
	 */
	@Override
	public GuestServicePOIQueryEvent lookupGuestServicePOIsExcept(final List<FacilityTypes> exceptFacilityTypes,
																																final FacilityFilter filter) {

		// Each excluded FacilityTypes value maps to the ancestor id of its FacilityType.
		// Lists.transform gives a lazy view, so getFacilityTypeByType runs again on every contains
		// check in the predicate below.
		Function<FacilityTypes, String> adapt = new Function<FacilityTypes, String>() {
			@Override
			public String apply(FacilityTypes facilityType) {
				return facilityTypeContainer.getFacilityTypeByType(facilityType).getAncestorId();
			}
		};
		final List<String> exceptAncestorId = Lists.transform(exceptFacilityTypes, adapt);

		GuestServicePOIQueryEvent event = new GuestServicePOIQueryEvent();
		List<Facility> allGuestServiceFacilities = facilityDAO.findWithType(FacilityDataType.GUEST_SERVICES);

		// Points of interest grouped under the id of their guest services ancestor.
		final ArrayListMultimap<String, Facility> pois = facilityDAO.findPointsOfInterestGroupedByGuestServices();

		final ArrayListMultimap<String, FinderItem> transformedPois = ArrayListMultimap.create();
		// Each group is transformed and filtered separately, and a group that ends up empty is
		// never put into transformedPois. Example: an ancestor with three points that the filter
		// all rejects gets no key at all.
		for (String ancestorId : pois.keySet()) {
			List<FinderItem> items = filterFinderItems(transformFacilities(pois.get(ancestorId)), filter);
			if (!items.isEmpty()) {
				transformedPois.putAll(ancestorId, items);
			}
		}

		/*
		 * if the ancestor id is not present on the poi, it's going to be removed from the map.
		 */
		Iterable<Facility> ancestorsWithChild = Iterables.filter(allGuestServiceFacilities, new Predicate<Facility>() {
			@Override
			public boolean apply(Facility input) {
				// An ancestor is kept only if it is not excluded, still has at least one point
				// after filtering, and has a nonzero longitude and latitude. A facility at exactly
				// 0 on either axis is treated as having no position.
				return (input != null) &&
						!exceptAncestorId.contains(input.getId()) &&
						transformedPois.containsKey(input.getId()) &&
						!transformedPois.get(input.getId()).isEmpty() &&
						(input.getLongitude() != 0 && input.getLatitude() != 0);
			}
		});

		// Ids of the ancestors that passed the predicate; the loop below uses them to decide which
		// point groups survive.
		List<String> keyNewSet = Lists.newArrayList(Iterables.transform(ancestorsWithChild, new Function<Facility, String>() {
			@Override
			public String apply(Facility facility) {
				return facility == null ? "" : facility.getId();
			}
		}));

		Set<String> keySet = transformedPois.keySet();
		List<String> keyToRemove = Lists.newArrayList();
		// Keys are collected first and removed afterwards, because removing from the multimap
		// while iterating its keySet would change the map under the loop. Groups under an empty
		// key are never removed, and neither is any group whose ancestor passed.
		for (String key : keySet) {
			if (!TextUtils.isEmpty(key) && !keyNewSet.contains(key)) {
				keyToRemove.add(key);
			}
		}
		for (String key : keyToRemove) {
			transformedPois.removeAll(key);
		}

		// ancestorsWithChild is a lazy Iterables.filter view, so copying it here runs the
		// predicate again. The kept keys are unchanged, so the same ancestors come out. They are
		// sorted by finderItemSorter, while the grouped points become the result.
		List<FinderItem> ancestors = transformFacilities(Lists.newArrayList(ancestorsWithChild));
		event.ancestorFacilities = finderItemSorter.sort(ancestors);
		event.setResult(transformedPois);
		return event;
	}

	@Override
	public CharacterEvent lookupCharacters(FacilityFilter characterFilter, List<Property> properties, FacilityType facilityType) {

		// Appearances grouped by character, property and location name together. One character at
		// two spots of the same park gives two holders and, later, two finder items.
		final ArrayListMultimap<CharacterHolder, Appearance> allCharacters = ArrayListMultimap.create();

		// This loop uses the properties argument, which shadows the field of the same name.
		for (Property property : properties) {
			ArrayListMultimap<Character, Appearance> characterMap = characterDAO.getCharacterAppearancesByThemeParkId(
					property
							.getFacilityId());
			for (Character characterItem : characterMap.keySet()) {
				// Appearances that have already ended are dropped before grouping, and those with
				// an empty location name are skipped. A character whose remaining appearances all
				// lack a location therefore gets no holder.
				List<Appearance> appearances = removePastAppearances(characterMap.get(characterItem));
				for (Appearance appearance : appearances) {
					if (!TextUtils.isEmpty(appearance.getLocationName())) {
						allCharacters.put(new CharacterHolder(characterItem, property, appearance.getLocationName()),
								appearance);
					}
				}
			}
		}

		// One CharacterFinderItem per holder, keyed by character id, so the items of a character
		// across parks and spots share one key.
		final ArrayListMultimap<String, FinderItem> finderItemMap = ArrayListMultimap.create();
		Set<Character> characterSet = Sets.newHashSet();
		for (CharacterHolder characterHolder : allCharacters.keySet()) {
			List<Appearance> appearances = allCharacters.get(characterHolder);
			if (!appearances.isEmpty()) {
				// The property's display name is resolved from its string resource through the
				// context.
				finderItemMap.put(characterHolder.character.getCharacterId(), new CharacterFinderItem(characterHolder.character,
						new PropertyWrapper(
								characterHolder.property, context.getString(characterHolder.property.getNameResourceId()),
								characterHolder.property.getFacilityId()), ImmutableList.copyOf(allCharacters.get(characterHolder)),
						facilityType)
				);
				// Holds each character once, as far as Character's equals and hashCode tell them
				// apart.
				characterSet.add(characterHolder.character);
			}
		}

		final ArrayListMultimap<String, FinderItem> finderItems = ArrayListMultimap.create();
		for (String characterId : finderItemMap.keySet()) {
			// Filtering runs per character. A character whose items are all rejected gets no
			// entry.
			List<FinderItem> items = filterFinderItems(finderItemMap.get(characterId), characterFilter);
			// if after filtering has no characters, then its better not to display in the list
			if (!items.isEmpty()) {
				finderItems.putAll(characterId, items);
			}
		}

		// Only characters with a non-empty id and at least one item left after filtering are kept,
		// so characterList and the result map cover the same ids.
		ArrayList<Character> newCharacters = Lists.newArrayList(Iterables.filter(Lists.newArrayList(characterSet),
				new Predicate<Character>() {
					@Override
					public boolean apply(Character character) {
						return (character != null && !character.getCharacterId().isEmpty() &&
								finderItems.containsKey(character.getCharacterId()));
					}
				}));

		// Sorted by name, with null names last.
		Collections.sort(newCharacters, ORDER_CHARACTER_BY_NAME);

		CharacterEvent characterEvent = new CharacterEvent();
		characterEvent.setResult(finderItems);
		characterEvent.characterList = ImmutableList.copyOf(newCharacters);

		return characterEvent;
	}

	@Override
	public WaitTimesEvent lookupWaitTimes() {
		// A failed fetch is logged and leaves this null; the event is still built from it.
		Map<String, WaitTimeInfo> currentWaitTimeResult = null;
		try {
			currentWaitTimeResult = waitTimesApiClient
					.retrieveWaitTimesForDestination(facilityConfig.getDestination());
		} catch (IOException e) {
			DLog.e(e, "Error getting wait time info");
		}
		WaitTimesEvent waitTimesEvent = new WaitTimesEvent(currentWaitTimeResult);

		// On success the new map replaces lastWaitTimeresult. On failure, if an earlier success
		// exists, its displayable wait times are copied into the event keyed by facility id. When
		// both are null the event carries neither.
		if (currentWaitTimeResult != null) {
			lastWaitTimeresult = currentWaitTimeResult;
		} else if (lastWaitTimeresult != null) {
			Set<Entry<String, WaitTimeInfo>> set = lastWaitTimeresult.entrySet();
			ArrayMap<String, String> waitTimeMap = new ArrayMap<>();
			for (Entry<String, WaitTimeInfo> entry : set) {
				waitTimeMap.put(entry.getKey(), entry.getValue().getDisplayableWaitTime());
			}
			waitTimesEvent.setLastwaitTimeMap(waitTimeMap);
		}

		// The event is stored even when fetching the wait times failed
		schedulesAndWaitTimesWrapper.setWaitTimesEvent(waitTimesEvent);

		// Remote configuration is fetched on every wait-time lookup, after the wait-times event is
		// stored. A null configuration saves nothing. Its IOException is handled on its own and
		// never changes the returned event.
		try {
			RemoteConfig remoteConfig = remoteConfigApiClient.fetchConfiguration();
			if (remoteConfig != null) {
				vendomatic.saveConfiguration(remoteConfig);
			}
		} catch (IOException ioException) {
			ExceptionHandler.io(ioException).handleException();
		}

		return waitTimesEvent;
	}

	@Override
	public SchedulesEvent lookupSchedules() {

		// Today's date, formatted with the service date formatter, selects the schedules. They are
		// grouped by facility id, and a null list from the DAO gives an empty event rather than
		// none. The event is stored in the shared wrapper for the wait-time ordering.
		SimpleDateFormat sdf = time.getServiceDateFormatter();
		List<Schedule> schedules = scheduleDAO.findByScheduleDate(sdf.format(new Date()));
		ArrayListMultimap<String, Schedule> scheduleResult = ArrayListMultimap.create();
		if (schedules != null) {
			for (Schedule schedule : schedules) {
				scheduleResult.put(schedule.getFacilityId(), schedule);
			}
		}
		SchedulesEvent schedulesEvent = new SchedulesEvent(scheduleResult);
		schedulesAndWaitTimesWrapper.setSchedulesEvent(schedulesEvent);
		return schedulesEvent;
	}

	/**
	 * A null list gives an empty list. The comparison is textual: end times and the current time
	 * must share the service time format so that string order matches time order. An appearance
	 * ending exactly now, or with a null end time, is not kept.
	 */
	private List<Appearance> removePastAppearances(List<Appearance> appearances) {
		if (appearances == null) {
			return Collections.emptyList();
		}
		final String now = time.getServiceTimeFormatter().format(Time.getNow());
		Iterable<Appearance> appearanceIterable = Iterables.filter(appearances, new Predicate<Appearance>() {
			@Override
			public boolean apply(Appearance appearance) {
				return (appearance != null) && (appearance.getEndTime().compareTo(now) > 0);
			}
		});
		return Lists.newArrayList(appearanceIterable);
	}

	/**
	 * Character items get a model with empty lists, no address, not prepaid, the theme parks, and
	 * true for the last flag, which getFacilityInformation fills from hasEMH. Every other item
	 * goes through getFacilityInformation with no building locations.
	 */
	@Override
	public FacilityInformationEvent fetchFacilityInformation(FinderItem item) {
		FacilityInformationEvent facilityInformationEvent = new FacilityInformationEvent();
		FinderDetailModel finderDetailModel = null;
		if (item instanceof CharacterFinderItem) {
			finderDetailModel = new FinderDetailModel(item, Collections.<FinderItem>emptyList(), Collections
					.<Schedule>emptyList(),
					Collections.EMPTY_LIST, false, Collections
					.<FacilityFacet>emptyList(),
					PropertyUtil.getThemeParks(properties),
					Collections.EMPTY_LIST,
					Collections.EMPTY_LIST,
					Collections.<FinderItem>emptyList(),
					null,
					true);
		} else {
			finderDetailModel = getFacilityInformation(item, null);
		}

		facilityInformationEvent.setResult(finderDetailModel);
		return facilityInformationEvent;
	}

	/**
	 * Get FinderFacetCategories for given {@link FacilityType}
	 *
	 * @return FinderFacetCategories
	 */
	@Override
	public FilterFacetsQueryEvent lookupFilterFacets(FacilityType finderFilterSectionType, List<LocationFilterItem> locationFilterItems) {

		// Location items come first. Each location filter item whose facility exists is wrapped
		// with that facility's name and id, and ids the database does not hold are skipped.
		FilterFacetsQueryEvent event = new FilterFacetsQueryEvent();
		// LinkedListMultimap keeps insertion order, so location items precede facet items and the
		// categories follow the order of facilityTypeFilters.
		LinkedListMultimap<FinderFilterCategoryWrapper, FinderFacetItem> finderFacetItems = LinkedListMultimap.create();
		for (LocationFilterItem entity : locationFilterItems) {
			Facility f = facilityDAO.findWithId(entity.getFacilityId());
			if (f == null) {
				continue;
			}

			LocationFinderFacetItem finderFacetItem =
					new LocationFinderFacetItem(new LocationFilterItemWrapper(entity, f.getName(), f.getId()));
			// A new category wrapper is made for each item, so whether the items share one key
			// depends on FinderFilterCategoryWrapper's equals.
			FinderFilterCategoryWrapper locationCategory =
					new FinderFilterCategoryWrapper(FacetCategoryTypes.LOCATION, context.getString(R.string.location));
			finderFacetItems.put(locationCategory, finderFacetItem);
		}

		// With no facet categories configured for the section, the facet query is skipped and only
		// location items are returned.
		Collection<FacetCategoryTypes> facilities = facilityTypeFilters.get(finderFilterSectionType);
		if (!facilities.isEmpty()) {

			// Facet groups for the section's database type, keyed by the facet value that
			// facetCategoryConfig maps each category type to.
			Map<String, FacilityFacetGroup> group = facilityDAO
					.findAllFacetsPerCategoryByFacilityType(finderFilterSectionType.getDatabaseType());

			for (FacetCategoryTypes facility : facilities) {

				// A category made of sub-types collects the facets of each sub-type under the
				// category's own display string. A plain category is labelled with its group's
				// legend. Types with no matching group add nothing.
				List<FacetCategoryTypes> types = facetCategoryConfig.getFacetsForGroup(facility);

				if (!types.isEmpty()) {
					for (FacetCategoryTypes type : types) {
						FacilityFacetGroup facilityFacetGroup = group.get(facetCategoryConfig.getFacetValueByType(type));
						if (facilityFacetGroup != null) {
							for (FacilityFacet facilityFacet : facilityFacetGroup.getFacetList()) {
								finderFacetItems.put(new FinderFilterCategoryWrapper(facility, facetCategoryConfig.getFacetDisplayStringByType(facility)),
										new FacilityFinderFacetItem(facilityFacet));
							}
						}
					}
				} else {
					FacilityFacetGroup facilityFacetGroup = group.get(facetCategoryConfig.getFacetValueByType(facility));
					if (facilityFacetGroup != null) {
						for (FacilityFacet facilityFacet : facilityFacetGroup.getFacetList()) {
							finderFacetItems.put(createWrapperCategory(facility, facilityFacetGroup), new FacilityFinderFacetItem(
									facilityFacet));
						}
					}
				}
			}
		}
		event.setResult(finderFacetItems);
		return event;
	}

	private FinderFilterCategoryWrapper createWrapperCategory(FacetCategoryTypes facility, FacilityFacetGroup facilityFacetGroup) {
		return new FinderFilterCategoryWrapper(facility, facilityFacetGroup.getLegend());
	}

	/**
	 * Null input gives an empty list and a null filter keeps every item. Either way the result is
	 * an immutable copy, so callers that sort in place must copy it first, and the items must not
	 * contain null, which ImmutableList.copyOf rejects.
	 */
	private List<FinderItem> filterFinderItems(Iterable<FinderItem> finderItems, FacilityFilter filter) {

		if (finderItems == null) {
			return Collections.emptyList();
		}

		if (filter == null) {
			return ImmutableList.copyOf(finderItems);
		}

		Iterable<FinderItem> filteredList = filter.filter(finderItems, facilityDAO);
		return ImmutableList.copyOf(filteredList);
	}

	/**
	 * Natural order of the names, with null names last. The Character itself must not be null,
	 * since getName is called on it.
	 */
	private static final Ordering<Character> ORDER_CHARACTER_BY_NAME = Ordering.natural().nullsLast().onResultOf(
			new Function<Character, Comparable>() {
				@Override
				public Comparable apply(Character character) {
					return character.getName();
				}
			});

	/**
	 * Orders items in three steps: open items before temporarily closed ones (false sorts before
	 * true), then wait time ascending with unknown times last, then cleaned name. Example: open at
	 * 10, open at 45, open with no time, closed at 5 sort in exactly that order.
	 */
	private Ordering<FinderItem> getWaitTimeSorter(final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesEvent) {
		return new Ordering<FinderItem>() {
			// The localized pattern is compiled once per ordering rather than once per comparison,
			// and it matches case-insensitively.
			private String sortingRegex = context.getString(R.string.finder_list_sorter_english_regex);
			private Pattern pattern = Pattern.compile(sortingRegex, Pattern.CASE_INSENSITIVE);

			@Override
			public int compare(FinderItem left, FinderItem right) {
				// getWaitTimesEvent() is dereferenced without a check, so the wrapper must already
				// hold a wait-times event before sorting.
				WaitTimeInfo leftWaitTimeInfo = schedulesAndWaitTimesEvent.getWaitTimesEvent().getWaitTimeForFacility
						(left.getId());
				WaitTimeInfo rightWaitTimeInfo = schedulesAndWaitTimesEvent.getWaitTimesEvent().getWaitTimeForFacility
						(right.getId());

				// A wait time counts only when the info exists and its value is present and not
				// negative. Anything else becomes null and sorts last.
				boolean leftIsAvailable = !(leftWaitTimeInfo == null || leftWaitTimeInfo.getWaitTime() == null ||
						!leftWaitTimeInfo.getWaitTime
								().isPresent() || leftWaitTimeInfo.getWaitTime().get() < 0);

				boolean rightIsAvailable = !(rightWaitTimeInfo == null || rightWaitTimeInfo.getWaitTime() == null ||
						!rightWaitTimeInfo.getWaitTime().isPresent() || rightWaitTimeInfo.getWaitTime().get() < 0);

				Integer leftWaitTime = leftIsAvailable ? leftWaitTimeInfo.getWaitTime().get() : null;
				Integer rightWaitTime = rightIsAvailable ? rightWaitTimeInfo.getWaitTime().get() : null;

				boolean leftFacilityTemporaryClosed = isFacilityTemporaryClosed(schedulesAndWaitTimesEvent, left);
				boolean rightFacilityTemporaryClosed = isFacilityTemporaryClosed(schedulesAndWaitTimesEvent, right);

				// Whatever the pattern matches is removed from each name, and the rest is
				// lower-cased and trimmed.
				String leftCompare = pattern.matcher(left.getName()).replaceAll("").toLowerCase().trim();
				String rightCompare = pattern.matcher(right.getName()).replaceAll("").toLowerCase().trim();

				leftCompare = getCompareValue(leftCompare, left);
				rightCompare = getCompareValue(rightCompare, right);

				return ComparisonChain.start()
						.compare(leftFacilityTemporaryClosed, rightFacilityTemporaryClosed, Ordering.natural())
						.compare(leftWaitTime, rightWaitTime, Ordering.natural().nullsLast())
						.compare(leftCompare, rightCompare, Ordering.natural())
						.result();
			}

			// The value comes from FinderAdapterUtils.either, given the cleaned name and the
			// concatenated ancestor facility, theme park and venue names, with each null name
			// counted as empty.
			private String getCompareValue(String nameCompare, FinderItem item) {
				return FinderAdapterUtils.either(nameCompare, (item.getAncestorFacilityName() == null ? "" :
						item.getAncestorFacilityName()) + (item
								.getAncestorThemePark() == null ? "" :
						item.getAncestorThemePark()) + (item.getAncestorEntertainmentVenue() == null ? "" :
								item.getAncestorEntertainmentVenue()));
			}
		};
	}

	/**
	 * True only when the wait-time fetch succeeded, the facility's wait info says it is down, and
	 * today's schedule type is OPERATING or one of the two extra-hours types. A missing schedules
	 * event gives a null type, so no item counts as temporarily closed.
	 */
	private boolean isFacilityTemporaryClosed(SchedulesAndWaitTimesWrapper schedulesAndWaitTimesEvent, FinderItem item) {
		Schedule.ScheduleType scheduleOfTheFacility = schedulesAndWaitTimesEvent.getSchedulesEvent() == null ? null :
				schedulesAndWaitTimesEvent.getSchedulesEvent().getFacilityScheduleType(
						item.getId());
		WaitTimeInfo waitTimeInfoOfTheFacility = schedulesAndWaitTimesEvent.getWaitTimesEvent().getWaitTimeForFacility(
				item.getId());

		return (schedulesAndWaitTimesEvent.getWaitTimesEvent().isWaitTimesSuccess() &&
				waitTimeInfoOfTheFacility != null && waitTimeInfoOfTheFacility.isDown() &&
				((scheduleOfTheFacility == Schedule.ScheduleType.OPERATING) || (scheduleOfTheFacility == Schedule.ScheduleType
						.EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING) || (scheduleOfTheFacility == Schedule.ScheduleType.EXTRA_MAGIC_HOURS)));
	}

	/**
	 * Wait times are fetched first, which also stores them in the shared wrapper that the sort at
	 * the end reads.
	 */
	@Override
	public SortedFacilitiesWithWaitTimesEvent lookupFacilitiesWithWaitTimes(
			Set<FacilityType> facilities,
			FacilityFilter facilityFilter) {
		SortedFacilitiesWithWaitTimesEvent event = new SortedFacilitiesWithWaitTimesEvent();

		final WaitTimesEvent waitTimesEvent = lookupWaitTimes();

		List<String> facilityIdsWithWaitTimes = waitTimesEvent.getFacilitiesWithWaitTimes();

		List<Facility> filteredFacilities;
		// With any wait times, the facilities are exactly those ids, whatever types were
		// requested.
		if (!facilityIdsWithWaitTimes.isEmpty()) {
			// Get data of facilities that have wait-times
			filteredFacilities = facilityDAO.findWithIdList(facilityIdsWithWaitTimes);
		} else {
			// Without any wait-times, get the facilities of the given types that are not closed
			List<FacilityDataType> facilityDataTypes = Lists.newArrayList();
			for (FacilityType facilityType : facilities) {
				facilityDataTypes.add(facilityType.getDatabaseType());
			}
			List<Facility> allAvailableFacilities =
					facilityDAO.findWithTypeOrVirtualWithParentType(facilityDataTypes.toArray(new FacilityDataType[facilityDataTypes
							.size
							()]));
			// Only facilities that have wait info that is not closed are kept.
			filteredFacilities = Lists.newArrayList(Collections2.filter(allAvailableFacilities, new
					Predicate<Facility>() {
						@Override
						public boolean apply(Facility facility) {
							WaitTimeInfo waitTimeInfo = waitTimesEvent.getWaitTimeForFacility(facility.getId());
							return (waitTimeInfo != null && !waitTimeInfo.isClosed());
						}
					}));
		}

		List<FinderItem> finderItems = transformFacilities(filteredFacilities);

		// The filter's iterable is copied into a mutable list so it can be sorted.
		if (facilityFilter != null) {
			Iterable<FinderItem> filteredIterable = facilityFilter.filter(finderItems, facilityDAO);
			finderItems = Lists.newArrayList(filteredIterable);
		} else {
			// transformFacilities returns an immutable list, copy it so it can be sorted
			finderItems = Lists.newArrayList(finderItems);
		}

		// Sorted with the wait-time ordering over the shared wrapper, which the lookupWaitTimes
		// call above has just filled. The event also carries that wait-times event.
		Collections.sort(finderItems, getWaitTimeSorter(schedulesAndWaitTimesWrapper));
		event.setResult(finderItems);
		event.setWaitTimesEvent(waitTimesEvent);

		return event;
	}

	/**
	 * The ancestor is looked up too and wrapped with its FacilityType. The related facilities
	 * become the result, which is null when the DAO returns null, because transformFacilities
	 * passes null through.
	 */
	public RelatedFacilitiesQueryEvent lookupRelatedFacilitiesSync(String facilityId) {
		Facility ancestorFacility = facilityDAO.findWithId(facilityId);
		List<Facility> relatedFacilities = facilityDAO.findRelatedFacilities(facilityId);
		RelatedFacilitiesQueryEvent event = new RelatedFacilitiesQueryEvent();
		event.ancestorFacility =
				new FacilityFinderItem(ancestorFacility, facilityTypeContainer.lookupByFacility(ancestorFacility));

		event.setResult(transformFacilities(relatedFacilities));

		return event;
	}

	/**
	 * Wraps the facility's facets from the DAO in an event.
	 */
	public FacilityFacetQueryEvent lookupFacets(String facilityId) {
		FacilityFacetQueryEvent facilityFacetQueryEvent = new FacilityFacetQueryEvent();

		List<FacilityFacet> facilityFacets = facilityDAO.findFacetsByFacilityId(facilityId);

		facilityFacetQueryEvent.setResult(facilityFacets);
		return facilityFacetQueryEvent;
	}

	/**
	 * Returns null for null input, unlike filterFinderItems. Otherwise it returns an immutable
	 * list in input order, dropping null facilities and those facilityTypeContainer has no type
	 * for. Example: three facilities, one of unknown type, give two items.
	 */
	private List<FinderItem> transformFacilities(List<Facility> facilities) {
		if (facilities == null) {
			return null;
		}

		return FluentIterable
				.from(facilities)
				.transform(new Function<Facility, FinderItem>() {
					@Override
					public FinderItem apply(Facility facility) {
						if (facility != null) {
							FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);
							if (facilityType != null) {
								return new FacilityFinderItem(facility, facilityType);
							}
						}
						return null;
					}
				})
				.filter(Predicates.<FinderItem>notNull())
				.toList();
	}

	/**
	 * Each building location becomes a BuildingFinderItem under the given parent and type. Null
	 * input gives an empty list.
	 */
	private List<FinderItem> transformBuildingLocations(
			List<BuildingLocation> buildingLocations,
			final FinderItem parent,
			final FacilityType facilityType) {
		if (buildingLocations == null) {
			return Collections.emptyList();
		}
		return ImmutableList.copyOf(Lists.transform(buildingLocations, new Function<BuildingLocation, FinderItem>() {
			@Override
			public FinderItem apply(BuildingLocation buildingLocation) {
				return buildingLocation == null ? null : new BuildingFinderItem(buildingLocation, parent, facilityType);
			}
		}));
	}

	/**
	 * Null input gives null. The input is copied, so the caller's list is never sorted in place.
	 */
	@Override
	public List<FinderItem> getFacilitiesForList(List<FinderItem> finderItems,
																							 boolean shouldGetWaitTimes) {

		if (finderItems == null) {
			return null;
		}

		ArrayList<FinderItem> finderItemsList = new ArrayList<>();
		finderItemsList.addAll(finderItems);

		// The wait-time ordering is used only when asked for and when both events are already
		// stored in the shared wrapper; otherwise finderItemSorter decides.
		if (shouldGetWaitTimes && schedulesAndWaitTimesWrapper.getWaitTimesEvent() != null &&
				schedulesAndWaitTimesWrapper.getSchedulesEvent() != null) {
			Collections.sort(finderItemsList, getWaitTimeSorter(schedulesAndWaitTimesWrapper));
			return finderItemsList;
		} else {
			finderItems = finderItemSorter.sort(finderItemsList);
			return finderItems;
		}
	}

	/**
	 * Schedules, facets, policies, discounts, meal periods and the address are looked up by the
	 * item's alternative id. Related facilities and products use its plain id.
	 */
	private FinderDetailModel getFacilityInformation(final FinderItem item, final List<BuildingLocation>
			buildingLocations) {

		String todayDate = time.getServiceDateFormatter().format(Time.getNow());
		FacilityTypes facilityTypes = item.getFacilityType().getType();
		String facilityId = item.getAlternativeId();

		// True when the DAO finds any schedule for the alternative id, today's date and the
		// current time in milliseconds.
		boolean hasEMH = !scheduleDAO.findByFacilityIdAndDate(facilityId, todayDate, Time.getNow().getTime()).isEmpty();
		RelatedFacilitiesQueryEvent relatedFacilities = lookupRelatedFacilitiesSync(item.getId());
		List<FinderItem> childFacilities = relatedFacilities.getPayload();

		List<Schedule> schedules = scheduleDAO.findByFacilityIdAndDate(facilityId, todayDate);
		FacilityFacetQueryEvent relatedFacets = lookupFacets(facilityId);
		List<FacilityFacet> facilityFacets = relatedFacets.getPayload();

		// Get all the possible building locations
		FacilityType facilityTypeByType =
				facilityTypeContainer.getFacilityTypeByType(FacilityTypes.BUILDINGS);
		// fetchFacilityInformation passes null building locations, so on that path this list is
		// empty.
		List<FinderItem> transformBuildingLocations =
				transformBuildingLocations(buildingLocations, item, facilityTypeByType);

		List facilityPolicies = Collections.EMPTY_LIST;
		List facilityDiscounts = Collections.EMPTY_LIST;

		// Discounts and policies are loaded only for these six types; the discounts are those
		// matching the annual pass facet value.
		if (facilityTypes == FacilityTypes.ATTRACTIONS || facilityTypes == FacilityTypes.DINING
				|| facilityTypes == FacilityTypes.TOURS || facilityTypes == FacilityTypes.ENTERTAINMENT
				|| facilityTypes == FacilityTypes.EVENTS || facilityTypes == FacilityTypes.SHOPPING) {

			String annualPass = facetCategoryConfig.getFacetValueByType(FacetCategoryTypes.ANNUAL_PASS);

			facilityDiscounts = facilityDAO.findFacilityDiscountsByFacilityIdAndType(facilityId, annualPass);

			facilityPolicies = facilityDAO.findFacilityPoliciesByFacilityId(facilityId);
		}

		boolean isPrePaid = false;
		List<MealPeriod> mealPeriodList = Collections.emptyList();
		// Dining items take today's meal periods, except any whose experience is "Dining Event"
		// (ignoring case), and are prepaid when any product is.
		if (facilityTypes == FacilityTypes.DINING) {
			mealPeriodList = Lists.newArrayList(Collections2.filter(
					mealPeriodDAO.findByFacilityIdAndDate(
							facilityId, time.getCalendar()), new Predicate<MealPeriod>() {
						@Override
						public boolean apply(MealPeriod mealPeriod) {
							return !"Dining Event".equalsIgnoreCase(mealPeriod.getExperience());
						}
					}));
			isPrePaid = getRestaurantPrepaid(item);
		}

		Address address = null;
		// Only hotels get an address; for every other type it stays null.
		if (facilityTypes == FacilityTypes.HOTELS) {
			address = facilityDAO.findAddressByFacilityId(facilityId);
		}
		return new FinderDetailModel(item, childFacilities, schedules, mealPeriodList, isPrePaid, facilityFacets,
				PropertyUtil.getThemeParks(properties), facilityPolicies, facilityDiscounts, transformBuildingLocations,
				address, hasEMH);

	}

	/**
	 * Returns true at the first prepaid product; an empty product list gives false.
	 */
	private boolean getRestaurantPrepaid(FinderItem item) {
		List<Product> products = productDAO.findByFacility(item.getId());
		for (Product product : products) {
			if (product.isPrePaid()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Key of allCharacters. Equality and hash use character, property and spot together, so all
	 * three must be non-null; lookupCharacters builds holders only with non-empty location names.
	 * hashCode combines the same three fields that equals compares.
	 */
	private class CharacterHolder {
		private Character character;
		private Property property;
		private String spot;

		public CharacterHolder(Character character, Property property, String spot) {
			this.character = character;
			this.property = property;
			this.spot = spot;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other)
				return true;
			if (other == null || getClass() != other.getClass())
				return false;

			CharacterHolder that = (CharacterHolder) other;

			if (!character.equals(that.character))
				return false;
			if (!property.equals(that.property))
				return false;
			return this.spot.equals(that.spot);

		}

		@Override
		public int hashCode() {
			int result = character.hashCode();
			result = 31 * result + property.hashCode();
			result = 31 * result + spot.hashCode();
			return result;
		}
	}

	/**
	 * The DAO query runs on the single background thread, so submitted calls run one at a time in
	 * submission order. The Future yields the categories.
	 */
	@Override
	public Future<List<FacilityCategoryDTO>> getCategories() {
		return getCategoriesExecutor().submit(new Callable<List<FacilityCategoryDTO>>() {
			@Override
			public List<FacilityCategoryDTO> call() {
				return facilityDAO.findAllFacilityCategories();
			}
		});
	}

	/**
	 * Synchronized so that two first calls cannot each create an executor.
	 */
	private synchronized ExecutorService getCategoriesExecutor() {
		if (categoriesExecutor == null) {
			categoriesExecutor = Executors.newSingleThreadExecutor();
		}
		return categoriesExecutor;
	}

	/**
	 * Every category except the near-by one, matched on its key ignoring case; the DAO's order is
	 * kept.
	 */
	@Override
	public List<FacilityCategoryDTO> findAllHomePageFacilityCategories() {
		List<FacilityCategoryDTO> categories = Lists.newArrayList();
		for (FacilityCategoryDTO category : facilityDAO.findAllFacilityCategories()) {
			if (!NEAR_BY_CATEGORY.equalsIgnoreCase(category.getKey())) {
				categories.add(category);
			}
		}
		return categories;
	}

	/**
	 * The category's facility ids are resolved in the category's order and then filtered; a null
	 * filter keeps all.
	 */
	@Override
	public FacilityQueryEvent getFinderItemsByFacilityIdsWithFilter(String categoryKey, FacilityFilter filter) {
		FacilityQueryEvent event = new FacilityQueryEvent();
		event.setResult(filterFinderItems(findCategoryFinderItems(categoryKey), filter));
		return event;
	}

	@Override
	public FacilityQueryEvent getFinderItemsByFacilityIds(String categoryKey) {
		return getFinderItemsByFacilityIdsWithFilter(categoryKey, null);
	}

	/**
	 * The same items as getFinderItemsByFacilityIds, with no event and no filter.
	 */
	@Override
	public List<FinderItem> getFinderItemsFacilityTypeByFacilityIds(String categoryKey) {
		return findCategoryFinderItems(categoryKey);
	}

	@Override
	public FacilityTypeQueryEvent getFinderItemsTypeByFacilityIds(List<String> facilityIds) {
		FacilityTypeQueryEvent event = new FacilityTypeQueryEvent();
		event.setResult(getFinderItemsByIds(facilityIds));
		return event;
	}

	/**
	 * The facilities listed under the category, in the category's order; ids the database does not
	 * hold are skipped.
	 */
	private List<FinderItem> findCategoryFinderItems(String categoryKey) {
		return getFinderItemsByIds(facilityDAO.findAllFacilityIdsByKey(categoryKey));
	}

	/**
	 * Filtered but not sorted, in the DAO's order.
	 */
	@Override
	public List<FinderItem> lookupPhotoPassesFacilityType(FacilityFilter filter) {
		return filterFinderItems(transformFacilities(facilityDAO.findPhotoPasses()), filter);
	}

	/**
	 * Filtered but not sorted, in the DAO's order.
	 */
	@Override
	public List<FinderItem> lookupRestroomsFacilityType(FacilityFilter filter) {
		return filterFinderItems(transformFacilities(facilityDAO.findRestrooms()), filter);
	}

	/**
	 * Every facility listed in a category, once, nearest to the guest's last known position first.
	 */
	@Override
	public FacilityQueryEvent lookupNearBy() {
		// The LinkedHashSet keeps each id at its first position and drops repeats. Example:
		// categories [a, b] and [b, c] give a, b, c before sorting.
		Set<String> ids = Sets.newLinkedHashSet();
		for (FacilityCategoryDTO category : facilityDAO.findAllFacilityCategories()) {
			ids.addAll(facilityDAO.findAllFacilityIdsByKey(category.getKey()));
		}
		List<FinderItem> items = Lists.newArrayList(getFinderItemsByIds(Lists.newArrayList(ids)));
		// Ascending getLineDistance. Collections.sort is stable, so items at equal distance keep
		// their category order.
		Collections.sort(items, new Comparator<FinderItem>() {
			@Override
			public int compare(FinderItem left, FinderItem right) {
				return Double.compare(left.getLineDistance(), right.getLineDistance());
			}
		});
		FacilityQueryEvent event = new FacilityQueryEvent();
		event.setResult(items);
		return event;
	}

	@Override
	public GroupedFacilityTicketQueryEvent lookupGroupedTickets() {
		GroupedFacilityTicketQueryEvent event = new GroupedFacilityTicketQueryEvent();
		event.setResult(findAllFacilityTickets());
		return event;
	}

	@Override
	public GroupedFacilityCouponQueryEvent lookupGroupedCoupons() {
		GroupedFacilityCouponQueryEvent event = new GroupedFacilityCouponQueryEvent();
		event.setResult(findAllFacilityCoupons());
		return event;
	}

	/**
	 * Passes the DAO's grouped tickets through unchanged.
	 */
	@Override
	public ArrayListMultimap<String, RelatedTickets> findAllFacilityTickets() {
		return facilityDAO.findAllFacilityTickets();
	}

	@Override
	public ArrayListMultimap<String, String> findAllFacilityCoupons() {
		return facilityDAO.findAllFacilityCoupons();
	}

	/**
	 * Unlike lookupRelatedFacilitiesSync, a null list from the DAO becomes an empty list here.
	 */
	@Override
	public List<FinderItem> lookupRelatedFinderItem(String facilityId) {
		List<FinderItem> related = transformFacilities(facilityDAO.findRelatedFacilities(facilityId));
		return related != null ? related : Collections.<FinderItem>emptyList();
	}

	@Override
	public FacilityType getFacilityType(Facility facility) {
		return facilityTypeContainer.lookupByFacility(facility);
	}

	@Override
	public List<Schedule> findByFacilityIdAndDate(String facilityId, String serviceDate) {
		return scheduleDAO.findByFacilityIdAndDate(facilityId, serviceDate);
	}

	@Override
	public List<FacilityFacet> findFacetsByFacilityId(String facilityId) {
		return facilityDAO.findFacetsByFacilityId(facilityId);
	}

	/**
	 * At most one id: the facility's ancestor. The list is empty when the facility is missing or
	 * has no ancestor.
	 */
	@Override
	public List<String> findInHereFacility(String facilityId) {
		Facility facility = facilityDAO.findWithId(facilityId);
		if (facility == null || TextUtils.isEmpty(facility.getAncestorFacility())) {
			return Collections.emptyList();
		}
		return Collections.singletonList(facility.getAncestorFacility());
	}

	/**
	 * Returns null when the facility is missing or has no FacilityType, unlike
	 * getFinderItemByFacilityId, which builds the item without checking the type.
	 */
	@Override
	public FinderItem getFinderItem(String facilityId) {
		Facility facility = facilityDAO.findWithId(facilityId);
		if (facility == null) {
			return null;
		}
		FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);
		return facilityType != null ? new FacilityFinderItem(facility, facilityType) : null;
	}

	/**
	 * The items of the given ids, in the order of the ids.
	 */
	@Override
	public List<FinderItem> getFinderItemsByIds(List<String> facilityIds) {
		if (facilityIds == null || facilityIds.isEmpty()) {
			return Collections.emptyList();
		}
		// The DAO result is mapped by id; if it holds one id twice, the later facility wins.
		Map<String, Facility> byId = new HashMap<>();
		for (Facility facility : facilityDAO.findWithIdList(facilityIds)) {
			byId.put(facility.getId(), facility);
		}
		List<Facility> ordered = Lists.newArrayList();
		// Walking the requested ids makes the result follow their order. Missing ids are skipped
		// and repeated ids repeat the item. Example: ids [c, a, x] with x missing give c, a;
		// transformFacilities may still drop untyped ones.
		for (String id : facilityIds) {
			Facility facility = byId.get(id);
			if (facility != null) {
				ordered.add(facility);
			}
		}
		return transformFacilities(ordered);
	}

	/**
	 * Drops the items whose id contains one of the ids the stored remote configuration hides from
	 * the finder; without a stored configuration the items are returned as given.
	 */
	@Override
	public List<FinderItem> filterFacilitiesWithRemoteConfig(List<FinderItem> finderItems) {
		// The configuration is read from shared preferences under the RemoteConfig class's simple
		// name.
		RemoteConfig remoteConfig = SharedPreferenceUtility.getObject(context, RemoteConfig.class.getSimpleName(),
				null, RemoteConfig.class);
		if (remoteConfig == null || remoteConfig.getValues() == null) {
			return finderItems;
		}
		// Both hidden-facility lists are merged, and either may be absent.
		final List<String> hiddenFacilities = Lists.newArrayList();
		if (remoteConfig.getValues().getFinderHiddenFacilities() != null) {
			hiddenFacilities.addAll(remoteConfig.getValues().getFinderHiddenFacilities());
		}
		if (remoteConfig.getValues().getHiddenInFinderFacilities() != null) {
			hiddenFacilities.addAll(remoteConfig.getValues().getHiddenInFinderFacilities());
		}
		return FluentIterable.from(finderItems).filter(new Predicate<FinderItem>() {
			@Override
			public boolean apply(FinderItem item) {
				for (String hidden : hiddenFacilities) {
					// The match is on substrings, not equality: a hidden entry "12" drops the ids
					// "12" and "312". With a configuration the result is an immutable list;
					// without one the given list itself is returned.
					if (item.getId().contains(hidden)) {
						return false;
					}
				}
				return true;
			}
		}).toList();
	}

	/**
	 * The menus of the facility, only those of menuType when it is given.
	 */
	@Override
	public ReturnDiningMenuEvent lookupMenusForFacility(String facilityId, String menuType, String serviceDate) {
		ReturnDiningMenuEvent event = new ReturnDiningMenuEvent();
		try {
			Menus menus = menuApiClient.retrieveMenus(facilityId, serviceDate);
			// removeIf edits the list held by the returned Menus in place, so that list must be
			// mutable. A null menuType keeps every menu, and types are compared ignoring case. An
			// IOException leaves the event with the exception and no result.
			if (menus != null && menuType != null) {
				Iterables.removeIf(menus.getMenus(), new Predicate<Menu>() {
					@Override
					public boolean apply(Menu menu) {
						return !menuType.equalsIgnoreCase(menu.getMenuType());
					}
				});
			}
			event.setResult(menus);
		} catch (IOException e) {
			DLog.e(e, "Error getting menus");
			event.setException(e);
		}
		return event;
	}
}
