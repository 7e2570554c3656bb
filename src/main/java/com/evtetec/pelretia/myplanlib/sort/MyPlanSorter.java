package com.evtetec.pelretia.myplanlib.sort;

import android.content.res.Resources;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.myplanlib.models.Experience;
import com.evtetec.pelretia.myplanlib.models.FastPassBaseModel;

import java.util.Comparator;

/**
 * Supplies the comparators for the plan list, party members and experiences. An implementation can
 * change the ordering rules without touching callers.
 */
public interface MyPlanSorter {

	/**
	 * expects a {@link FastPassBaseModel}
	 * @param time
	 * @param facilityDAO
	 * @return {@link Comparator} in implementation specific order
	 */
	public Comparator<? super FastPassBaseModel> getMyPlansComparator(Time time, FacilityDAO facilityDAO);

	/**
	 * expects a {@link DLRFastPassPartyMemberModel}
	 * @param resources
	 * @return {@link Comparator} by the member's display string
	 */
	public Comparator<DLRFastPassPartyMemberModel> getPartyMemberByLastFirstNameSuffixComparator(Resources resources);

	/**
	 * expects a {@link Experience}
	 *
	 * @return {@link Comparator} by the name of the experience's facility
	 */
	public Comparator<Experience> getMultiplyExperiencesComparator(FacilityDAO facilityDAO);
}
