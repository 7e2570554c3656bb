/*
 * Gathers the plan feature's fixed values in one place: request paths, parameter names and their
 * values, bundle and intent keys, request codes, date patterns, layout and opacity numbers, pass
 * type ids and add-on codes. Every value is a compile-time constant, and code elsewhere reads and
 * writes its bundles and requests through these shared names.
 */
package com.evtetec.pelretia.myplanlib.utils;

/**
 * This class contains the MyPlan feature related constants.
 */
public final class MyPlanConstants {

    /**
     * Single shared instance; the private constructor below stops any other from being made,
     * though every member is static and can be read without it.
     */
    public static final MyPlanConstants INSTANCE = new MyPlanConstants();

    // request param space
    public static final String MY_PLAN_REQUEST_PATH_MY_PLAN = "my_plan";
    public static final String MY_PLAN_REQUEST_PATH_REFRESH = "refresh";

    // request param
    public static final String MY_PLAN_REQUEST_PRARM_FORCE_UPDATE = "forceUpdate";
    /**
     * Query parameter names that go with the request paths above.
     */
    public static final String MY_PLAN_REQUEST_PRARM_SHOW_FIRST = "showFirst";
    public static final String MY_PLAN_REQUEST_PRARM_CATEGORY = "availableCategory";
    public static final String MY_PLAN_REQUEST_PRARM_TYPE = "type";

    // request params type
    public static final String MY_PLAN_REQUEST_PRARM_TYPE_ALL = "";
    /**
     * Values sent for the type parameter named above.
     */
    public static final String MY_PLAN_REQUEST_PRARM_TYPE_TICKET = "ticket";
    public static final String MY_PLAN_REQUEST_PRARM_TYPE_FASTPASS = "fastpass";
    public static final String MY_PLAN_REQUEST_PRARM_TYPE_EPEP = "epep";
    public static final String MY_PLAN_REQUEST_PRARM_TYPE_HOTEL = "hotel";

    // refresh context
    public static final String MYPLAN_REFRESH_IS_FORCEUPGRADE = "isForceUpgradeWhenCallMyPlan";
    /**
     * Keys for flags in the refresh context; the second is the one used for the call made from the
     * dashboard.
     */
    public static final String MYPLAN_REFRESH_IS_FORCEUPGRADE_IN_DASHBOARD = "isForceUpgradeWhenCallMyPlanInDashboard";

    // QR Code bundle key
    public static final String MY_PLAN_COUPON_QR_CODE_NAME = "coupon_qr_code_name";
    public static final String MY_PLAN_COUPON_QR_CODE = "coupon_qr_code";
    public static final String MY_PLAN_COUPON_QR_CODE_SUB_TITLE = "coupon_qr_code_sub_title";
    public static final String MY_PLAN_COUPON_QR_CODE_URL = "coupon_qr_code_url";
    /**
     * Ticket and pass keys mirror the coupon keys, except that they have no sub title key.
     */
    public static final String MY_PLAN_TICKET_AND_PASS_QR_CODE_NAME = "ticket_pass_qr_code_name";
    public static final String MY_PLAN_TICKET_AND_PASS_QR_CODE = "ticket_pass_qr_code";
    public static final String MY_PLAN_TICKET_AND_PASS_QR_CODE_URL = "ticket_pass_qr_code_url";

    // Config bundle key
    public static final String KEY_LIST_OF_ENTITLEMENTS_RESPONSE = "listOfEntitlementsResponse";
    /**
     * Keys under which config values are put in a bundle, next to the entitlements response key.
     */
    public static final String KEY_POLICY_CONFIG = "policyConfig";
    public static final String KEY_CALENDAR_CONFIG = "calendarConfig";

    public static final String DEFAULT_ANNUAL_PASS = "default_annual_pass";

    public static final String SHOW_ORDER_HISTORY = "showOrderHistory";
    public static final String HAS_SHOWN_INTRO_PAGE = "hasShownIntroPage";

    public static final String Intent_CARD_DATA = "Intent_Card_Data";
    public static final String Intent_TICKET_PASS_ENTRY = "IntentTicketPassEntry";

    public static final String Intent_FASTPASS_PARTY_MODEL = "IntentFastPassBasePartyModel";
    public static final String Intent_FASTPASS_PARTY_MEMBER = "IntentFastPassPartyMember";

    public static final String Intent_LAND_PAGE_TYPE = "IntentLandPageType";

    public static final String INTENT_EXTRA_NAME_ENTITLEMENT_ID = "ENTITLEMENT_ID";

    /**
     * A date written with this pattern followed by DATE_STAMP_SHDR gives a full ISO 8601 timestamp
     * at midnight in the +08:00 offset.
     */
    public static final String DATE_FORMAT_SHDR = "yyyy-MM-dd";
    public static final String DATE_STAMP_SHDR = "T00:00:00+08:00";

    /**
     * Request codes; each value differs from the others, so a returned result can be matched to
     * the request that started it.
     */
    public static final int REQUEST_EDIT_NICKNAME_CODE = 1000;
    public static final int REQUEST_CODE_OF_LINK_NEW_ENTITLEMENT = 999;
    public static final int REQUEST_LINKING_COMPLETE_CODE = 58;
    public static final int REQUEST_CODE_OF_PASS_OPT_IN = 1001;
    public static final int REQUEST_CODE_OF_REDEEM = 1002;
    public static final int REQUEST_CODE_OF_PASS_OPT_OUT = 1003;
    /**
     * Keys for passing selected party members and a member model between screens.
     */
    public static final String SELECTED_PARTY_MEMBERS = "selectedPartyMembers";
    public static final String MEMBER_MODEL = "memberModel";

    public static final String INTENT_EARLY_ENTRY_MODEL = "IntentEarlyEntryModel";
    public static final String INTENT_HOTEL_MODEL = "hotelModel";
    public static final String INTENT_KEY_TICKET_AND_PASS_VID = "Ticket_Pass_vid";
    public static final String KEY_TICKET_AND_PASS_CONFIRMID_OR_VID = "confirmIdOrVid";
    public static final String INTENT_KEY_TICKET_AND_PASS_IS_SHOW_FACIAL_PASS_ENTRY = "Ticket_Pass_Is_Show_Facial_pass_entry";

    public static final String INTENT_KEY_IMPORTANT_INFORMATION = "importantInformation";

    /**
     * Category value and the analytics action name used for closing.
     */
    public static final String CATEGORY_THEME_PARK_TICKET = "ThemePark";
    public static final String CLOSE_BUTTON_TRACK_ACTION = "Close";

    public static final String TYPE_OF_TICKET_ORDER = "TYPE_OF_TICKET_ORDER";
    /**
     * Keys for handing an edited nickname and its vid back to the caller.
     */
    public static final String EDIT_NICKNAME_RETURN_NAME = "edit_nickname_return_name";
    public static final String EDIT_NICKNAME_RETURN_VID = "edit_nickname_return_vid";

    public static final long DEBOUNCE_INTERVAL = 1000;

    public static final String MYPLAN_BOTTOM_PAGE_EMPTY = "MYPLAN_BOTTOM_PAGE_EMPTY";
    public static final String ACTION_EDIT_NAME = "NameTicket";
    public static final String ACTION_VIEW_PHOTO = "ViewPhoto";
    public static final String ACTION_SHEET_LINK_CATEGORY = "GlobalNavPlus";

    /**
     * Analytics context values that tell tickets apart from passes.
     */
    public static final String ANALYTICS_CONTEXT_VALUE_TICKET = "Ticket";
    public static final String ANALYTICS_CONTEXT_VALUE_PASS = "Pass";

    /**
     * Alpha values from 0 to 1: fully opaque in normal mode, and 0.3 in loading mode, which lets
     * 70 percent of what lies behind show through.
     */
    public static final float LOADING_MODE_OPACITY = 1f;
    public static final float LOADING_MODE_TRANSPARENCY = 0.3f;

    /**
     * A date range renders as two dates in this pattern joined by DATE_SEPARATOR, as in "dd MMM
     * yyyy - dd MMM yyyy".
     */
    public static final String DATE_FORMAT_HEADER = "dd MMM yyyy";
    public static final String DATE_SEPARATOR = " - ";

    /**
     * The first key records that a deep link was already handled, so it is not handled twice.
     */
    public static final String MYPLAN_DEEPLINK_HANDLED = "hasHandledDeepLink";
    public static final String MYPLAN_DEEPLINK = "SHDRItineraryMyPlans";

    public static final float MY_PLAN_PROMOTION_MARGIN_HORIZONAL = 32;
    public static final float MY_PLAN_PROMOTION_MARGIN_VERTICAL = 102;
    public static final float MY_PLAN_PROMOTION_HEIGHT = 100;

    /**
     * Same layout, but MMM gives the abbreviated month and MMMM the full month name; h and a give
     * 12-hour time with an AM or PM marker.
     */
    public static final String ABBR_MONTH_DAY_TIME_FORMAT = "MMM d, h:mm a";
    public static final String MONTH_DAY_TIME_FORMAT = "MMMM d, h:mm a";

    /**
     * Same pattern as DATE_FORMAT_SHDR.
     */
    public static final String DATE_FORMAT_NORMAL = "yyyy-MM-dd";

    /**
     * A hex string such as "0x1F" starts with this prefix; the digits after it, read in radix
     * HEXADECIMAL, give 31.
     */
    public static final String HEXADECIMAL_PLACEHOLDER = "0x";

    public static final String CRYSTAL_PASS_TYPE = "shdr-crystal-pass";
    public static final String DIAMOND_PASS_TYPE = "shdr-anyday-annualpass";
    public static final String GOLD_PASS_TYPE = "shdr-sunday-weekday-annual-pass";
    public static final String SILVER_PASS_TYPE = "shdr-sunday-annual-pass";

    /**
     * Date and time to the minute with a literal T between them, and no seconds or zone.
     */
    public static final String GMT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm";

    /**
     * Radix 16, so "F" parses to 15 and "1F" to 31.
     */
    public static final int HEXADECIMAL = 16;
    /**
     * Prefix and suffix of an HTML numeric character reference, as in "&#65;".
     */
    public static final String ICON_FONT_PREFIX = "&#";
    public static final String ICON_FONT_SUFFIX = ";";

    public static final String DATE_BUNDLE_SHOW_START_TIME = "showStartTime";
    public static final String DATE_BUNDLE_SHOW_END_TIME = "showEndTime";

    /**
     * -1 lies outside the range of zero-based positions and counts, so it can mark a value that is
     * not valid.
     */
    public static final int INVALIDATE_NUMBER = -1;

    /**
     * Codes for kinds of pending order add-ons; the dinner set code further down belongs to the
     * same group.
     */
    public static final String PENDING_ORDER_ADDON_TICKET_CODE = "ticket";
    public static final String PENDING_ORDER_ADDON_SCB_CODE = "scb";
    public static final String PENDING_ORDER_ADDON_BBB_CODE = "bbb";
    /**
     * Separators for building accessibility text: a single space joins parts, while a period and
     * space ends one sentence before the next.
     */
    public static final String ACCESSIBILITY_EMPTY_SPACE = " ";
    public static final String ACCESSIBILITY_DOT_AND_SPACE = ". ";
    /**
     * Age group values to match against the strings returned by AgeGroup.
     */
    public static final String AGE_GROUP_ADULT = "adult";
    public static final String AGE_GROUP_STANDARD = "standard";
    public static final String PENDING_ORDER_ADDON_DINNERSET_CODE = "dinnerSet";

    public static final String Intent_FASTPASS_LIST_IDS = "list_ids";

    /**
     * Private so that no instance exists other than INSTANCE.
     */
    private MyPlanConstants() {}
}
