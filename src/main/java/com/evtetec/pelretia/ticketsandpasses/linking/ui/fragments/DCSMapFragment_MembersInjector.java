/*
 * Assigns DCSMapFragment's two injected fields, facilityDAO and facilityTypes, from outside the
 * class; this works because the fields are package-private and this class is in the same package.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.model.FacilityType;

import java.util.List;

public final class DCSMapFragment_MembersInjector {

	public static void injectFacilityDAO(DCSMapFragment instance, FacilityDAO facilityDAO) {
		instance.facilityDAO = facilityDAO;
	}

	public static void injectFacilityTypes(DCSMapFragment instance, List<FacilityType> facilityTypes) {
		instance.facilityTypes = facilityTypes;
	}

}
