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
     * The layout of the detail screen for this type; 0 when the type has none of its own.
     */
    default int getDetailLayoutResId() {
        return 0;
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
