/*
 * Holds integer codes for the kinds of park dashboard sections, plus a deep-link flag key,
 * reminder positions, preference keys and a default. The class is final and its only constructor
 * is private, so it cannot be subclassed or instantiated and is used only through its static
 * fields.
 */
package com.evtetec.pelretia.park.dashboard;

/**
 * Class with all the constants related to the Park Dashboard
 */
public final class DashboardConstants {

    /**
     * Section codes run from 15000 to 15025 with 15006 and 15018 unused; each is distinct and a
     * compile-time constant, so they can serve as switch case labels, where a repeated value would
     * fail to compile, and a new code must avoid the existing ones.
     */
    public static final int LOADER_SECTION = 15000;
    public static final int TITLE_SECTION = 15001;
    public static final int SEE_ALL_SECTION = 15002;
    public static final int NON_BOOKABLE_CARD_SECTION = 15003;
    public static final int DINE_CARD_SECTION = 15004;
    public static final int MYPLAN_CARD_SECTION = 15005;
    public static final int ANCHOR_POINT_SECTION = 15019;
    public static final int IMAGE_CARD_SECTION = 15008;
    public static final int CLICK_TO_ACTION_SECTION = 15009;
    public static final int RESORT_CARD_SECTION = 15007;

    public static final int PROFILE_INFO_SECTION = 15011;
    public static final int MERCHANDISE_CARD_SECTION = 15012;
    public static final int LICENSE_SECTION = 15013;
    public static final int CONFIGURABLE_SECTION = 15014;


    public static final int LOGIN_SECTION = 15015;

    public static final int ABOUT_AND_PRIVACY_SECTION = 15010;

    public static final int SPOTLIGHT_CARD_SECTION = 15016;
    public static final int POPULAR_EXPERIENCE_SECTION = 15022;
    public static final int WELCOME_TO_SECTION = 15017;

    public static final int REFRESH_SECTION = 15020;

    public static final int EMPTY_SECTION = 15021;

    public static final int REMINDER_MIDDLE_SECTION = 15023;
    public static final int HARMONY_CARD_SECTION = 15024;
    public static final int REMINDER_TOP_SECTION = 15025;

    // deep link tab bar flag
    public static final String IS_TAB_BAR_DEEP_LINK = "is_tab_bar_deep_link_flag";


    /**
     * Reminder slots: the top reminder uses position 1 and the middle one position 2.
     */
    public static final int MIDDLE_REMINDER_POSITION = 2;
    public static final int TOP_REMINDER_POSITION = 1;

    public static final String UPCOMING_EVENTS_SET = "UpcomingEventsSet";
    public static final String KEY_MIN_VERSION_CODE_FOR_COUNTRY_LIST = "KEY_MIN_VERSION_FOR_COUNTRY_LIST";
    /**
     * Fallback of 1 that goes with the key on the line above.
     */
    public static final int DEFAULT_MIN_VERSION_CODE_FOR_COUNTRY_LIST = 1;

    public static final String DASHBOARD_REFRESH_TIME = "DashboardRefreshTime";


    private DashboardConstants() {
    }

}
