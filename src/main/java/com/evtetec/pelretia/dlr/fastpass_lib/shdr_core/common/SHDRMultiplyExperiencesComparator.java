package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.common;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.service.model.Experience;
import com.google.common.collect.ComparisonChain;

import java.text.Collator;
import java.util.Comparator;

/**
 * Multiple experiences in a booking comparator.
 */
public class SHDRMultiplyExperiencesComparator implements Comparator<Experience> {
    private final Collator collator;
    private final FacilityDAO facilityDAO;

    public SHDRMultiplyExperiencesComparator(Collator collator, FacilityDAO facilityDAO) {
        this.collator = collator;
        this.facilityDAO = facilityDAO;
    }


    /**
     * Compare two experiences by facility name.
     * @return result of compare
     */
    @Override
    public int compare(Experience first, Experience second) {
        // Each comparison does two DAO lookups, so sorting n items costs about n log n lookups.
        // Experiences whose facility is not found are ordered after the others.
        Facility facility01 = facilityDAO.findWithId(first.getFacilityDbId());
        Facility facility02 = facilityDAO.findWithId(second.getFacilityDbId());
        if (facility01 == null || facility02 == null) {
            return Boolean.compare(facility01 == null, facility02 == null);
        }
        String facilityName01 = facility01.getName();
        String facilityName02 = facility02.getName();
        // Facility names starting with a Chinese character come first. Within each group, the
        // collator orders the case-folded names.
        return ComparisonChain.start()
                .compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(facilityName01),
                        SimplifiedChineseSorter.isChineseCharStart(facilityName02)).compare(SimplifiedChineseSorter.formatIgnoreCase(facilityName01),
                        SimplifiedChineseSorter.formatIgnoreCase(facilityName02),
                        this.collator).result();
    }
}
