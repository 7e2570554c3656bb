/*
 * Supplies the comparators that FastPassSorter asks for by delegating to static factories.
 * Party-member name order comes from DLRFastPassPartyMemberModel. Conflict and no-conflict orders
 * come from DLRFastPassResolveConflictsAdapter. Offer order by experience name comes from
 * FastPassOffer. The Resources or Context arguments are passed on unchanged.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassResolveConflictsAdapter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.service.model.Experience;

import java.util.Comparator;

public class DLRFastPassSorter implements FastPassSorter {

    public DLRFastPassSorter() {
        super();
    }

    @Override
    public Comparator<FastPassPartyMemberModel> getPartyMemberByLastFirstNameSuffixComparator(Resources resources) {
        return DLRFastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixComparator(resources);
    }
    
    @Override
    public Comparator<FastPassPartyMemberModel> getNoConflictsComparator(Context context) {
        return DLRFastPassResolveConflictsAdapter.getNoConflictsComparator(context);
    }
    
    @Override
    public Comparator<FastPassConflictPartyMemberModel> getConflictsComparator(Context context) {
        return DLRFastPassResolveConflictsAdapter.getConflictsComparator(context);
    }

    @Override
    public Comparator<? super FastPassOffer> getComparatorByExperienceName() {
        return FastPassOffer.comparatorByExperienceName();
    }

    /**
     * Provides no comparator. The result is null and facilityDAO is ignored, so any caller must
     * handle null before sorting experiences.
     */
    @Override
    public Comparator<Experience> getMultiplyExperiencesComparator(FacilityDAO facilityDAO) {
        return null;
    }
}
