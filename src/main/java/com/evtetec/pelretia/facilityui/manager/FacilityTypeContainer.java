/*
 * Maps facilities and type keys to the injected FacilityType entries and their icon resources by
 * scanning the list and returning the first entry that matches. A point of interest is matched
 * first by its ancestor facility id and, failing that, by its ancestor's data type. Every other
 * facility is matched by its own data type. The icon lookups return -1 when nothing matches, and
 * special icons come from FacilityConfig's map keyed by ancestor id rather than from the list.
 */
package com.evtetec.pelretia.facilityui.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.model.FacilityType;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class responsible to proxy access to the {@link FacilityType} items inside of it
 *
 */
@Singleton
public class FacilityTypeContainer {

    private final FacilityConfig facilityConfig;
    private final List<FacilityType> facilityTypes;

    @Inject
    public FacilityTypeContainer(List<FacilityType> facilityTypes, FacilityConfig facilityConfig) {
        this.facilityTypes = facilityTypes;
        this.facilityConfig = facilityConfig;
    }

    @Nullable
    public FacilityType lookupByFacility(Facility facility) {
        if (facility == null) {
            return null;
        }

        FacilityType facilityType;
        // Example: a POINT_OF_INTEREST whose ancestor id matches no entry falls back to the entry
        // whose database type equals its ancestor facility type.
        if (facility.getType() == Facility.FacilityDataType.POINT_OF_INTEREST) {
            facilityType = lookupByAncestorId(facility.getAncestorFacility());
            if (facilityType == null) {
                facilityType = lookupByDatabaseType(facility.getAncestorFacilityType());
            }
        } else {
            facilityType = lookupByDatabaseType(facility.getType());
        }
        return facilityType;
    }

    @Nullable
    private FacilityType lookupByAncestorId(String ancestorId) {
        for (FacilityType facilityType : facilityTypes) {
            // TextUtils.equals treats two nulls as equal, so a null ancestor id matches the first
            // entry whose ancestor id is also null.
            if (TextUtils.equals(facilityType.getAncestorId(), ancestorId)) {
                return facilityType;
            }
        }

        return null;
    }

    /**
     * look up an user facing {@link FacilityType} by database type
     */
    @Nullable
    private FacilityType lookupByDatabaseType(Facility.FacilityDataType type) {
        for (FacilityType facilityType : facilityTypes) {
            if (facilityType.getDatabaseType() == type) {
                return facilityType;
            }
        }

        return null;
    }

    /**
     * look up for a {@link FacilityType}
     */
    @Nullable
    public FacilityType getFacilityTypeByType(final FacilityType.FacilityTypes type) {
        for (FacilityType facilityType : facilityTypes) {
            if (facilityType.getType() == type) {
                return facilityType;
            }
        }
        return null;
    }

    public int getFinderIconByAncestorId(String ancestorId) {
        for (FacilityType facilityType : facilityTypes) {
            if (TextUtils.equals(facilityType.getAncestorId(), ancestorId)) {
                return facilityType.getFinderIcon();
            }
        }

        return -1;
    }

    public int getSpecialIconByAncestorId(String ancestorId) {

        Map<String, Integer> specialIconMap = facilityConfig.getSpecialFacilityIcons();

        // A null or empty map, or an ancestor id missing from it, gives -1.
        if (!CollectionsUtils.isNullOrEmpty(specialIconMap) && specialIconMap.containsKey(ancestorId)) {
            return specialIconMap.get(ancestorId);
        }

        return -1;
    }

    public int getPinStackDefaultIcon(int typeTitle) {
        for (FacilityType facilityType : facilityTypes) {
            // Compares the title resource id by value and returns the finder icon of the first
            // match.
            if (facilityType.getTitle() == typeTitle) {
                return facilityType.getFinderIcon();
            }
        }
        return -1;
    }
}
