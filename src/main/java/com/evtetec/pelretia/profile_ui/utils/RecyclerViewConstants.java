/*
 * Defines the view-type integers that the profile recycler views use to choose a row layout.
 */
package com.evtetec.pelretia.profile_ui.utils;

public interface RecyclerViewConstants {

    /**
     * The values run from 0 to 12 with no repeats, so each one selects a single row kind; 0 marks
     * a row with no type.
     */
    int VIEW_NO_TYPE = 0;

    int VIEW_PROFILE_MEMBERSHIPS_AND_PASSES_GENERAL_TYPE = 1;

    int VIEW_PROFILE_AVATAR_AND_NAME_TYPE = 2;

    int VIEW_PROFILE_LANDING_TEXT_TYPE = 3;

    int VIEW_AFFILIATION_TYPE = 4;

    int VIEW_MEMBERSHIPS_AND_PASSES_TYPE = 5;

    int VIEW_MEMBERSHIPS_AND_PASSES_LOADER_TYPE = 6;

    int VIEW_PAYMENT_METHOD_EMPTY_TYPE = 7;

    int VIEW_PAYMENT_METHOD_PIN_TYPE = 8;

    int LOADING_VIEW_TYPE = 9;

    int CREDIT_CARD = 10;

    int VIEW_MEMBERSHIPS_AND_PASSES_LINK_MEP_TYPE = 11;

    int VIEW_AVATAR_SELECTOR_TYPE = 12;
}
