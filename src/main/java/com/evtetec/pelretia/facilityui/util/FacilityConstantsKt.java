package com.evtetec.pelretia.facilityui.util;

/**
 * Shared string keys, timing values, a request code and a permission name used across the facility
 * UI.
 */
public final class FacilityConstantsKt {
    /**
     * Values are exact strings, mixing lowercase-hyphenated and capitalised styles; any equality
     * check on them is case- and hyphen-sensitive.
     */
    public static final String ACCESSIBILITY_RIDES = "accessibility-rides-entertainment";
    public static final String ASSISTED_LISTENING = "assisted-listening";
    public static final String ATTRACTION = "Attraction";
    /**
     * The long variant is exactly 1000 larger than BANNER_AUTO_CANCEL_TIME.
     */
    public static final int BANNER_AUTO_CANCEL_LONG_TIME = 3000;
    public static final int BANNER_AUTO_CANCEL_TIME = 2000;
    public static final String CHARACTRES = "Character Experience - Meet & Greet";
    public static final String DIETARY_REQUESTS = "dietary-requests";
    public static final String DISABILITY_ACCESS = "disability-access-service";
    /**
     * This and TOY_STORY_HOTEL embed key=value parts after semicolons, so the whole string is the
     * value and no part can change on its own.
     */
    public static final String DISNEY_HOTEL = "eventShanghaiDisneylandHotelEvents;entityType=Event;destination=shdr";
    public static final String DRINKING_FOUNTAINS = "Drinking Fountains";
    public static final String ENT = "Entertainment";
    public static final String FACIAL_SCAN = "facial-recognition";
    public static final String FACILITY_LOCATION_NOTICE = "LocationInParkNotice";
    public static final String FACILITY_SETTING_SCHEME = "package";
    /**
     * A request code has to stay distinct from other request codes used by the same screen so
     * results can be told apart.
     */
    public static final int FINDER_DETAIL_ACTIVITY_COLLECT_REQUEST_CODE = 202;
    public static final String FAST_PASS = "FastPass";
    public static final String GUEST_SERVICE = "GuestService";
    public static final String GUIDE_DOG = "guide-dog";
    public static final String HOTEL_DISABILITIES_SERVICES = "hotel-services-guests-disabilities";
    public static final String HOTEL_SHUTTLE = "hotel-shuttle";
    /**
     * Same text as Android's ACCESS_FINE_LOCATION permission, so it can be passed wherever a
     * permission name string is expected.
     */
    public static final String LOCATION_PERMISSION_NAME = "android.permission.ACCESS_FINE_LOCATION";
    /**
     * A long, unlike the int banner values, so it can be compared directly with long timestamps.
     */
    public static final long MIN_INTERVAL_VALUE_CLICK = 1500;
    public static final String NEARBY = "NearBy";
    public static final String PHOTO_PASS = "PhotoPass";
    public static final String PRE_ARRIVAL_NOTICE = "pre-arrival-information";
    public static final String REST_ROOM = "Toilets";
    public static final String SELECTION = "premierSelection";
    public static final String SERVICES_FOR_DISABILITIES = "services-for-guests-with-disabilities";
    public static final String SIGN_LANGUAGE = "sign-language";
    public static final String STANDBY_PASS = "Standby-Pass";
    public static final String STROLLER_PARKING = "stroller-parking";
    public static final String TACTILE_MAPS = "tactile-maps";
    public static final String TOY_STORY_HOTEL = "eventToyStoryHotelEvents;entityType=Event;destination=shdr";
}
