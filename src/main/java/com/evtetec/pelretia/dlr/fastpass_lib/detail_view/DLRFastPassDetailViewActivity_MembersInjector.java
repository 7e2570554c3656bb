/*
 * Sets each injected field of DLRFastPassDetailViewActivity by direct assignment, one static
 * method per field; it works only from the same package because those fields are package-private.
 * It keeps no state and checks nothing, so each argument, null included, is stored unchanged and a
 * second call replaces the first value. The activity reads these fields in its lifecycle methods,
 * for example time in onCreate and the reachability manager in onResume, so they must be set
 * before those methods run.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;

import java.util.List;

public final class DLRFastPassDetailViewActivity_MembersInjector {

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * field.
     */
    public static void injectFacilityTypes(final DLRFastPassDetailViewActivity dlrFastPassDetailViewActivity,
			final List<DLRFacilityType> facilityTypes) {
		dlrFastPassDetailViewActivity.facilityTypes = facilityTypes;
	}

	public static void injectToggle(final DLRFastPassDetailViewActivity dlrFastPassDetailViewActivity,
			final DLRFastPassFeatureToggle toggle) {
		dlrFastPassDetailViewActivity.toggle = toggle;
	}

	/**
	 * The object stored here is given the activity in onResume and null in onPause.
	 */
	public static void injectNetworkReachabilityController(
			final DLRFastPassDetailViewActivity dlrFastPassDetailViewActivity,
			final DLRFastPassNetworkReachabilityManager networkReachabilityController) {
		dlrFastPassDetailViewActivity.networkReachabilityController = networkReachabilityController;
	}

	public static void injectTime(final DLRFastPassDetailViewActivity dlrFastPassDetailViewActivity, final Time time) {
		dlrFastPassDetailViewActivity.time = time;
	}

	public static void injectFastPassManager(final DLRFastPassDetailViewActivity dlrFastPassDetailViewActivity,
			final DLRFastPassManager fastPassManager) {
		dlrFastPassDetailViewActivity.fastPassManager = fastPassManager;
	}

	/**
	 * navigateToDPA casts this value to SHDRFastPassNavigationEntriesProvider, so that path needs
	 * an object of that type.
	 */
	public static void injectNavigationEntriesProvider(
			final DLRFastPassDetailViewActivity dlrFastPassDetailViewActivity,
			final DLRFastPassNavigationEntriesProvider navigationEntriesProvider) {
		dlrFastPassDetailViewActivity.navigationEntriesProvider = navigationEntriesProvider;
	}

}
