/*
 * Catalogues the facility categories. Each constant carries a FacilityTypes key, a title string
 * resource, a finder icon string resource, a Facility.FacilityDataType and an optional ancestor
 * id. Broad categories set a database type and no ancestor id. Guest-service subtypes leave the
 * database type null or UNKNONW and point to their parent through an ancestor id of guest-service
 * entity type instead. isGuestService works from the title resource plus two explicit exceptions,
 * so the title given to a constant also decides how it is classified.
 */
package pelretia.disney.com.shdr.model;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.park.R;

public enum SHDRFacilityType implements FacilityType {

    /**
     * The first ten constants, up to GUEST_SERVICES, are top-level categories: each maps to the
     * matching FacilityDataType and has a null ancestor id.
     */
    ATTRACTIONS(FacilityTypes.ATTRACTIONS, R.string.facility_type_attractions,
                R.string.icon_attractions, Facility.FacilityDataType.ATTRACTIONS, null),
    DINING(FacilityTypes.DINING, R.string.facility_type_dining, R.string.icon_dining,
           Facility.FacilityDataType.DINING, null),
    ENTERTAINMENT(FacilityTypes.ENTERTAINMENT, R.string.facility_type_entertainment,
                  R.string.icon_entertainment, Facility.FacilityDataType.ENTERTAINMENT, null),
    EVENTS(FacilityTypes.EVENTS, R.string.facility_type_events, R.string.icon_tours_events,
           Facility.FacilityDataType.EVENTS, null),
    TOURS(FacilityTypes.TOURS, R.string.facility_type_tours, R.string.icon_premium_service_shdr,
          Facility.FacilityDataType.TOURS, null),
    SHOPPING(FacilityTypes.SHOPPING, R.string.facility_type_shopping, R.string.icon_in_park_shopping,
             Facility.FacilityDataType.SHOPPING, null),
    /**
     * Some icons come from com.welvilin.ee.ra.rahybrid.R rather than the park R class, so moving such
     * a resource means changing the reference here.
     */
    HOTELS(FacilityTypes.HOTELS, R.string.facility_type_hotels, com.welvilin.ee.ra.rahybrid.R.string.icon_resorts,
           Facility.FacilityDataType.HOTELS, null),
    /**
     * This constant spells out FacilityType.FacilityTypes while its neighbours write
     * FacilityTypes; both name the same nested type, which the enum inherits by implementing
     * FacilityType.
     */
    SPAS(FacilityType.FacilityTypes.SPAS, R.string.facility_type_spas, R.string.icon_spas,
         Facility.FacilityDataType.SPAS, null),
    RECREATION(FacilityTypes.RECREATION, R.string.facility_type_recreation,
               R.string.icon_disneyland_recreation, Facility.FacilityDataType.RECREATION, null),
    GUEST_SERVICES(FacilityTypes.GUEST_SERVICES, R.string.facility_type_guest_services,
                   R.string.icon_guest_services, Facility.FacilityDataType.GUEST_SERVICES, null),
    /**
     * PHOTO_PASS and RESTROOMS have their own titles, so they count as guest services only through
     * the identity checks in isGuestService; their database type is UNKNONW and their ancestor id
     * has guest-service entity type.
     */
    PHOTO_PASS(FacilityTypes.PHOTO_PASS, R.string.facility_type_photopass,
               R.string.icon_shdr_photopass, Facility.FacilityDataType.UNKNONW,
               "gsrvcPhotoPassService;entityType=guest-service;destination=shdr"),
    RESTROOMS(FacilityTypes.RESTROOMS, R.string.facility_type_restrooms, R.string.icon_restrooms,
              Facility.FacilityDataType.UNKNONW, "gsrvcToilets;entityType=guest-service;destination=shdr"),
    /**
     * From here to POWER_BANK each subtype reuses the guest-services title, which is what makes
     * isGuestService true for it, and sets a null database type with only an ancestor id; giving
     * one its own title would drop it from guest services.
     */
    LUGGAGE(FacilityTypes.LUGGAGE_VALET_STORAGE_LOCKERS, R.string.facility_type_guest_services,
            R.string.icon_guest_storage, null, "gsrvcLuggageStorage;entityType=guest-service;destination=shdr"),
    PACKAGE_PICKUP(FacilityTypes.PACKAGE_EXPRESS, R.string.facility_type_guest_services,
                   R.string.icon_package_express, null, "gsrvcPackageExpress;entityType=guest-service;destination=shdr"),
    LOST_AND_FOUND(FacilityTypes.LOST_AND_FOUND, R.string.facility_type_guest_services,
                   R.string.icon_lost_found, null, "gsrvcLostFound;entityType=guest-service;destination=shdr"),
    SMOKING(FacilityTypes.SMOKING, R.string.facility_type_guest_services,
            R.string.icon_smoking_area, null, "gsrvcSmokingAreas;entityType=guest-service;destination=shdr"),
    ATM(FacilityTypes.ATM, R.string.facility_type_guest_services, R.string.icon_atm_china, null,
        "gsrvcAutomatedTellerMachineAtm;entityType=guest-service;destination=shdr"),
    HEARING_DISABLED(FacilityTypes.HEARING_DISABLED, R.string.facility_type_guest_services,
                     R.string.icon_hearing_impairment, null,
                     "gsrvcServicesForGuestsWithDisabilities;entityType=guest-service;destination=shdr"),
    FIRST_AID(FacilityTypes.FIRST_AID, R.string.facility_type_guest_services,
              R.string.icon_first_aid, null, "gsrvcFirstAid;entityType=guest-service;destination=shdr"),
    /**
     * Like HOTELS, this icon resolves through the rahybrid R class; STANDBY_PASS and RESORT_AREA
     * do the same.
     */
    FASTPASS(FacilityTypes.FASTPASS, R.string.facility_type_guest_services,
             com.welvilin.ee.ra.rahybrid.R.string.icon_shdr_fastpass, null, "gsrvcFastpass;entityType=guest-service;destination=shdr"),
    PARKING(FacilityTypes.PARKING, R.string.facility_type_guest_services,
            R.string.icon_parking_lot, null, "gsrvcParking;entityType=guest-service;destination=shdr"),
    WHEELCHAIR(FacilityTypes.WHEELCHAIR, R.string.facility_type_guest_services,
               R.string.icon_wheelchari_rental, null, "gsrvcWheelchairRental;entityType=guest-service;destination=shdr"),
    BABY_CARE(FacilityTypes.BABY_CARE, R.string.facility_type_guest_services,
              R.string.icon_baby_care_center, null, "gsrvcBabyCareCenter;entityType=guest-service;destination=shdr"),
    SPECIAL_DIETARY(FacilityTypes.SPECIAL_DIETARY, R.string.facility_type_guest_services,
                    R.string.icon_special_dietary_needs, null, "gsrvcDietaryRequests;entityType=guest-service;destination=shdr"),
    AED(FacilityTypes.AED, R.string.facility_type_guest_services, R.string.icon_aeds, null,
        "gsrvcAutomaticExternalDefibrillator;entityType=guest-service;destination=shdr"),
    LOCKERS(FacilityTypes.LOCKERS, R.string.facility_type_guest_services, R.string.icon_locker_rentals, null,
            "gsrvcLockerRentals;entityType=guest-service;destination=shdr"),
    STROLLERS(FacilityTypes.STROLLERS, R.string.facility_type_guest_services,
              R.string.icon_strollers, null, "gsrvcStrollerRental;entityType=guest-service;destination=shdr"),
    DRINKING_FOUNTAIN(FacilityTypes.DRINKING_FOUNTAINS, R.string.facility_type_guest_services,
                      R.string.icon_drinking_fountains, null, "gsrvcDrinkingFountains;entityType=guest-service;destination=shdr"),
    /**
     * DISNEY_PREMIER_ACCESS and STANDBY_PASS have no FacilityTypes key of their own and reuse
     * GUEST_SERVICES, so getType cannot tell them from that category or from each other; only
     * their icons and ancestor ids differ.
     */
    DISNEY_PREMIER_ACCESS(FacilityTypes.GUEST_SERVICES, R.string.facility_type_guest_services,
                          R.string.icon_shdr_disney_premium_access, null, "gsrvcDisneyPremierAccess;entityType=guest-service;destination=shdr"),
    STANDBY_PASS(FacilityTypes.GUEST_SERVICES, R.string.facility_type_guest_services,
                 com.welvilin.ee.ra.rahybrid.R.string.icon_shdr_standby_pass, null, "gsrvcStandbyPass;entityType=guest-service;destination=shdr"),
    POWER_BANK(FacilityTypes.POWER_BANK, R.string.facility_type_guest_services, R.string.icon_mobile_charging_station,
               null, "gsrvcPowerBank;entityType=guest-service;destination=shdr"),
    /**
     * The last five constants share the carousel_item_blank title, each has a matching database
     * type and no ancestor id, and none counts as a guest service.
     */
    DESTINATION(FacilityTypes.DESTINATION, R.string.carousel_item_blank,
                R.string.icon_dcl_destinations, Facility.FacilityDataType.DESTINATION, null),
    RESORT_AREA(FacilityTypes.RESORT_AREA, R.string.carousel_item_blank, com.welvilin.ee.ra.rahybrid.R.string.icon_resorts,
                Facility.FacilityDataType.RESORT_AREA, null),
    THEME_PARK(FacilityTypes.THEME_PARK, R.string.carousel_item_blank, R.string.icon_theatre,
               Facility.FacilityDataType.THEME_PARK, null),
    WATER_PARK(FacilityTypes.WATER_PARK, R.string.carousel_item_blank, R.string.icon_water_park,
               Facility.FacilityDataType.WATER_PARK, null),
    ENTERTAINMENT_VENUE(FacilityTypes.ENTERTAINMENT_VENUE, R.string.carousel_item_blank, R.string.icon_entertainment,
                        Facility.FacilityDataType.ENTERTAINMENT_VENUE, null);

    private FacilityTypes type;
    private int title;
    private int finderIcon;
    /**
     * Null for the subtypes from LUGGAGE to POWER_BANK, and UNKNONW for PHOTO_PASS and RESTROOMS.
     */
    private Facility.FacilityDataType databaseType;
    private String ancestorId;

    SHDRFacilityType(FacilityTypes type, int title, int finderIcon, Facility.FacilityDataType databaseType,
                     String ancestorId) {
        this.type = type;
        this.title = title;
        this.finderIcon = finderIcon;
        this.databaseType = databaseType;
        this.ancestorId = ancestorId;
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Override
    public int getFinderIcon() {
        return finderIcon;
    }

    @Override
    public Facility.FacilityDataType getDatabaseType() {
        // Can return null or UNKNONW for guest-service subtypes, so a caller has to check for both
        // before treating the result as a real category.
        return databaseType;
    }

    @Override
    public String getAncestorId() {
        // Null for every constant with a real database type; it is set only for PHOTO_PASS,
        // RESTROOMS and the subtypes from LUGGAGE to POWER_BANK.
        return ancestorId;
    }

    @Override
    public boolean isGuestService() {
        // Compares the title resource id, not the FacilityTypes key. For example, LOCKERS has the
        // title facility_type_guest_services and so yields true, GUEST_SERVICES yields true for
        // the same reason, PHOTO_PASS yields true only through the identity check, and ATTRACTIONS
        // yields false.
        return R.string.facility_type_guest_services == getTitle() || RESTROOMS == this || PHOTO_PASS == this;
    }

    @Override
    public FacilityTypes getType() {
        return type;
    }
}
