package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.model.Facility;

import java.io.Serializable;

/**
 * A finder category. Implemented by enums, each constant naming its FacilityTypes key, title and
 * finder icon resources, the database type it reads and, for single guest services, the ancestor
 * facility id.
 */
public interface FacilityType extends Serializable {

    FacilityTypes getType();

    int getTitle();

    int getFinderIcon();

    Facility.FacilityDataType getDatabaseType();

    String getAncestorId();

    boolean isGuestService();

    String name();

    /**
     * The constant's name, for callers reading it as a property.
     */
    default String getName() {
        return name();
    }

    /**
     * The layout of the detail screen for this type; 0 when the type has none of its own.
     */
    default int getDetailLayoutResId() {
        return 0;
    }

    /**
     * This type when it is the one a finder category key names (case, separators and a plural "s"
     * ignored), else null.
     */
    default FacilityType getType(String categoryKey) {
        if (categoryKey == null) {
            return null;
        }
        String key = normalizeKey(categoryKey);
        String own = normalizeKey(name());
        return own.equals(key) || own.equals(key + "s") || key.equals(own + "s") ? this : null;
    }

    private static String normalizeKey(String value) {
        return value.replaceAll("[^A-Za-z0-9]", "").toLowerCase(java.util.Locale.ROOT);
    }

    enum FacilityTypes {
        ATTRACTIONS,
        CHARACTERS,
        DINING,
        ENTERTAINMENT,
        EVENTS,
        TOURS,
        EVENTS_TOURS,
        SHOPPING,
        HOTELS,
        SPAS,
        RECREATION,
        SPAS_RECREATION,
        GUEST_SERVICES,
        PHOTO_PASS,
        RESTROOMS,
        KENNEL,
        LOST_AND_FOUND,
        EXTRA_MAGIC_HOUR,
        CELEBRATIONS,
        SMOKING,
        PICTURE_SPOT,
        ATM,
        HEARING_DISABLED,
        FIRST_AID,
        ECV,
        FASTPASS,
        PARKING,
        EPI_PEN,
        WHEELCHAIR,
        BABY_CARE,
        PICNIC,
        SPECIAL_DIETARY,
        GUEST_RELATIONS,
        AED,
        VISUAL_DISABLED,
        LOCKERS,
        STROLLERS,
        SERVICE_ANIMALS,
        BUILDINGS,
        LUGGAGE_VALET_STORAGE_LOCKERS,
        PACKAGE_EXPRESS,
        POWER_BANK,
        DRINKING_FOUNTAINS,
        WAIT_TIMES,
        THEME_PARK,
        WATER_PARK,
        RESORT_AREA,
        ENTERTAINMENT_VENUE,
        DESTINATION
    }
}
