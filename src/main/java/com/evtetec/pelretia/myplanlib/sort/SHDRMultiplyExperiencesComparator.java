/*
 * Orders experiences by the name of the facility each one points to, looked up through the
 * FacilityDAO by database id. Names starting with a Chinese character come first. The formatted,
 * case-folded names are then ordered by the given collator, which MyPlanSorterImpl supplies as its
 * Simplified Chinese instance.
 */
package com.evtetec.pelretia.myplanlib.sort;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.myplanlib.models.Experience;
import com.google.common.collect.ComparisonChain;

import java.text.Collator;
import java.util.Comparator;

public class SHDRMultiplyExperiencesComparator implements Comparator<Experience> {

    private final Collator collator;
    private final FacilityDAO facilityDAO;

    public SHDRMultiplyExperiencesComparator(Collator collator, FacilityDAO facilityDAO) {
        this.collator = collator;
        this.facilityDAO = facilityDAO;
    }


    @Override
    public int compare(Experience pre, Experience pos) {

        // Experiences whose facility is not found are ordered after the others. The lookups run
        // on every comparison, so sorting 8 experiences makes about 2·8·3 = 48 DAO queries.
        Facility preFacility = facilityDAO.findWithId(pre.getFacilityDbId());
        Facility posFacility = facilityDAO.findWithId(pos.getFacilityDbId());
        if (preFacility == null || posFacility == null) {
            // Boolean.compare puts false before true, so an experience whose facility was found
            // sorts ahead, and two missing facilities return 0 and tie.
            return Boolean.compare(preFacility == null, posFacility == null);
        }

        String preFacilityName = preFacility.getName();
        String posFacilityName = posFacility.getName();

        // The collator only compares names whose Chinese-start flags match, because the chain
        // stops at the first difference.
        return ComparisonChain.start()
                .compareTrueFirst(
                        SimplifiedChineseSorter.isChineseCharStart(preFacilityName),
                        SimplifiedChineseSorter.isChineseCharStart(posFacilityName))
                .compare(
                        SimplifiedChineseSorter.formatIgnoreCase(preFacilityName),
                        SimplifiedChineseSorter.formatIgnoreCase(posFacilityName),
                        collator)
                .result();
    }
}
