/*
 * Groups string constants for service calls into three nested interfaces: URL parameter names and
 * values, a request header name, and JSON body keys.
 */
package com.evtetec.pelretia.service.business;

public interface APIConstants {

    /**
     * Names used when building request URLs and query strings. They mix styles: hyphenated
     * ("country-code"), camelCase ("confirmEmail") and snake_case ("client_id"). Each literal has
     * to be sent exactly as written.
     */
    interface UrlParams {

        /**
         * Several entries are parameter values rather than names: "ALL", "DLR", "WDW" and "Avatar"
         * are upper or title case, unlike most of the names.
         */
        String ALL = "ALL";
        String ALLERGIES = "allergies";
        String AGENT_EMAIL = "agentEmail";
        String AGENT_CONFIRM_EMAIL = "agentConfirmEmail";
        String CLIENT_ID = "client_id";
        String CHARGE_ACCOUNTS = "charge-accounts";
        String CHARGE_ACCOUNT_ID = "charge-account-Id";
        String CITY = "city";
        String COUNTRY_CODE = "country-code";
        String CONFIRM_EMAIL = "confirmEmail";
        String CONTACT_ME = "contactMe";
        String DATE = "date";
        String DESTINATION = "destination";
        String DESTINATION_ID = "destinationId";
        /**
         * "DLR" and "WDW" match the codes returned by DestinationCode.getDestinationCode().
         */
        String DLR = "DLR";
        String DO_ASYNC = "doAsync";
        String EFFORT_CODE = "effortCode";
        String EMAIL = "email";
        String END_DATE = "end-date";
        String EXPAND = "expand";
        String EXPAND_ALLOW_PARTICIAL_SUCCESS = "expandAllowPartialSuccess";
        String FIELDS = "fields";
        String FILTERS = "filters";
        String GID = "gid";
        String GRANT_TYPE = "grant_type";
        String GUEST_ROLE = "guest-role";
        String GUEST_ID_VALUE = "guest-id-value";
        String GUEST_ID_TYPE = "guest-id-type";
        String GUEST_ID_VALUES = "guest-id-values";
        String IGNORE_MISSING_LINKS = "ignoreMissingLinks";
        String ITINERARY_TYPE = "itinerary-item-type";
        String ITEM_LIMIT = "item-limit";
        String LOCAL_END_DATE = "local-end-date";
        String LOCAL_START_DATE = "local-start-date";
        String OFFER = "offer";
        String ACCESSIBILITY_REQUESTS = "accessibilityRequests";
        String ACCEPTED_TERMS_AND_CONDITIONS_ID = "acceptedTermsAndConditionsId";
        String RESERVATION_ID = "reservationId";
        String PARK = "park";
        String OFFER_SET_ID = "offerSetId";
        String REGION = "region";
        String MOBILE = "mobile";
        String LINE1 = "line1";
        String LINE2 = "line2";
        String POSTAL_CODE = "postal-code";
        String SWID = "swid";
        String URL = "url";
        /**
         * The explicit final here changes nothing, because interface fields are always public,
         * static and final.
         */
        final String PREF = "pref";
        final String XID = "xid";
        final String XPID = "xpid";
        final String SITE = "site";
        /**
         * Like "grant_type" and "client_id", this uses snake_case, unlike the hyphenated names
         * around it.
         */
        String ASSERTION_TYPE = "assertion_type";
        String ATTRIBUTES = "attributes";
        String AVATAR = "Avatar";
        String STATE_PROVINCE = "state-province";
        String START_DATE = "start-date";
        String WDW = "WDW";

    }


    /**
     * Holds one custom header name, which is sent as a literal string.
     */
    interface Header {

        String ONE_VIEW_ENV = "X-Disney-Internal-Oneview-Env";

    }

    /**
     * Keys for reading or writing JSON bodies. Most are camelCase field names, but a few are
     * capitalized ("Accommodation", "DiningReservation"). Case matters when they are matched, so
     * each must be used exactly as written.
     */
    interface JsonKeys {
        String ACCOUNT = "account";
        String GUESTS = "guests";
        String ADDRESSES = "addresses";
        String AVATAR_ID = "avatarId";
        String FAVORITE_CHARACTER_ID = "favoriteCharacterId";
        String HREF = "href";
        String LOCATION = "location";
        String PRIMARY_GUEST = "primaryGuest";
        String GUEST_ENTERED_ITEM = "guestEnteredItem";
        String PHONES = "phones";
        String ADDRESS = "address";
        String NAME = "name";
        String TYPE = "type";
        String XPASS_TYPE = "xpassType";
        String DESCRIPTION = "description";
        String EMAIL = "email";
        String ENTERPRISE_CONTENT_ID = "enterpriseContentId";
        String ENTERPRISE_CONTENT_NAME = "enterpriseContentName";
        String ENTERPRISE_CONTENT_DESCRIPTION = "enterpriseContentDescription";
        String ENTERPRISE_CONTENT_TYPE = "enterpriseContentType";
        String SCHEDULED_ITEM_NAME = "scheduledItemName";
        String SCHEDULED_ITEM_DESCRIPTION = "scheduledItemDescription";
        String SECURITY_QUESTIONS = "securityQuestions";
        String ENTRIES = "entries";
        String XPASS_ITEM = "xpass";
        String DETAILS = "details";
        String ORDER_ITEMS = "orderItems";
        String ACCOMMODATION = "Accommodation";
        String DINING_RESERVATION = "DiningReservation";
        /**
         * "self" is the link-relation name, for example for a links object keyed by relation.
         */
        String LINK_SELF = "self";
        String NON_BOOKABLE_ITEM = "nonBookableItem";
        String CONFIRMATION_NUMBER = "confirmationNumber";
        String START_DATE_TIME = "startDateTime";
        String END_DATE_TIME = "endDateTime";

    }
}
