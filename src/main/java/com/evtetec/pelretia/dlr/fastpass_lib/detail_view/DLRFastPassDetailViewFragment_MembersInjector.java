/*
 * Assigns each dependency of DLRFastPassDetailViewFragment straight into its package-private
 * fields, one static method per field. These cover the data access objects for facilities,
 * schedules and view areas, the schedule filter, the park entry map, the sorter and the feature
 * toggle. Nothing is checked or wrapped: each argument, null included, lands in the field as
 * given, and calling a method again keeps the later value. The class holds no state of its own, so
 * the methods are independent and can run in any order, provided all of them run before the
 * fragment reads the fields.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;

import java.util.List;
import java.util.Map;

public final class DLRFastPassDetailViewFragment_MembersInjector {

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits by the list's
     * owner are seen through the fragment field.
     */
    public static void injectFacilityTypes(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final List<FacilityType> facilityTypes) {
		dlrFastPassDetailViewFragment.facilityTypes = facilityTypes;
	}

	/**
	 * The DLRFastPassInteractionEnforcementManager argument goes into the field named
	 * singleActionManager; the parameter and the field name the same object.
	 */
	public static void injectSingleActionManager(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final DLRFastPassInteractionEnforcementManager singleActionManager) {
		dlrFastPassDetailViewFragment.singleActionManager = singleActionManager;
	}

	/**
	 * Stores the same reachability manager type that the activity registers itself with while
	 * resumed.
	 */
	public static void injectReachabilityManager(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final DLRFastPassNetworkReachabilityManager reachabilityManager) {
		dlrFastPassDetailViewFragment.reachabilityManager = reachabilityManager;
	}

	public static void injectToggle(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final DLRFastPassFeatureToggle toggle) {
		dlrFastPassDetailViewFragment.toggle = toggle;
	}

	/**
	 * Only the reference is stored; the injector never reads the time.
	 */
	public static void injectTime(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment, final Time time) {
		dlrFastPassDetailViewFragment.time = time;
	}

	public static void injectFastPassManager(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final DLRFastPassManager fastPassManager) {
		dlrFastPassDetailViewFragment.fastPassManager = fastPassManager;
	}

	/**
	 * Stores the sorter instance as given, without configuring it.
	 */
	public static void injectSorter(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final FastPassSorter sorter) {
		dlrFastPassDetailViewFragment.sorter = sorter;
	}

	public static void injectFacilityDAO(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final FacilityDAO facilityDAO) {
		dlrFastPassDetailViewFragment.facilityDAO = facilityDAO;
	}

	/**
	 * The String-keyed map is stored by reference; no entries are added, removed or validated
	 * here.
	 */
	public static void injectParkEntryMap(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final Map<String, ParkEntry> parkEntryMap) {
		dlrFastPassDetailViewFragment.parkEntryMap = parkEntryMap;
	}

	public static void injectViewAreaDAO(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final ViewAreaDAO viewAreaDAO) {
		dlrFastPassDetailViewFragment.viewAreaDAO = viewAreaDAO;
	}

	/**
	 * Stores the task reference only; the injector neither starts nor cancels the task.
	 */
	public static void injectWaitTimesUpdateTask(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final WaitTimesUpdateTask waitTimesUpdateTask) {
		dlrFastPassDetailViewFragment.waitTimesUpdateTask = waitTimesUpdateTask;
	}

	public static void injectFacetCategoryConfig(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final FacetCategoryConfig facetCategoryConfig) {
		dlrFastPassDetailViewFragment.facetCategoryConfig = facetCategoryConfig;
	}

	public static void injectSchedulesFilter(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final SchedulesFilter schedulesFilter) {
		dlrFastPassDetailViewFragment.schedulesFilter = schedulesFilter;
	}

	public static void injectScheduleDAO(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final ScheduleDAO scheduleDAO) {
		dlrFastPassDetailViewFragment.scheduleDAO = scheduleDAO;
	}

	/**
	 * Stores the utility object as given, without calling any of its methods.
	 */
	public static void injectPremiumOfferPropertiesUtils(
			final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final PremiumOfferPropertiesUtils premiumOfferPropertiesUtils) {
		dlrFastPassDetailViewFragment.premiumOfferPropertiesUtils = premiumOfferPropertiesUtils;
	}

	public static void injectFacilityTypeContainer(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final FacilityTypeContainer facilityTypeContainer) {
		dlrFastPassDetailViewFragment.facilityTypeContainer = facilityTypeContainer;
	}

	/**
	 * Like the other collections, the list is shared by reference with whoever passed it in.
	 */
	public static void injectProperties(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final List<Property> properties) {
		dlrFastPassDetailViewFragment.properties = properties;
	}

	/**
	 * This is the last of the fragment's injected fields; each has exactly one setter in this
	 * class.
	 */
	public static void injectFacilityLocationRule(final DLRFastPassDetailViewFragment dlrFastPassDetailViewFragment,
			final FacilityLocationRule facilityLocationRule) {
		dlrFastPassDetailViewFragment.facilityLocationRule = facilityLocationRule;
	}

}
