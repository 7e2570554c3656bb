/*
 * Contract a host uses to push finder data into a page of its view pager: list contents,
 * schedules, facets, wait times, and facility, guest-service or character lists with their
 * facility multimaps.
 */
package com.evtetec.pelretia.facilityui.fragments;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.ChildFinderListContents;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.google.common.collect.ArrayListMultimap;

import java.util.List;

/**
 * Interface to interact with the child fragments in a view pager
 */
public interface FinderChildFragment {

	void reload(ChildFinderListContents fragmentContents);

	void setSchedules(SchedulesEvent event);
	
	void setFacilityFacets(ArrayListMultimap<String, FacilityFacet> facilityFacets);
	
	void setWaitTimes(WaitTimesEvent event);

	void setFacilities(List<FinderItem> input);

	void setGuestServiceFacilities(List<FinderItem> facilities, ArrayListMultimap<String, FinderItem> facilityLocations);

	/**
	 * Character here is the facility model type, written out in full because java.lang.Character
	 * is in scope in every Java file.
	 */
	void setCharacters(List<com.evtetec.pelretia.facility.model.Character> characters, ArrayListMultimap<String, FinderItem> characterFacilities);
}
