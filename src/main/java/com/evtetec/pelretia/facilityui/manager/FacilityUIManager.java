package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO;
import com.evtetec.pelretia.facility.model.Address;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.Menus;
import com.evtetec.pelretia.facility.model.RelatedTickets;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.pelretia.facilityui.model.finderfilter.FinderFilterCategoryWrapper;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.LinkedListMultimap;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

public interface FacilityUIManager {

	/**
	 * Post this to lookup facilities. Result is that a FacilityQueryEvent will
	 * be posted.
	 * 
	 * @param searchString
	 *            the text to search facilities for
	 */
	@UIEvent
	FacilityQueryEvent remoteFacilitySearch(final String searchString);

	@UIEvent
	GroupedFacilityFacetQueryEvent lookupGroupedFacets();

	@UIEvent
	FindFacilityByIdEvent getFinderItemByFacilityId(String id);

	@UIEvent
	WaitTimesEvent lookupWaitTimes();

	@UIEvent
	SchedulesEvent lookupSchedules();

	@UIEvent
	CharacterEvent lookupCharacters(FacilityFilter facilityFilter, List<Property> properties, FacilityType facilityType);

	@UIEvent
	GuestServicePOIQueryEvent lookupGuestServicePOIsExcept(List<FacilityType.FacilityTypes> typeToFilterOut, FacilityFilter filter);

	@UIEvent
	FacilityQueryEvent lookupRestrooms(FacilityFilter filter);

	@UIEvent
	FacilityQueryEvent lookupPhotoPasses(FacilityFilter filter);

	List<FinderItem> getFacilitiesForList(List<FinderItem> filteredItems, boolean fromService);


	@UIEvent
	FilterFacetsQueryEvent lookupFilterFacets(FacilityType facilityType, List<LocationFilterItem> parkIds);

	/**
	 * Facility lookup using FacilityDataType filter
	 */
	@UIEvent
    FacilityQueryEvent lookupFacilities(Facility.FacilityDataType facilityDataType, FacilityFilter facilityFilter);

	@UIEvent
	SortedFacilitiesWithWaitTimesEvent lookupFacilitiesWithWaitTimes(Set<FacilityType> withinTypes,
			FacilityFilter facilityFilter);

    @UIEvent
    FacilityInformationEvent fetchFacilityInformation(FinderItem facility);

	@UIEvent
	FacilityQueryEvent lookupRecreationAndRecreationActivities(FacilityFilter filter);

	/**
	 * The finder categories, read from the database off the calling thread.
	 */
	Future<List<FacilityCategoryDTO>> getCategories();

	/**
	 * The categories shown as tabs of the hot page: every finder category but NearBy.
	 */
	List<FacilityCategoryDTO> findAllHomePageFacilityCategories();

	/**
	 * Facilities of the category, in the category's order, kept by the filter (null keeps all).
	 */
	@UIEvent
	FacilityQueryEvent getFinderItemsByFacilityIdsWithFilter(String categoryKey, FacilityFilter filter);

	@UIEvent
	FacilityQueryEvent getFinderItemsByFacilityIds(String categoryKey);

	List<FinderItem> getFinderItemsFacilityTypeByFacilityIds(String categoryKey);

	/**
	 * The items of the given facility ids, as a FacilityTypeQueryEvent.
	 */
	@UIEvent
	FacilityTypeQueryEvent getFinderItemsTypeByFacilityIds(List<String> facilityIds);

	/**
	 * The dining menus of the facility for the service date (null: the service's default), only
	 * those of menuType when it is not null.
	 */
	@UIEvent
	ReturnDiningMenuEvent lookupMenusForFacility(String facilityId, String menuType, String serviceDate);

	List<FinderItem> lookupPhotoPassesFacilityType(FacilityFilter filter);

	List<FinderItem> lookupRestroomsFacilityType(FacilityFilter filter);

	/**
	 * Facilities of every category, nearest to the guest's last position first.
	 */
	@UIEvent
	FacilityQueryEvent lookupNearBy();

	@UIEvent
	GroupedFacilityTicketQueryEvent lookupGroupedTickets();

	@UIEvent
	GroupedFacilityCouponQueryEvent lookupGroupedCoupons();

	ArrayListMultimap<String, RelatedTickets> findAllFacilityTickets();

	ArrayListMultimap<String, String> findAllFacilityCoupons();

	/**
	 * The facilities related to (inside) the facility.
	 */
	List<FinderItem> lookupRelatedFinderItem(String facilityId);

	FacilityType getFacilityType(Facility facility);

	List<Schedule> findByFacilityIdAndDate(String facilityId, String serviceDate);

	List<FacilityFacet> findFacetsByFacilityId(String facilityId);

	/**
	 * Ids of the facilities the facility is found in: the facility it belongs to, if any.
	 */
	List<String> findInHereFacility(String facilityId);

	FinderItem getFinderItem(String facilityId);

	List<FinderItem> getFinderItemsByIds(List<String> facilityIds);

	/**
	 * The items without the facilities the remote configuration hides from the finder.
	 */
	List<FinderItem> filterFacilitiesWithRemoteConfig(List<FinderItem> finderItems);

	class FacilityFacetQueryEvent extends ResponseEvent<List<FacilityFacet>> {
	}

	/**
	 * The result is keyed by String and can hold several items per key; characterList is filled
	 * separately from that result.
	 */
	class CharacterEvent extends ResponseEvent<ArrayListMultimap<String, FinderItem>> {
		public List<com.evtetec.pelretia.facility.model.Character> characterList;

	}

	class RelatedFacilitiesQueryEvent extends ResponseEvent<List<FinderItem>> {
		public FinderItem ancestorFacility;

	}

	class FindFacilityByIdEvent extends ResponseEvent<FinderItem> {

	}

	/**
	 * ArrayListMultimap keeps duplicate facets under one key, in insertion order.
	 */
	class GroupedFacilityFacetQueryEvent extends ResponseEvent<ArrayListMultimap<String, FacilityFacet>> {

	}

	/**
	 * Tickets of each facility, keyed by facility id.
	 */
	class GroupedFacilityTicketQueryEvent extends ResponseEvent<ArrayListMultimap<String, RelatedTickets>> {

	}

	/**
	 * Coupon ids of each facility, keyed by facility id.
	 */
	class GroupedFacilityCouponQueryEvent extends ResponseEvent<ArrayListMultimap<String, String>> {

	}

	/**
	 * LinkedListMultimap keeps the insertion order across categories and facets, so any order set
	 * when it is filled survives.
	 */
	class FilterFacetsQueryEvent extends ResponseEvent<LinkedListMultimap<FinderFilterCategoryWrapper, FinderFacetItem>> {

	}

	class FacilityQueryEvent extends ResponseEvent<List<FinderItem>> {

		/**
		 * True for the results of a text search.
		 */
		private boolean isSearch;

		public boolean isSearch() {
			return isSearch;
		}

		public void setSearch(boolean search) {
			isSearch = search;
		}
	}

	/**
	 * Facilities listed for a facility type.
	 */
	class ReturnDiningMenuEvent extends ResponseEvent<Menus> {
	}

	class FacilityTypeQueryEvent extends ResponseEvent<List<FinderItem>> {

	}

	/**
	 * ancestorFacilities is set apart from the grouped result and stays null unless filled.
	 */
	class GuestServicePOIQueryEvent extends ResponseEvent<ArrayListMultimap<String, FinderItem>> {
		public List<FinderItem> ancestorFacilities;
	}

	/**
	 * The getter and setter below have different names but share one field, which stays null until
	 * setWaitTimesEvent is called.
	 */
	class SortedFacilitiesWithWaitTimesEvent extends ResponseEvent<List<FinderItem>> {

		public WaitTimesEvent getWaitTimeAndSchedulesViewModel() {
			return waitTimesEvent;
		}

		public void setWaitTimesEvent(WaitTimesEvent waitTimesEvent) {
			this.waitTimesEvent = waitTimesEvent;
		}

		private WaitTimesEvent waitTimesEvent;

	}
    class FacilityInformationEvent extends ResponseEvent<FinderDetailModel> {

    }

	/**
	 * lastVisible has package access and defaults to false.
	 */
	class displayRetryEvent extends ResponseEvent<Address> {

		public boolean isLastVisible() {
			return lastVisible;
		}

		public void setLastVisible(boolean lastVisible) {
			this.lastVisible = lastVisible;
		}

		boolean lastVisible;

	}

}
