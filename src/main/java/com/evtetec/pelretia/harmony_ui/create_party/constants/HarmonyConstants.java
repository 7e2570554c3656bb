package com.evtetec.pelretia.harmony_ui.create_party.constants;

/**
 * Application wide Harmony constants.
 */
public class HarmonyConstants {

    /**
     * Key constants begins
     */
    public static final String KEY_ARG_EXTRA_BUTTON = "key_arg_extra_button";
    /**
     * Bundle keys are matched by their string values on both the sending and receiving side, so
     * changing a value breaks both ends.
     */
    public static final String KEY_ARG_EXTRA_TERMS_ACCEPTED = "key_arg_extra_terms_accepted";

    /**
     * Selected party members key.
     */
    public static final String SELECTED_PARTY_MEMBERS = "selectedPartyMembers";

    /**
     * Edit nick name key.
     */
    public static final String EDIT_NICKNAME_RETURN_NAME = "edit_nickname_return_name";
    public static final String EDIT_NICKNAME_RETURN_VID = "edit_nickname_return_vid";

    /**
     * Results are matched on the request code, so 1000 here and 58 below must stay distinct.
     */
    public static final int REQUEST_EDIT_NICKNAME_CODE = 1000;

    /**
     * Start the link activity.
     */
    public static final int REQUEST_LINKING_COMPLETE_CODE = 58;

    /**
     * Key constants end
     */
    public static final int MAX_NUM_OF_SHOW_SELECTED_MEMBER = 5;

    // premium pass offer constants
    public static final int PREMIUM_OFFER_VIEW_TYPE = 29995;
    /**
     * These premium offer view types use 2999x values, which keeps them apart from the 100xx
     * values in HarmonyViewTypeConstants.
     */
    public static final int PREMIUM_PRICE_AND_TERMS = 29994;
    public static final int PREMIUM_TERMS_AND_CONDITION = 29992;
}
