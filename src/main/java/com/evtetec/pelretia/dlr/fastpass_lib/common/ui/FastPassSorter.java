/*
 * Contract for the comparators that order party members, conflicting members, offers and
 * experiences. Callers pass in what each comparator needs, such as Resources, a Context or a
 * FacilityDAO.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.service.model.Experience;

import java.util.Comparator;

/**
 * Fast pass sorters provided
 */

public interface FastPassSorter {
    Comparator<FastPassPartyMemberModel> getPartyMemberByLastFirstNameSuffixComparator(Resources resources);

    /**
     * The lower-bounded wildcard lets the result sort lists of FastPassOffer or of any of its
     * subtypes.
     */
    Comparator<? super FastPassOffer> getComparatorByExperienceName();

    Comparator<FastPassConflictPartyMemberModel> getConflictsComparator(Context context);

    Comparator<FastPassPartyMemberModel> getNoConflictsComparator(Context context);

    Comparator<Experience> getMultiplyExperiencesComparator(FacilityDAO facilityDAO);
}
