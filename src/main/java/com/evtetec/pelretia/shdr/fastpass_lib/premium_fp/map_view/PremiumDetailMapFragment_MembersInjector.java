/*
 * Static helpers that each write one injectable member of PremiumDetailMapFragment. They assign
 * the fields directly, which works because those fields are not private and this class is in the
 * fragment's package.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.map_view;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;

public final class PremiumDetailMapFragment_MembersInjector {
	public static void injectFacilityLocationRule(PremiumDetailMapFragment instance,
	                                              FacilityLocationRule facilityLocationRule) {
		instance.facilityLocationRule = facilityLocationRule;
	}

	public static void injectFacilityDAO(PremiumDetailMapFragment instance, FacilityDAO facilityDAO) {
		instance.facilityDAO = facilityDAO;
	}

	public static void injectAnalyticsHelper(PremiumDetailMapFragment instance,
	                                         SHDRFastPassAnalyticsHelper analyticsHelper) {
		instance.analyticsHelper = analyticsHelper;
	}
}
