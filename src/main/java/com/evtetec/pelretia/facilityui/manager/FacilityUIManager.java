package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facility.model.Address;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.RelatedTickets;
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
