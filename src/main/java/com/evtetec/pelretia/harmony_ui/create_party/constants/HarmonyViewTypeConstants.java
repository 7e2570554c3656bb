/*
 * Holds integer view-type codes that tell apart the kinds of rows in the create-party screens;
 * callers and implementing classes can use them unqualified, since interface fields are implicitly
 * public static final.
 */
package com.evtetec.pelretia.harmony_ui.create_party.constants;

public interface HarmonyViewTypeConstants {

    int HEADER_DESCRIPTION_VIEW_TYPE = 10010;

    int FAST_PASS_PARK = 10000;
    int FAST_PASS_LOADING_VIEW_TYPE = 10005;
    int FAST_PASS_PARTY_MODEL = 10020;
    int FAST_PASS_NON_STANDARD_PARTY_MODEL = 10063;

    int CONFLICT_SECTION = 10009;
    int PARTY_MEMBER_WITH_CONFLICT = 10011;
    int DATE_HEADER = 10012;
    int LANDING_DATE_HEADER = 10012;
    int PARTY_MEMBER = 10008;

    int TIME_ITEM = 10058;

    int OFFER_BY_GROUP = 10026;

    int OFFER_EXPERIENCE_TYPE = 10027;

    int SELECT_ALL_PARTY_MEMBERS = 10044;

    int PARTY_MEMBER_SECTION = 10046;

    int UNSELECTED_PARTY_MEMBER_SECTION = 10049;


    int ADD_A_GUEST = 10045;

    int EXPERIENCES_TO_BE_CANCELLED = 10040;

    /**
     * Sits at 19993, outside the 100xx block used by the other codes.
     */
    int SWIPE_REMOVE_MEMBER = 19993;

}
