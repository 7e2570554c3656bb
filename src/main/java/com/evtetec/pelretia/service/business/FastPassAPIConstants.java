/*
 * Holds cache region names, request parameter names, path templates, body keys and header values
 * for the fast-pass service calls. The path templates are format strings whose %s slots take
 * dates, times or ID lists.
 */
package com.evtetec.pelretia.service.business;

public interface FastPassAPIConstants {

    String REGION_FASTPASS_PLUS = "fastpass_plus";
    String REGION_FASTPASS_PLUS_EXTENDED = "fastpass_plus_ext";
    /**
     * Same value as CacheRegions.MY_PLANS, so both constants name one region.
     */
    String REGION_ITINERARY = "MyPlans";

    interface Param {
        String INCLUDE_INELIGIBLE_GUEST = "includeIneligibleGuests";
        String INCLUDE_PARK_SCHEDULES = "includeParkSchedules";
        String INCLUDE_ASSETS = "includeAssets";
        String EXPERIENCE_ID = "experienceId";
    }

    interface Path {
        String PARK = "park";
        String OFFERS = "offers";
        String OFFER = "offer";
        String INVENTORY = "inventory";
        /**
         * This is a char, but concatenating it onto a String yields the ';' character itself, not
         * its numeric value.
         */
        char PARAMETERS_SEPARATOR = ';';
        /**
         * Expands to "park;start-date=%s;end-date=%s;guest-xids=%s", which takes three format
         * arguments in that order.
         */
        String PARK_AVAILABILITY = PARK + PARAMETERS_SEPARATOR + "start-date=%s" + PARAMETERS_SEPARATOR + "end-date=%s" + PARAMETERS_SEPARATOR + "guest-xids=%s";
        String START_TIME = "start-time=%s";
        String END_TIME = "end-time=%s";
        String FILTER_TIME = "filter-time=%s";
        String GUEST_XIDS = "guest-xids=%s";
        String ENTITLEMENT_IDS = "entitlement-ids=%s";
        String ADDED_GUEST_XIDS = "add-guest-xids=%s";
        String REMOVED_GUEST_XIDS = "remove-guest-xids=%s";
        String ENTITLEMENT = "entitlement";
        String UPDATE = "update";
        /**
         * Comma for joining several IDs into one parameter value.
         */
        char IDS_SEPARATOR = ',';
        /**
         * Has no %s, so the guest IDs must be appended after "eligible-dates;guest-xids=".
         */
        String ELIGIBLE_DATES = "eligible-dates" + PARAMETERS_SEPARATOR + "guest-xids=";
        String PARTY = "party";
        /**
         * Expands to "offer;request-id=%s".
         */
        String OFFER_REQUEST_ID = OFFER + PARAMETERS_SEPARATOR + "request-id=%s";
    }

    interface Body {
        String ENTITLEMENTS_TO_REPLACE = "entitlementsToReplace";
        String CONFLICT_ENTITLEMENTS_TO_CANCEL = "conflictEntitlementsToCancel";
        String GUEST_TO_EXCLUDE = "guestsToExclude";
        String ENTITLEMENTS_TO_CANCEL = "entitlementsToCancel";
    }

    interface Header {
        String CACHE_CONTROL_KEY = "Cache-Control";
        /**
         * Asks caches along the way to revalidate and to treat the response as immediately stale.
         */
        String CACHE_CONTROL_NO_CACHE_VALUE = "no-cache, max-age=0";
    }
}
