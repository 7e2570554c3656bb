/*
 * Integer view type identifiers for the plan and reservation list rows. getViewType on
 * FastPassNonStandardPartyModel returns FAST_PASS_NON_STANDARD_PARTY_MODEL from this set. The
 * values are grouped by topic rather than sorted, so to choose a new value you must scan the whole
 * list for collisions, not just read the last line.
 */
package com.evtetec.pelretia.myplanlib.models;

/**
 * As interface fields, all constants are implicitly public, static and final, so any class that
 * implements or references the interface sees them directly.
 */
public interface FastPassViewTypeConstants {

    int FAST_PASS_PARK                              = 10000;
    int FAST_PASS_VIEW_TYPE                         = 10001;
    int DISNEY_CALENDAR_VIEW_TYPE                   = 10004;
    int FAST_PASS_LOADING_VIEW_TYPE                 = 10005;
    /**
     * 10076 sits here between 10005 and 10006, an example of how the listing order does not follow
     * the numbers.
     */
    int FAST_PASS_LOADING_COMPLETE_SCREEN_VIEW_TYPE = 10076;
    int HEADER_VIEW_TYPE                            = 10006;
    int EMPTY_LIST_VIEW_TYPE                        = 10007;
    int MEMBER_VIEW_TYPE                            = 10003;
    int TIME_EMPTY_ITEM                             = 10059;
    int TIME_ITEM                                   = 10058;
    int TIME_FAKE_ITEM                              = 10061;
    int TIME_LOADER_ITEM                            = 10060;

    /**
     * USER_PLAN_TYPE is 100002, six digits, outside the 10000 to 10093 span the other constants
     * use.
     */
    int USER_PLAN_TYPE                              = 100002;
    int FAST_PASS_USER_PLAN_TYPE                    = 10017;
    int DINNING_RESERVATION_USER_PLAN_TYPE          = 10013;
    int RESORT_RESERVATION_USER_PLAN_TYPE           = 10014;
    int GUEST_ENTERED_USER_PLAN_TYPE                = 10015;
    int NON_BOOKABLE_USER_PLAN_TYPE                 = 10016;

    int DATE_HEADER                                 = 10012;
    int DATE_HEADER_REVIEW_AND_CONFIRM              = 10075;
    /**
     * This aliases DATE_HEADER, so both equal 10012. A switch statement cannot use both as case
     * labels, because Java rejects duplicate constant labels.
     */
    int LANDING_DATE_HEADER                         = DATE_HEADER;

    int PARTY_MEMBER                                = 10008;
    int CONFLICT_SECTION                            = 10009;
    int PARTY_MEMBER_WITH_CONFLICT                  = 10011;
    int HEADER_DESCRIPTION_VIEW_TYPE                = 10010;
    int FAST_PASS_BUTTON                            = 10018;
    int FAST_PASS_NO_EXPERIENCES                    = 10019;
    int FAST_PASS_PARTY_MODEL                       = 10020;
    int FAST_PASS_WARNING_TEXT_VIEW_TYPE            = 10021;
    int TITLE_HEADER_TYPE                           = 10022;
    int LOADING_TIMES_TYPE                          = 10023;
    int LAYOUT_ONLY                                 = 10024;
    int PARK_AVAILABLE_TIMES                        = 10025;
    int OFFER_BY_GROUP                              = 10026;
    int OFFER_EXPERIENCE_TYPE                       = 10027;
    int SELECT_AN_EXPERIENCE                        = 10028;
    int CANCEL_VIEW_TYPE                            = 10029;
    int OVERLAPPING_EXPERIENCES                     = 10030;
    int GUEST_REMOVED_HEADER                        = 10031;
    int EXPERIENCES_TO_BE_CANCELLED                 = 10040;
    int EXPERIENCES_TO_BE_CANCELLED_HEADER          = 10041;
    int CONFIRMATION_SCREEN_INFOFMATION_WINDOWS     = 10042;
    int GREY_BACKGROUND_TYPE                        = 10043;
    int SELECT_ALL_PARTY_MEMBERS                    = 10044;
    int ADD_A_GUEST                                 = 10045;
    int PARTY_MEMBER_SECTION                        = 10046;
    int GUEST_PASSES_PARTY_MEMBER_SECTION           = 10047;
    int FAMILY_AND_FRIEND_PARTY_MEMBER_SECTION      = 10048;
    int UNSELECTED_PARTY_MEMBER_SECTION             = 10049;
    int DUPLICATED_GUEST_HEADER                     = 10050;
    int DUPLICATED_GUEST_LIST_HEADER                = 10051;
    int FAST_PASS_FRIEND                            = 10052;
    int SUGGESTED_FRIEND                            = 10053;
    int ALERT_CONTAINER                             = 10054;
    int BUTTONS_CONTAINER                           = 10055;
    int UNCAPPED_GUESTS_NOTIFICATION                = 10056;
    int RANGE_DATE_HEADER                           = 10064;
    int LANDING_RANGE_DATE_HEADER                   = 10065;
    int MODIFIED_TITLE                              = 10062;
    /**
     * Also exposed as FastPassNonStandardPartyModel.VIEW_TYPE.
     */
    int FAST_PASS_NON_STANDARD_PARTY_MODEL          = 10063;
    int GUEST_REMOVED_CHANGE_PARTY_HEADER           = 10077;

    int PARK_HOURS_HEADER                           = 10078;
    int PARK_HOURS_SECTION                          = 10079;
    int PARK_HOURS_ROW                              = 10080;
    int PARK_HOURS_EXTRA_INFORMATION                = 10081;

    int GUEST_PHOTO_MEMBER                          = 10090;
    int GUEST_PHOTO_IMAGE_TYPE                      = 10091;
    int GUEST_PHOTO_DESCRIPTION_TYPE                = 10092;
    int MAGIC_PASS_PARTY_MODEL                      = 10093;

}
